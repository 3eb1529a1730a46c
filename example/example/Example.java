// The host's part, for a try: fills the host stand-in's data, opens the three forms the way the host
// would, fires their events and prints what each view then shows.
package example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.datamodel.KeyValue;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.events.BeforePackageDataEvent;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.list.column.AbstractColumnDesc;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.CloseCallBack;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.Control;
import kd.bos.form.control.Image;
import kd.bos.form.control.Label;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.mvc.form.FormView;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.hr.expt.common.plugin.BeforeWriteDataEventArgs;
import kd.sihc.soefam.formplugin.mobile.notgacapply.NotGACApplyMobViewPlugin;
import kd.sihc.soefam.formplugin.web.certificate.list.CertificateMgNoInRegListPlugin;
import kd.sihc.soefam.formplugin.web.certificate.list.CertificateReceivedMenuPlugin;

/**
 * Runs the three form plug-ins through the events a host would fire and prints the view state; the
 * plug-in tests import its static helpers, so both share the same event order and seeded shapes.
 */
public class Example {
	public static void main(String[] args) {
		// Person 1 links to user 11, whose avatar row follows; person 2 has no user, the case
		// where the tests expect the avatar to be cleared.
		QueryServiceHelper.ROWS.put("hrpi_person", Arrays.asList(new DynamicObject("id", 1L, "user", 11L), new DynamicObject("id", 2L)));
		QueryServiceHelper.ROWS.put("bos_user", Arrays.asList(new DynamicObject("id", 11L, "avatar", "/avatar/11.png")));
		// Columns follow cert(id, person, type, stock, manage, initStatus, org); by the highest-id
		// rule of FaApplyDomainService.getNewCertIds, ids 2, 4, 5 and 6 are the newest of their
		// person and type, while 1 and 3 are older.
		QueryServiceHelper.ROWS.put("soefam_certificate", Arrays.asList(cert(1, 1, "passport", "1", "1", "0", 100), cert(2, 1, "passport", "2", "2", "0", 100),
				cert(3, 1, "hkpass 1", "1", "0", "1", 100), cert(4, 1, "hkpass 1", "2", "1", "2", 100), cert(5, 1, "visa", "1", "1", "0", 200), cert(6, 2, "passport", "1", "2", "0", 100)));
		RequestContext.get().currUserId = 11L;
		AppMetadataCache.APPS.put("soefam", new AppMetadataCache.AppInfo("83bfebc8000037ac"));
		// Permission entries are keyed by user id and entity number; user 11 gets person 1 and org
		// 100, which id 5 (org 200) and id 6 (person 2) do not match.
		PermissionServiceHelper.DATA_RULES.put("11/soefam_certificate", new QFilter("person", "=", 1L));
		PermissionServiceHelper.PERM_ORGS.put("11/soefam_certificate", Arrays.asList(100L));

		System.out.println("== 不出国（境）申请, mobile view inside the approval page");
		FormView parent = new FormView("soefam_notgacapply_self", new Label("billname"), new Image("applierimg"));
		// With the approval page as parent and an AuditTask node, the tests expect the view to
		// open collapsed; changing either one keeps it expanded.
		parent.showParameter.setFormId("wf_approvalpage_mob");
		FormView mobile = mobileView(parent, new DynamicObject("id", 1L, "name", "张三", "headsculpture", "h.png"));
		mobile.showParameter.setCustomParam("CURNODE", "AuditTask_1");
		NotGACApplyMobViewPlugin mobilePlugin = open(new NotGACApplyMobViewPlugin(), mobile);
		// Tests expect VIEW status, the click keys personnameflex, retractflex and launchflex, and
		// a card map that hides only row 1, the unchecked visa row.
		System.out.println("status " + mobile.showParameter.getStatus() + ", clicks " + mobilePlugin.clickKeys + ", cards " + ((CardEntry) mobile.getControl("visaprocessentity")).childVisible);
		System.out.println("title " + ((Label) parent.getControl("billname")).text + ", avatar " + ((Image) parent.getControl("applierimg")).url + ", pushed " + mobile.pushed.size());
		click(mobilePlugin, "launchflex");
		click(mobilePlugin, "personnameflex");
		// A successful domodify opens the floating edit form, the failed submit shows nothing, and
		// the successful delete shows the deleted feedback page.
		operate(mobilePlugin, "domodify", true);
		operate(mobilePlugin, "submit", false);
		operate(mobilePlugin, "delete", true);
		// Tests expect two releases of the parent's mutex, one on bind and one before domodify.
		System.out.println(mobile + ", mutex released " + kd.bos.form.operate.MutexHelper.RELEASED.size() + " times");
		// The last shown form is the delete feedback page, whose callback carries childViewClose,
		// so the plug-in closes the mobile view.
		closeShown(mobile);
		System.out.println("closed after the feedback page: " + mobile.closed);

		System.out.println("== Ledger of certificates not in storage");
		ListView list = new ListView("soefam_certificatemg");
		CertificateMgNoInRegListPlugin ledger = open(new CertificateMgNoInRegListPlugin(), list);
		// Ids 1 and 4 succeeded, so the modal reminder lists them; closing it on the next line
		// replays CALLBACK_REFRESH and the list runs refresh.
		ledger.afterDoOperation(new AfterDoOperationEventArgs(new FormOperate("instoreremin"), new OperationResult(true, 1L, 4L)));
		closeShown(list);
		// The newcert link reads the selected row, so the monitor opens with id 2 and the default
		// link action is cancelled.
		list.currentSelectedRow = new ListSelectedRow(2L);
		ledger.billListHyperLinkClick(new HyperLinkClickArgs("newcert"));
		System.out.println(list);
		// beforePackageData runs once before the cells, as in the tests, and each cell then gets
		// "1" or null in formatValue.
		ledger.beforePackageData(new BeforePackageDataEvent());
		for (DynamicObject cert : QueryServiceHelper.ROWS.get("soefam_certificate")) {
			PackageDataEvent cell = new PackageDataEvent(new AbstractColumnDesc("newcert") { }, cert);
			ledger.packageData(cell);
			System.out.print("newcert " + cert.getPkValue() + " = " + cell.formatValue + "; ");
		}
		for (Object value : Arrays.asList("0", new ArrayList<>(Arrays.asList("1", "0")))) {
			// The filter list must be mutable because setFilter replaces the newcert condition
			// with id conditions in place.
			SetFilterEvent filter = new SetFilterEvent(null, new ArrayList<>(Arrays.asList(new QFilter("newcert", "in", value))));
			ledger.setFilter(filter);
			System.out.print("\nnewcert " + value + " -> " + filter.getQFilters() + " rows " + QueryServiceHelper.query("soefam_certificate", "id", filter.getQFilters().toArray(new QFilter[0])));
		}
		SetFilterEvent lookup = new SetFilterEvent("concerttype.name", new ArrayList<>());
		ledger.filterColumnSetFilter(lookup);
		// Rows are mutable because beforeWriteData edits the concerttype cells in place: hkpass 1
		// becomes hkpass, while a bare " 1" stays.
		List<List<Object>> exportRows = Arrays.asList(new ArrayList<>(Arrays.asList(1L, "hkpass 1")), new ArrayList<>(Arrays.asList(2L, " 1")));
		ledger.beforeWriteData(new BeforeWriteDataEventArgs(Arrays.asList(new KeyValue("id", "Id"), new KeyValue("concerttype", "Type")), exportRows));
		System.out.println("\nconcert-type lookup " + lookup.getQFilters() + ", export " + exportRows);

		System.out.println("== Certificate menu");
		FormView menu = new FormView("soefam_certificaterecmenu");
		// A parent is needed because a tab click calls refreshParentView.
		menu.parentView = new FormView("soefam_certificatemg");
		CertificateReceivedMenuPlugin menuPlugin = open(new CertificateReceivedMenuPlugin(), menu);
		System.out.println("counts " + menu.getModel().getDataEntity() + ", active " + activeTabs(menu, menuPlugin) + ", shown " + menu.shownForms);
		// If tablend is one of the plug-in's page keys, the click restyles the tabs, shows a
		// second list and refreshes the parent; shownForms.get(1) below relies on that second
		// form.
		click(menuPlugin, "tablend");
		operate(menuPlugin, "refresh_data", true);
		System.out.println("after a click on tablend and refresh_data: active " + activeTabs(menu, menuPlugin) + ", shown " + menu.shownForms.get(1) + ", parent operations " + ((FormView) menu.parentView).operations);
	}

