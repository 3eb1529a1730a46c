/*
 * Hosts several certificate list pages as tabs and keeps a count label for each tab current. Tab
 * keys map to list form ids, and showList opens the chosen one inside the "filingslist" container.
 * doTotalData fetches a permission filter and an org filter in parallel, then runs one query for
 * the status columns of the visible certificates. It counts rows per TOTAL_FILTER entry in memory
 * and writes "name ( count )" into the label fields. A "refresh_data" operation recounts and
 * pushes the refresh on to the parent view.
 */
package kd.sihc.soefam.formplugin.web.certificate.list;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.AppMetadataCache;
import kd.bos.form.ShowType;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.list.ListShowParameter;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.dao.EntityMetadataUtil;
import kd.bos.orm.query.QFilter;
import kd.sihc.soebs.business.thread.SIHCThreadExecutor;
import kd.sihc.soebs.business.thread.SIHCUnifiedTaskTypeEnum;
import kd.sihc.soefam.business.domain.certificate.CertificateMgDomainService;
import kd.sihc.soefam.common.enums.CertManageStatusEnum;
import kd.sihc.soefam.common.enums.CertStockStatusEnum;
import kd.sihc.soefam.common.utils.PermissionUtils;
import kd.sihc.soefam.common.utils.StopWatchUtils;
import kd.sihc.soefam.formplugin.web.common.AbstractMenuListPlugin;

import org.apache.commons.lang3.time.StopWatch;

/**
 * @Description 证书标签页菜单列表插件
 */
public class CertificateReceivedMenuPlugin extends AbstractMenuListPlugin {
	private static final Log LOG = LogFactory.getLog(CertificateReceivedMenuPlugin.class);
	/**
	 * Maps each tab key to the bill form id listed in that tab, and is handed to the base menu
	 * plugin through getPageMapping.
	 */
	static Map<String, String> PAGE_MAPPING = Maps.newHashMapWithExpectedSize(8);
	// 合计提示语-合计数 key：控件标识 value：合计数标识、合计数字符串类型集合
	public static Map<String, Map.Entry<String, List<String>>> TOTAL_FILTER = Maps.newHashMapWithExpectedSize(3);
	// 证书管理服务
	private static final CertificateMgDomainService CERTIFICATEMGDOMAINSERVICE = CertificateMgDomainService.init();

	static {
		PAGE_MAPPING.put("tabnolimit", "soefam_certificatereceive");
		PAGE_MAPPING.put("tablend", "soefam_certificatelend");
		PAGE_MAPPING.put("tabreturn", "soefam_certificatereturn");
		PAGE_MAPPING.put("tabshipout", "soefam_certificateshipout");
		// Each entry keys a label field to a status column and its accepted values. text_nolimit
		// accepts both the in and to-out stock keys, so a to-out certificate also counts toward
		// text_shipout.
		TOTAL_FILTER.put("text_nolimit", Maps.immutableEntry("stockstatus",
				Arrays.asList(CertStockStatusEnum.STATUS_IN.getKey(), CertStockStatusEnum.STATUS_TOOUT.getKey())));
		// 待出借证书
		TOTAL_FILTER.put("text_lend",
				Maps.immutableEntry("managestatus", Collections.singletonList(CertManageStatusEnum.STATUS_TOLENTOUT.getKey())));
		// 待收回证书
		TOTAL_FILTER.put("text_return",
				Maps.immutableEntry("managestatus", Collections.singletonList(CertManageStatusEnum.STATUS_TORETURN.getKey())));
		// 待寄出证书
		TOTAL_FILTER.put("text_shipout", Maps.immutableEntry("stockstatus", Collections.singletonList(CertStockStatusEnum.STATUS_TOOUT.getKey())));
	}

	// meta数据
	private static final Map<String, Object> CERTIFICATE_MENU_META = EntityMetadataUtil
			.getBillFieldTreeByNumber("soefam_certificaterecmenu");

