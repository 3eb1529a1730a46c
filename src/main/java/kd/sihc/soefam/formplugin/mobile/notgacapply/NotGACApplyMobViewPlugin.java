/*
 * Drives a mobile, read-only view of a 不出国（境）申请 bill. The view is always opened in VIEW status,
 * and binding labels the checked visa-process entries and hides the unchecked ones. When a
 * businessKey is passed, the view fills its parent page's title and avatar and decides whether the
 * detail sections start collapsed. Clicks toggle those sections through retractInfoHandle. After a
 * successful modify it opens a floating edit form; after submit or delete it shows a feedback
 * page. The parent's mutex is released when the parent is the self-application entity.
 */
package kd.sihc.soefam.formplugin.mobile.notgacapply;

import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.bill.MobileBillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.IFormView;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.Control;
import kd.bos.form.control.Image;
import kd.bos.form.control.Label;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.operate.MutexHelper;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sihc.soefam.business.formservice.ForApplyFormService;
import kd.sihc.soefam.business.formservice.faapplication.FAApplicationService;
import kd.sihc.soefam.business.servicehelper.ServiceFactory;
import kd.sihc.soefam.common.constants.faapply.FaApplyConstants;

public class NotGACApplyMobViewPlugin extends AbstractMobBillPlugIn implements FaApplyConstants {
    /**
     * Resolved once for the class from ServiceFactory and shared by all instances. It builds the
     * show parameters and applies business-field and material visibility.
     */
    private static final ForApplyFormService FOR_APPLY_FORM_SERVICE = (ForApplyFormService) ServiceFactory.getService(ForApplyFormService.class);

    @Override
    public void registerListener(EventObject evt) {
        super.registerListener(evt);
        // 注册控件点击事件
        this.addClickListeners("personnameflex", "retractflex", "launchflex");
    }

    @Override
    public void preOpenForm(PreOpenFormEventArgs args) {
        super.preOpenForm(args);
        // 设置状态为查看
        args.getFormShowParameter().setStatus(OperationStatus.VIEW);
    }

