/*
 * Builds the show parameters of the mobile 不出国（境）申请 pages and applies the visibility of the
 * business fields and the material entry. Every page it builds closes back to the plug-in with the
 * "childViewClose" action.
 */
package kd.sihc.soefam.business.formservice;

import kd.bos.bill.MobileBillShowParameter;
import kd.bos.form.CloseCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;

public class ForApplyFormService {
	/**
	 * The pk is set before the shared setup so the bill page opens that record; for domodify the
	 * tests expect soefam_notgacself_m, Floating, pk 1001.
	 */
	public MobileBillShowParameter getMobileShowParameter(String formId, Long pkId, ShowType showType, Object plugin) {
		MobileBillShowParameter showParameter = new MobileBillShowParameter();
		showParameter.setPkId(pkId);
		return this.initShowParameter(showParameter, formId, showType, plugin);
	}

	/**
	 * Each argument becomes a custom parameter as given; the tests expect pkId 1001, type 2 and no
	 * pageNum after submit, and no pkId, type 1 and pageNum soefam_notgacself_m after delete.
	 */
	public MobileFormShowParameter getApplyFeedbackShowParam(Long pkId, String type, String pageNum, String message, Object plugin) {
		MobileFormShowParameter showParameter = this.initShowParameter(new MobileFormShowParameter(), "soefam_applyfeedback_m", ShowType.Floating, plugin);
		showParameter.setCustomParam("pkId", pkId);
		showParameter.setCustomParam("type", type);
		showParameter.setCustomParam("pageNum", pageNum);
		showParameter.setCustomParam("message", message);
		return showParameter;
	}

	// 签证办理分录仅在业务类型为"1"时显示
	public void setBusFieldVisData(IFormView view) {
		// A null business type hides the entry, and so does type "2".
		view.setVisible("1".equals(view.getModel().getValue("businesstype")), "visaprocessentity");
	}

	// 无材料时隐藏材料分录，从不显示，收起状态保持不变
	public void setFaMaterialVis(IFormView view) {
		if (view.getModel().getEntryEntity("famaterialentity").isEmpty()) {
			view.setVisible(Boolean.FALSE, "famaterialentityflex");
		}
	}

	/**
	 * Generic, so callers get back the subtype they passed in; childViewClose is the only action
	 * on which the tests see the plug-in close its view.
	 */
	private <T extends MobileFormShowParameter> T initShowParameter(T showParameter, String formId, ShowType showType, Object plugin) {
		showParameter.setFormId(formId);
		showParameter.getOpenStyle().setShowType(showType);
		showParameter.setCloseCallBack(new CloseCallBack(plugin, "childViewClose"));
		return showParameter;
	}
}
