/*
 * Backs the ledger list of certificates not yet put into storage. After a successful
 * "instoreremin" operation it opens a reminder form for the affected rows, and it refreshes the
 * list when that form closes. Before each packaging pass it loads the newest-certificate ids once,
 * so packageData can flag the virtual "newcert" column row by row. setFilter swaps any "newcert"
 * condition for id conditions built from the same domain service. Export output drops a trailing "
 * 1" from the concerttype column, and concert-type lookups offer only enabled entries.
 */
package kd.sihc.soefam.formplugin.web.certificate.list;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.KeyValue;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.events.BeforePackageDataEvent;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.list.column.AbstractColumnDesc;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.FilterContainerInitArgs;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.bos.form.operate.FormOperate;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.hr.expt.common.plugin.BeforeWriteDataEventArgs;
import kd.hr.expt.common.plugin.HRExportPlugin;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sihc.soefam.business.domain.faapply.FaApplyDomainService;
import kd.sihc.soefam.business.formservice.MesReminderFormService;

/**
 * @Description 未入库证书台账列表插件
 */
public class CertificateMgNoInRegListPlugin extends AbstractListPlugin implements HRExportPlugin {
	private static final Log LOG = LogFactory.getLog(CertificateMgNoInRegListPlugin.class);
	private static final MesReminderFormService MESREMINDERFORMSERVICE = new MesReminderFormService();
	/**
	 * Replaced in beforePackageData and read by packageData for every cell, so packageData relies
	 * on that earlier call for the current page of rows.
	 */
	List<Long> newCertIds = new ArrayList<>(10);

	@Override
	public void afterDoOperation(AfterDoOperationEventArgs args) {
		super.afterDoOperation(args);
		OperationResult operationResult = args.getOperationResult();
		if (operationResult == null) {
			return;
		}
		if (operationResult.isSuccess()) {
			doOperationHelper(args);
		}
	}

	/**
	 * 批量操作处理入口
	 * 
	 * @param args
	 *            批量入库操作参数
	 */
	private void doOperationHelper(AfterDoOperationEventArgs args) {
		FormOperate source = (FormOperate) args.getSource();
		String operateKey = source.getOperateKey();
		// Assumes the entity's primary keys arrive as Long values. Only rows the operation
		// reported as successful are passed on.
		List<Long> idList = args.getOperationResult().getSuccessPkIds().stream().map(value -> (Long) value).collect(Collectors.toList());
		// The "CALLBACK_REFRESH" action id ties the reminder form's close to the refresh in
		// closedCallBack.
		if ("instoreremin".equals(operateKey)) {
			FormShowParameter mesRemFormShowPara = MESREMINDERFORMSERVICE
					.getMesRemFormShowPara(new CloseCallBack(this, "CALLBACK_REFRESH"), "instoreremin", idList);
			getView().showForm(mesRemFormShowPara);
		}
	}

