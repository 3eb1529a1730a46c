/*
 * Opens the mobile person info page of the bill's person.
 */
package kd.sihc.soefam.business.formservice.faapplication;

import kd.bos.form.IFormView;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;

public class FAApplicationService {
	/**
	 * The person field must hold an object, since its pk is read directly; for person 1 the page
	 * gets personId 1.
	 */
	public static void showMobPersonInfoPage(IFormView view) {
		MobileFormShowParameter showParameter = new MobileFormShowParameter();
		showParameter.setFormId("soefam_personinfo_m");
		showParameter.getOpenStyle().setShowType(ShowType.Floating);
		showParameter.setCustomParam("personId", view.getModel().getDataEntity().getDynamicObject("person").getPkValue());
		view.showForm(showParameter);
	}
}
