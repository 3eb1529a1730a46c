/*
 * Builds the show parameter of the reminder form: modal, with the operation key and the ids.
 */
package kd.sihc.soefam.business.formservice;

import java.util.List;

import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;

public class MesReminderFormService {
	public FormShowParameter getMesRemFormShowPara(CloseCallBack closeCallBack, String operateKey, List<Long> ids) {
		FormShowParameter showParameter = new FormShowParameter();
		showParameter.setFormId("soefam_mesreminder");
		showParameter.getOpenStyle().setShowType(ShowType.Modal);
		showParameter.setCustomParam("operateKey", operateKey);
		showParameter.setCustomParam("ids", ids);
		showParameter.setCloseCallBack(closeCallBack);
		return showParameter;
	}
}