	@Override
	public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
		super.closedCallBack(closedCallBackEvent);
		String actionId = closedCallBackEvent.getActionId();
		if ("CALLBACK_REFRESH".equals(actionId)) {
			// Reloads the list so that changes made while the reminder form was open become
			// visible.
			getView().invokeOperation("refresh");
		}
	}

	@Override
	public void billListHyperLinkClick(HyperLinkClickArgs args) {
		super.billListHyperLinkClick(args);
		// 超链接字段
		String fieldName = args.getFieldName();
		if ("newcert".equals(fieldName)) {
			// Cancels the default hyperlink handling. Clicking the newcert cell opens the monitor
			// form modally, with the clicked row's primary key passed as custom param "id".
			args.setCancel(Boolean.TRUE);
			FormShowParameter formShowParameter = new FormShowParameter();
			formShowParameter.setFormId("soefam_newcertmonitor");
			formShowParameter.getOpenStyle().setShowType(ShowType.Modal);
			ListView view = (ListView) this.getView();
			// 获取当前选中行信息
			ListSelectedRow currentSelectedRowInfo = view.getCurrentSelectedRowInfo();
			formShowParameter.setCustomParam("id", currentSelectedRowInfo.getPrimaryKeyValue());
			this.getView().showForm(formShowParameter);
		}
	}

	@Override
	public void beforePackageData(BeforePackageDataEvent evt) {
		super.beforePackageData(evt);
		// Fetched once per packaging pass rather than once for each cell that packageData formats.
		newCertIds = new FaApplyDomainService().getNewCertIds();
	}

	@Override
	public void packageData(PackageDataEvent evt) {
		super.packageData(evt);
		AbstractColumnDesc columnDesc = (AbstractColumnDesc) evt.getSource();
		String fieldKey = columnDesc.getFieldKey();
		DynamicObject rowData = evt.getRowData();
		Object pkValue = rowData.getPkValue();
		// 结果1，显示，0：隐藏
		if ("newcert".equals(fieldKey)) {
			// The key goes through toString so that any numeric key type matches the Long list.
			// Rows that are not in the list keep their default format value.
			if (newCertIds.contains(Long.valueOf(pkValue.toString()))) {
				evt.setFormatValue("1");
			}
		}
	}

	@Override
	public void setFilter(SetFilterEvent evt) {
		super.setFilter(evt);
		// 最新证书ID列表
		List<Long> newCertIdList = new FaApplyDomainService().getNewCertIds();
		// 所有证书ID列表
		List<Long> certIdList = new FaApplyDomainService().getAllCertIds();
		// 过往证书id = 所有证书ID列表-最新证书ID列表
		List<Long> allCertIdList = new ArrayList<>(certIdList);
		// certIdList now holds only past certificates, and allCertIdList still holds every id.
		// Example: all {1,2,3} and newest {3} leave past {1,2}.
		certIdList.removeAll(newCertIdList);
		// "newcert" is not a queryable column. Its conditions are collected here, turned into id
		// conditions, and removed afterwards.
		List<QFilter> newCertFilters = evt.getQFilters().stream().filter(qFilter -> "newcert".equals(qFilter.getProperty())).collect(Collectors.toList());
		if (newCertFilters.size() > 0) {
			for (QFilter newCertFilter : newCertFilters) {
				// A multi-select value reuses the original compare operator with the matching id
				// list. If neither "1" nor "0" is present, no id condition is added.
				if (newCertFilter.getValue() instanceof ArrayList) {
					List<String> value = (List<String>) newCertFilter.getValue();
					// 过往证书+最新证书：id in（所有证书ID列表）
					if (value.contains("1") && value.contains("0")) {
						evt.getQFilters().add(new QFilter("id", newCertFilter.getCP(), allCertIdList));
					} else if (value.contains("1")) {// 最新证书：id in（最新证书id列表）
						evt.getQFilters().add(new QFilter("id", newCertFilter.getCP(), newCertIdList));
					} else if (value.contains("0")) {// 过往证书：id in（过往证书id列表）
						evt.getQFilters().add(new QFilter("id", newCertFilter.getCP(), certIdList));
					}
				} else if (newCertFilter.getValue() instanceof String) {
					String value = (String) newCertFilter.getValue();
					if ("1".equals(value)) { // 最新证书：id in（最新证书id列表）
						evt.getQFilters().add(new QFilter("id", "in", newCertIdList));
					} else if ("0".equals(value)) { // 过往证书：id not in（最新证书id列表）
						evt.getQFilters().add(new QFilter("id", "not in", newCertIdList));
					}
				}
			}
			// Removing the originals only after the loop keeps the newly added id conditions and
			// leaves no reference to the virtual field.
			evt.getQFilters().removeAll(newCertFilters);
		}
	}

	@Override
	public void filterColumnSetFilter(SetFilterEvent args) {
		super.filterColumnSetFilter(args);
		if ("concerttype.name".equals(args.getFieldName())) {
			// Options in the concerttype.name column filter are limited to enabled records.
			args.getQFilters().add(new QFilter("enable", "=", "1"));
		}
	}

	@Override
	public void filterContainerInit(FilterContainerInitArgs args) {
		super.filterContainerInit(args);
	}

	@Override
	public void beforeWriteData(BeforeWriteDataEventArgs args) {
		HRExportPlugin.super.beforeWriteData(args);
		List<KeyValue> fieldCaptions = args.getFieldCaptions();
		// 先根据字段名称，获取字段所在的index
		int index;
		// Linear search for the concerttype caption. If it is absent, index ends equal to the
		// size.
		for (index = 0; index < fieldCaptions.size(); index++) {
			if (HRStringUtils.equals(fieldCaptions.get(index).key, "concerttype")) {
				break;
			}
		}
		// 导出字段中没有该字段时不处理
		if (index >= fieldCaptions.size()) {
			return;
		}
		List<List<Object>> listDataRows = args.getListDataRows();
		for (List<Object> listDataRow : listDataRows) {
			String value = String.valueOf(listDataRow.get(index));
			// Strips a trailing " 1" only when something stays in front of it. Example: "Type A 1"
			// becomes "Type A". A bare " 1" (length 2) is left unchanged.
			if (value.endsWith(" 1") && value.length() > 2) {
				listDataRow.set(index, value.substring(0, value.length() - 2));
			}
		}
	}

	@Override
	public void filterContainerBeforeF7Select(BeforeFilterF7SelectEvent args) {
		super.filterContainerBeforeF7Select(args);
		// 获取字段名
		String fieldName = args.getFieldName();
		// 字段名
		if ("concerttype.id".equals(fieldName)) {
			// 添加过滤条件
			args.getQfilters().add(new QFilter("enable", "=", "1"));
		}
	}
}