	/**
	 * Builds a bill with businessKey 1001 and business type "1", so the visa entry stays visible,
	 * an empty material entry, so its flex is hidden, and three visa rows: checked with lend,
	 * unchecked, and checked without lend.
	 */
	public static FormView mobileView(FormView parent, DynamicObject person) {
		FormView view = new FormView("soefam_notgacapply_self", new CardEntry("visaprocessentity"));
		view.parentView = parent;
		view.showParameter.setCustomParam("businessKey", "1001");
		view.model.data = new DynamicObject("id", 1001L, "businesstype", "1", "filpermanage", "admin", "person", person, "famaterialentity", new DynamicObjectCollection(),
				"visaprocessentity", new DynamicObjectCollection(visa(true, "1", "护照"), visa(false, "0", "签证"), visa(true, "0", "港澳通行证")));
		return view;
	}

	/**
	 * Fires the open lifecycle in host order, so click listeners exist before binding; calling it
	 * again on the same view re-runs the sequence on the current data.
	 */
	public static <T extends AbstractFormPlugin> T open(T plugin, FormView view) {
		plugin.setView(view);
		plugin.registerListener(new EventObject(plugin));
		plugin.preOpenForm(new PreOpenFormEventArgs(view.showParameter));
		plugin.beforeBindData(new EventObject(plugin));
		plugin.afterBindData(new EventObject(plugin));
		return plugin;
	}

