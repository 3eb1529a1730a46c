/*
 * Drives CertificateReceivedMenuPlugin against stub views and the static maps of the stub
 * services. It checks that opening the plugin registers the four status tabs, shows the matching
 * certificate list inside the filingslist container and writes the per-tab counts into the model.
 * It also checks that a tab click or a refresh_data operation asks the parent view to refresh.
 * JUnit makes a new instance for each test, so the initializer rebuilds the view pair and reseeds
 * the static maps before every test.
 */
package kd.sihc.soefam.formplugin.web.certificate.list;

import static example.Example.activeTabs;
import static example.Example.cert;
import static example.Example.click;
import static example.Example.open;
import static example.Example.operate;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.entity.AppMetadataCache;
import kd.bos.list.ListShowParameter;
import kd.bos.mvc.form.FormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

class CertificateReceivedMenuPluginTest {
	private final FormView parent = new FormView("soefam_certificatemg");
	private final FormView view = new FormView("soefam_certificaterecmenu");
	private final CertificateReceivedMenuPlugin plugin = new CertificateReceivedMenuPlugin();

	{
		// The plugin reaches the parent through this link, and the click and refresh tests expect
		// refresh_data and the pushed action to land there.
		view.parentView = parent;
		// The permission stub looks up keys shaped userId/entity, so the counts test's
		// "7/soefam_certificate" entries apply only because of this id.
		RequestContext.get().currUserId = 7L;
		AppMetadataCache.APPS.put("soefam", new AppMetadataCache.AppInfo("app"));
		// These maps are static and outlive each test instance, so clearing them stops one test's
		// data rule and org list from narrowing the next test's counts.
		PermissionServiceHelper.DATA_RULES.clear();
		PermissionServiceHelper.PERM_ORGS.clear();
		// cert(id, person, type, stockstatus, managestatus, initstatus ("0": not migrated), org)
		QueryServiceHelper.ROWS.put("soefam_certificate", Arrays.asList(cert(1, 1, "A", "1", "1", "0", 1), cert(2, 1, "A", "2", "2", "0", 1),
				cert(3, 1, "A", "2", "1", "1", 1), cert(4, 1, "A", "2", "0", "2", 1), cert(5, 2, "A", "1", "1", "0", 1), cert(6, 1, "A", "1", "2", "0", 2)));
	}

	/**
	 * Joins the four tab labels from the model in tab order with "|". A label never set joins as
	 * the text "null".
	 */
	private String counts() {
		return Stream.of("text_nolimit", "text_lend", "text_return", "text_shipout").map(key -> (String) view.getModel().getValue(key)).collect(Collectors.joining("|"));
	}

	@Test
	void opensDefaultTabListInFilingsList() {
		open(plugin, view);
		// Compared as sets, so neither registration order nor repeated keys matter.
		assertEquals(new HashSet<>(Arrays.asList("tabnolimit", "tablend", "tabreturn", "tabshipout")), new HashSet<>(plugin.clickKeys));
		assertEquals("tabnolimit", activeTabs(view, plugin));
		// With tabnolimit active, tabshipout is inactive and must get the plugin's inactive style.
		assertEquals(plugin.getNoActiveStyle(), view.metadata.get("tabshipout").get("style"));
		// The text is the form id, show type, status, custom params, bill form id and target key:
		// a bos_list of soefam_certificatereceive, InContainer, with no status or params.
		assertEquals("[bos_list InContainer null {} soefam_certificatereceive in filingslist]", view.shownForms.toString());
		// A fresh view that names tabreturn as its active status opens the return list first.
		FormView other = new FormView("soefam_certificaterecmenu");
		other.showParameter.setCustomParam("activeStatusInMenu", "tabreturn");
		open(new CertificateReceivedMenuPlugin(), other);
		assertEquals("soefam_certificatereturn", ((ListShowParameter) other.shownForms.get(0)).getBillFormId());
	}

	@Test
	void countsTabsWithinDataRuleOrgsAndTranscodedMigrations() {
		open(plugin, view);
		assertEquals("全部证书 ( 5 ) |待出借证书 ( 2 ) |待收回证书 ( 2 ) |待寄出证书 ( 2 ) ", counts());
		// Re-opening recomputes every label under both this data rule and the permitted org list.
		PermissionServiceHelper.DATA_RULES.put("7/soefam_certificate", new QFilter("person", "=", 1L));
		PermissionServiceHelper.PERM_ORGS.put("7/soefam_certificate", Arrays.asList(1L));
		open(plugin, view);
		assertEquals("全部证书 ( 3 ) |待出借证书 ( 1 ) |待收回证书 ( 1 ) |待寄出证书 ( 2 ) ", counts());
	}

	@Test
	void tabClickSwitchesListAndRefreshesParent() {
		open(plugin, view);
		// A key that is not a tab must not switch the list, so only the initial form remains.
		click(plugin, "other");
		assertEquals(1, view.shownForms.size());
		click(plugin, "tablend");
		assertEquals("tablend", activeTabs(view, plugin));
		// The lend list is appended after the initial received list, hence index 1.
		assertEquals("soefam_certificatelend", ((ListShowParameter) view.shownForms.get(1)).getBillFormId());
		// Single-element lists show that the parent gets exactly one refresh_data call and one
		// pushed action, with no repeats.
		assertEquals(Arrays.asList("refresh_data"), parent.operations);
		assertEquals(Arrays.asList(parent), view.pushed);
	}

	@Test
	void refreshDataRecountsAndRefreshesParent() {
		open(plugin, view);
		// Because parent.operations later holds only refresh_data, a successful save must not
		// refresh the parent.
		operate(plugin, "save", true);
		// Swapping the rows shows the recount reads the current data rather than values kept from
		// the open.
		QueryServiceHelper.ROWS.put("soefam_certificate", Arrays.asList(cert(1, 1, "A", "2", "2", "0", 1)));
		operate(plugin, "refresh_data", true);
		assertEquals("全部证书 ( 1 ) |待出借证书 ( 0 ) |待收回证书 ( 1 ) |待寄出证书 ( 1 ) ", counts());
		assertEquals(Arrays.asList("refresh_data"), parent.operations);
		assertEquals(Arrays.asList(parent), view.pushed);
	}
}