	@Override
	public Map<String, String> getPageMapping() {
		return PAGE_MAPPING;
	}

	@Override
	public String defaultActiveKey() {
		// 获取 showForm 自定义参数
		Object activeMenuKey = this.getView().getFormShowParameter().getCustomParam("activeStatusInMenu");
		// A caller can pick the first tab through the "activeStatusInMenu" custom param. Without
		// it, "tabnolimit" opens.
		return activeMenuKey != null ? activeMenuKey.toString() : "tabnolimit";
	}

	@Override
	public String getActiveStyle() {
		return "eyJ0eXBlIjowLCJjb250ZW50IjoiJHtcbiAgY29sb3I6IHZhcigtLXRoZW1lLWNvbG9yKTtcbiAgYm9yZGVyLWJvdHRvbTogMnB4IHNvbGlkIHZhcigtLXRoZW1lLWNvbG9yKSAhaW1wb3J0YW50O1xufVxuIn0=";
	}

	@Override
	public String getNoActiveStyle() {
		return "eyJ0eXBlIjowLCJjb250ZW50IjoiJDpob3ZlcntcbiAgY29sb3I6IHZhcigtLXRoZW1lLWNvbG9yKTtcbiAgYm9yZGVyLWJvdHRvbTogMnB4IHNvbGlkIHZhcigtLXRoZW1lLWNvbG9yKSAhaW1wb3J0YW50O1xufVxuIn0=";
	}

	@Override
	public void refreshParentView() {
		// 刷新父视图
		if (this.getView().getParentView() != null) {
			// The parent's refresh is queued and then sent through this view, so it reaches the
			// client within the current request.
			this.getView().getParentView().invokeOperation("refresh_data");
			this.getView().sendFormAction(this.getView().getParentView());
		}
	}

	@Override
	public void doTotalData() {
		StopWatch stopWatch = StopWatchUtils.startWatchTime();
		// The field tree's "Items" give each element's Id and Name. The map supplies the display
		// name that prefixes each count label.
		Object metaItems = CERTIFICATE_MENU_META.get("Items");
		final Map<String, String> elementNameMap = new HashMap<>(8);
		((List<HashMap<String, String>>) metaItems).forEach(item -> {
			elementNameMap.put(item.get("Id"), item.get("Name"));
		});
		// 应用标识
		String appId = this.getView().getFormShowParameter().getAppId();
		// 获取权限过滤条件
		Object[] params = { RequestContext.get().getCurrUserId(),
				AppMetadataCache.getAppInfo(appId != null ? appId : "soefam").getId(),
				"soefam_certificate", "47150e89000000ac", Collections.emptyMap() };
		// Both filters are computed concurrently on the shared executor. Each get() below blocks
		// until its task finishes.
		Future<QFilter> permissionFuture = SIHCThreadExecutor.submit(() -> PermissionUtils.getPermissionQFilter(params), SIHCUnifiedTaskTypeEnum.SOEFAM_MENU_LOAD);
		Future<QFilter> userOrgFilterFuture = SIHCThreadExecutor.submit(() -> PermissionUtils.getUserHasPermOrgs("soefam_certificate", "org"), SIHCUnifiedTaskTypeEnum.SOEFAM_MENU_LOAD);
		// 权限过滤条件
		QFilter permission = null;
		try {
			// On interruption or task failure the error is logged, and permission stays null.
			permission = permissionFuture.get();
		} catch (InterruptedException ex) {
			LOG.error("CertificateReceivedMenuPlugin.doTotalData permission InterruptedException ", ex);
		} catch (ExecutionException ex) {
			LOG.error("CertificateReceivedMenuPlugin.doTotalData permission ExecutionException", ex);
		}
		LOG.info("CertificateReceivedMenuPlugin.doTotalData permission : {}", permission);
		// 管理单位过滤条件
		QFilter orgFilter = null;
		try {
			orgFilter = userOrgFilterFuture.get();
		} catch (InterruptedException ex) {
			LOG.error("CertificateReceivedMenuPlugin.doTotalData orgFilter InterruptedException ", ex);
		} catch (ExecutionException ex) {
			LOG.error("CertificateReceivedMenuPlugin.doTotalData orgFilter ExecutionException", ex);
		}
		// 初始化数据来源为系统迁移 且 证书是已转码的记录
		QFilter initDataFilter = new QFilter("initdatasource", "=", "1");
		// Migrated records are counted only once their initstatus is "2". Records from any other
		// data source are counted regardless of initstatus.
		initDataFilter.and(new QFilter("initstatus", "=", "2"));
		// 非初始化数据或非系统迁移
		QFilter notInitDataFilter = new QFilter("initdatasource", "!=", "1");
		initDataFilter.or(notInitDataFilter);
		initDataFilter.and(permission);
		// A null org filter, for example after a failed lookup, adds no org restriction.
		if (orgFilter != null) {
			initDataFilter.and(orgFilter);
		}
		DynamicObjectCollection certificateQueryList = CERTIFICATEMGDOMAINSERVICE
				.queryOriginalCollection("stockstatus,managestatus", initDataFilter.toArray());
		for (Map.Entry<String, Map.Entry<String, List<String>>> totalFilter : TOTAL_FILTER.entrySet()) {
			Map.Entry<String, List<String>> statusFilter = totalFilter.getValue();
			// Counts rows whose configured status column holds one of the accepted keys. For
			// text_lend, only rows whose managestatus equals the to-lend-out key are counted.
			long totalNum = certificateQueryList.stream().filter(
					dynamicObject -> {
						String status = dynamicObject.getString(statusFilter.getKey());
						return statusFilter.getValue().contains(status);
					}
			).count();
			callTotalData(elementNameMap, totalFilter.getKey(), totalNum);
		}
		// The timing entry is logged under the label "initTabPage".
		StopWatchUtils.stopWatchTime(stopWatch, CertificateReceivedMenuPlugin.class, "initTabPage", null);
	}