	public static void click(AbstractFormPlugin plugin, String key) {
		plugin.click(new EventObject(new Control(key)));
	}

	/**
	 * beforeDoOperation runs even when the operation then fails.
	 */
	public static void operate(AbstractFormPlugin plugin, String operateKey, boolean success) {
		plugin.beforeDoOperation(new BeforeDoOperationEventArgs(new FormOperate(operateKey)));
		plugin.afterDoOperation(new AfterDoOperationEventArgs(new FormOperate(operateKey), new OperationResult(success)));
	}

	/**
	 * Needs at least one shown form; it replays the callback of the most recent one with that
	 * callback's own action id.
	 */
	public static void closeShown(FormView view) {
		CloseCallBack callBack = view.shownForms.get(view.shownForms.size() - 1).getCloseCallBack();
		((AbstractFormPlugin) callBack.getPlugin()).closedCallBack(new ClosedCallBackEvent(callBack.getActionId()));
	}

	/**
	 * Joins the keys whose metadata style equals the active style, so one active tab yields its
	 * key alone and none yields an empty string; order follows the metadata map.
	 */
	public static String activeTabs(FormView menu, CertificateReceivedMenuPlugin plugin) {
		return menu.metadata.entrySet().stream().filter(tab -> plugin.getActiveStyle().equals(tab.getValue().get("style"))).map(Map.Entry::getKey).reduce("", String::concat);
	}

	private static DynamicObject visa(boolean checked, String applyLend, String certType) {
		return new DynamicObject("ischecked", checked, "applylend", applyLend, "certtype", new DynamicObject("name", certType), "certpromatter", "办理");
	}

	/**
	 * initdatasource is "0" only when initStatus is "0", else "1"; for example, cert 4 with
	 * initStatus "2" gets "1".
	 */
	public static DynamicObject cert(long id, long person, String type, String stock, String manage, String initStatus, long org) {
		return new DynamicObject("id", id, "person", person, "concerttype", type, "stockstatus", stock, "managestatus", manage,
				"initdatasource", "0".equals(initStatus) ? "0" : "1", "initstatus", initStatus, "org", org);
	}
}