    @Override
    public void beforeBindData(EventObject evt) {
        super.beforeBindData(evt);
        DynamicObjectCollection visAprEntity = this.getView().getModel().getEntryEntity("visaprocessentity");
        CardEntry visAprCard = this.getControl("visaprocessentity");
        // Card rows are addressed by position, so index must advance for every entry, checked or
        // not. Otherwise the wrong card would be hidden.
        int index = 0;
        for (DynamicObject entity : visAprEntity) {
            // 未选中的分录隐藏证件卡片
            boolean isCheck = (Boolean) entity.get("ischecked");
            if (isCheck) {
                // 拼接证件类型与办理事项
                String applyLend = entity.getString("applylend");
                Object filPerManage = this.getModel().getValue("filpermanage");
                // With applylend "1" and filpermanage set, the type name plus the matter is fed
                // into the "%s及借出" template. Otherwise the label is the bare concatenation of the
                // two.
                if ("1".equals(applyLend) && filPerManage != null) {
                    entity.set("islend_m", ResManager.loadKDString("%s及借出", "NotGACApplyMobViewPlugin_4", "sihc-soefam-formplugin", entity.getDynamicObject("certtype").getString("name") + entity.getString("certpromatter")));
                } else {
                    entity.set("islend_m", entity.getDynamicObject("certtype").getString("name") + entity.getString("certpromatter"));
                }
            } else {
                visAprCard.setChildVisible(false, index, new String[]{"certcardentryflex"});
            }
            index++;
        }
        // 存在businessKey时隐藏表头和分割线
        String bizKey = (String) this.getView().getFormShowParameter().getCustomParam("businessKey");
        // A businessKey custom parameter means the view sits inside a parent page. Its own header
        // and divider are hidden, and the parent's billname label and applierimg image are filled
        // instead.
        if (bizKey != null) {
            this.getView().setVisible(Boolean.FALSE, "formheaderflex", "divisionlineflex");
            IFormView parentView = this.getView().getParentView();
            if (parentView != null) {
                Label billNameLabel = (Label) parentView.getControl("billname");
                DynamicObject person = this.getModel().getDataEntity().getDynamicObject("person");
                if (null != person && null != billNameLabel) {
                    billNameLabel.setText(ResManager.loadKDString("%s的不出国（境）申请", "NotGACApplyMobViewPlugin_3", "sihc-soefam-formplugin", person.getString("name")));
                }
                Image applierImg = (Image) parentView.getControl("applierimg");
                if (null != applierImg && null != person) {
                    if (HRStringUtils.isNotEmpty(person.getString("headsculpture"))) {
                        Map<String, List<Long>> personIdMap = new HashMap<>(16);
                        personIdMap.put("person", Collections.singletonList(person.getLong("id")));
                        // Asks the HRPI person service to map the person id to a user id. The
                        // reply is a map with "success" and "data"; data is keyed by person id,
                        // and each value holds the "user" id.
                        @SuppressWarnings("unchecked") Map<String, Object> res = (Map<String, Object>) HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIPersonService", "getUserIdByPersonInfo", new Object[]{personIdMap});
                        if ((Boolean) res.get("success")) {
                            @SuppressWarnings("unchecked") Map<Long, HashMap<String, Long>> data = (Map<Long, HashMap<String, Long>>) res.get("data");
                            Long userId = data.get(person.getLong("id")).get("user");
                            Map<Long, String> userAvatarPath = UserServiceHelper.getUserAvatarPath(Collections.singletonList(userId), true);
                            applierImg.setUrl(userAvatarPath.get(userId));
                        } else {
                            // Clears the image when the lookup reports failure, as it does when
                            // the person has no headsculpture.
                            applierImg.setUrl(null);
                        }
                    } else {
                        applierImg.setUrl(null);
                    }
                }
                // 将父页面的变更推送到前端
                this.getView().sendFormAction(this.getView().getParentView());
            }
            String formId = parentView == null ? null : parentView.getFormShowParameter().getFormId();
            // Inside the mobile approval page, details start collapsed when the CURNODE parameter
            // contains "AuditTask" and expanded otherwise. Outside that page they always start
            // expanded.
            if (HRStringUtils.isNotEmpty(formId) && "wf_approvalpage_mob".equals(formId)) {
                // 当前节点为审核任务时收起信息
                String curNode = (String) this.getView().getFormShowParameter().getCustomParam("CURNODE");
                this.retractInfoHandle(curNode != null && curNode.contains("AuditTask"));
            } else {
                this.retractInfoHandle(false);
            }

        } else {
            this.retractInfoHandle(false);
        }
        // 父页面为本人不出国（境）申请时释放互斥锁
        IFormView parentView = this.getView().getParentView();
        if (parentView != null) {
            String entityId = parentView.getEntityId();
            if ("soefam_notgacapply_self".equals(entityId)) {
                MutexHelper.release(parentView);
            }
        }
        // The base info block is shown unconditionally after every bind.
        this.getView().setVisible(Boolean.TRUE, "baseinfoflex");

    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
        Control source = (Control) evt.getSource();
        String key = source.getKey();
        if ("personnameflex".equals(key)) {
            FAApplicationService.showMobPersonInfoPage(this.getView());
        } else if ("retractflex".equals(key)) {
            this.retractInfoHandle(true);
        } else if ("launchflex".equals(key)) {
            this.retractInfoHandle(false);
        }
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        FormOperate source = (FormOperate) args.getSource();
        String operateKey = source.getOperateKey();
        // Only domodify triggers the release. It follows the same self-entity rule as
        // beforeBindData, and the release happens before the operation runs.
        if ("domodify".equals(operateKey)) {
            IFormView parentView = this.getView().getParentView();
            if (parentView != null) {
                String entityId = parentView.getEntityId();
                if ("soefam_notgacapply_self".equals(entityId)) {
                    MutexHelper.release(parentView);
                }
            }
        }
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs afterDoOperationEventArgs) {
        super.afterDoOperation(afterDoOperationEventArgs);
        String operateKey = afterDoOperationEventArgs.getOperateKey();
        OperationResult operationResult = afterDoOperationEventArgs.getOperationResult();
        String entityId = this.getView().getEntityId();
        String pageNum;
        // The entity of this view picks the mobile page: soefam_notgacapply_self gives
        // soefam_notgacself_m, any other entity gives soefam_notgac_m. The page is the edit form
        // after domodify and is passed to the feedback page after delete.
        if ("soefam_notgacapply_self".equals(entityId)) {
            pageNum = "soefam_notgacself_m";
        } else {
            pageNum = "soefam_notgac_m";
        }
        if ("domodify".equals(operateKey)) {
            // Every branch acts only on a non-null, successful result, so a failed operation
            // leaves the view as it is.
            if (operationResult != null && operationResult.isSuccess()) {
                Long pkId = this.getModel().getDataEntity().getLong("id");
                // Reopens the same record by its id as a floating form, switched to EDIT status.
                MobileBillShowParameter showParameter = FOR_APPLY_FORM_SERVICE.getMobileShowParameter(pageNum, pkId, ShowType.Floating, this);
                showParameter.setStatus(OperationStatus.EDIT);
                this.getView().showForm(showParameter);
            }
        } else if ("submit".equals(operateKey)) {
            if (operationResult != null && operationResult.isSuccess()) {
                Long pkId = this.getView().getModel().getDataEntity(true).getLong("id");
                // After submit the feedback page gets the record id, type "2", no page, and a
                // waiting-for-approval message. Delete passes no id, type "1" and the mobile page
                // instead.
                MobileFormShowParameter showParameter = FOR_APPLY_FORM_SERVICE.getApplyFeedbackShowParam(pkId, "2", null, ResManager.loadKDString("不出国（境）申请已提交，请耐心等待审批结果。", "NotGACApplyMobViewPlugin_0", "sihc-soefam-formplugin"), this);
                this.getView().showForm(showParameter);
            }
        } else if ("delete".equals(operateKey)) {
            if (operationResult != null && operationResult.isSuccess()) {
                MobileFormShowParameter showParameter = FOR_APPLY_FORM_SERVICE.getApplyFeedbackShowParam(null, "1", pageNum, ResManager.loadKDString("您的不出国（境）申请已成功删除。", "NotGACApplyMobViewPlugin_1", "sihc-soefam-formplugin"), this);
                this.getView().showForm(showParameter);
            }
        }
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        super.closedCallBack(closedCallBackEvent);
        String actionId = closedCallBackEvent.getActionId();
        // Only the childViewClose action closes this view; other callbacks just reach the base
        // class.
        if ("childViewClose".equals(actionId)) {
            this.getView().close();
        }
    }