	/**
	 * 初始化/切换 tab后， 所展示的列表界面
	 *
	 * @param pageName tab对应的list页面
	 * @param actionKey 按钮key
	 */
	@Override
	protected void showList(String pageName, String actionKey) {
		ListShowParameter parameter = new ListShowParameter();
		// The list opens embedded in the "filingslist" container. It uses the generic "bos_list"
		// form, with pageName as the bill shown.
		parameter.getOpenStyle().setShowType(ShowType.InContainer);
		parameter.getOpenStyle().setTargetKey("filingslist");
		parameter.setBillFormId(pageName);
		parameter.setFormId("bos_list");
		getView().showForm(parameter);
	}

	/**
	 * 调用合计方法（通用）
	 *
	 * @param elementNameMap 元素名称map
	 * @param key map的键
	 * @param totalNum 合计数
	 */
	private void callTotalData(Map<String, String> elementNameMap, String key, long totalNum) {
		// Example: an element named "Shipout" with a count of 5 gets the label "Shipout ( 5 ) ".
		this.getView().getModel().setValue(key, elementNameMap.get(key) + " ( " + totalNum + " ) ");
	}

	/**
	 * 操作事件之后
	 *
	 * @param afterDoOperationEventArgs 事件参数
	 */
	@Override
	public void afterDoOperation(AfterDoOperationEventArgs afterDoOperationEventArgs) {
		super.afterDoOperation(afterDoOperationEventArgs);
		// 操作標識
		String operateKey = afterDoOperationEventArgs.getOperateKey();
		// After the menu's own refresh_data, the tab counts are rebuilt and the parent view is
		// refreshed as well when there is one.
		if ("refresh_data".equals(operateKey)) {
			// 重新加载菜单合计数
			this.doTotalData();
			this.refreshParentView();
		}
	}
}