    /**
     * With isRetract true, retractflex and the three detail sections are hidden and launchflex is
     * shown; false does the reverse. Every toggle then reapplies the business-field, plan-date and
     * material visibility in that order.
     */
    private void retractInfoHandle(boolean isRetract) {
        this.getView().setVisible(!isRetract, "retractflex");
        this.getView().setVisible(isRetract, "launchflex");
        this.getView().setVisible(!isRetract, "retractallinfoflex", "famaterialentityflex", "attachmentflex");

        // 设置业务字段的可见性
        FOR_APPLY_FORM_SERVICE.setBusFieldVisData(this.getView());
        // 确定计划借出、归还日期是否显示
        if ("1".equals(this.getView().getModel().getValue("businesstype"))) {
            DynamicObjectCollection visAProcessEntity = this.getModel().getEntryEntity("visaprocessentity");
            Object filPerManage = this.getModel().getValue("filpermanage");
            List<DynamicObject> lendEntity = visAProcessEntity.stream().filter(entity -> "1".equals(entity.getString("applylend"))).collect(Collectors.toList());
            this.getView().setVisible(lendEntity.size() > 0 && filPerManage != null, "planlenddateflex", "planreturndateflex");
        } else {
            this.getView().setVisible(Boolean.TRUE, "planlenddateflex", "planreturndateflex");
        }
        // 设置材料分录的可见性
        FOR_APPLY_FORM_SERVICE.setFaMaterialVis(this.getView());
    }
}
