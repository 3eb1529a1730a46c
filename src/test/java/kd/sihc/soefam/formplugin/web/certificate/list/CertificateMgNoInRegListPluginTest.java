/*
 * Checks CertificateMgNoInRegListPlugin on a list view with four seeded certificates. It covers
 * the reminder after a successful instoreremin, the newcert hyperlink and the newcert cell values.
 * It also covers the rewrite of newcert filter conditions into id conditions, the enable filter on
 * concert-type lookups and the export cleanup of concert-type text.
 */
package kd.sihc.soefam.formplugin.web.certificate.list;

import static example.Example.cert;
import static example.Example.closeShown;
import static example.Example.open;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.KeyValue;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.events.BeforePackageDataEvent;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.list.column.AbstractColumnDesc;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.FormShowParameter;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.bos.form.operate.FormOperate;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.hr.expt.common.plugin.BeforeWriteDataEventArgs;

class CertificateMgNoInRegListPluginTest {
	private final ListView view = new ListView("soefam_certificatemg");
	/**
	 * Field initializers run before the instance block below, so open runs before the certificate
	 * rows are seeded.
	 */
	private final CertificateMgNoInRegListPlugin plugin = open(new CertificateMgNoInRegListPlugin(), view);

	{
		// Person 1 holds certificates 1 and 2 of type A and 3 of type B; person 2 holds 4 of type A.
		QueryServiceHelper.ROWS.put("soefam_certificate", Arrays.asList(cert(1, 1, "A", "1", "0", "0", 1), cert(2, 1, "A", "1", "0", "0", 1),
				cert(3, 1, "B", "1", "0", "0", 1), cert(4, 2, "A", "1", "0", "0", 1)));
	}

	/**
	 * Only afterDoOperation fires, and the result may be null.
	 */
	private void operate(String operateKey, OperationResult result) {
		plugin.afterDoOperation(new AfterDoOperationEventArgs(new FormOperate(operateKey), result));
	}

	@Test
	void remindsSucceededIdsAndRefreshesWhenReminderCloses() {
		// A null result, a failed result and another operation key all show nothing.
		operate("instoreremin", null);
		operate("instoreremin", new OperationResult(false));
		operate("other", new OperationResult(true, 1L));
		assertTrue(view.shownForms.isEmpty());
		// Ids 1 and 3 succeeded and reach the reminder's ids in that order.
		operate("instoreremin", new OperationResult(true, 1L, 3L));
		FormShowParameter reminder = view.shownForms.get(0);
		assertEquals("soefam_mesreminder Modal null {operateKey=instoreremin, ids=[1, 3]}", reminder.toString());
		assertEquals("CALLBACK_REFRESH", reminder.getCloseCallBack().getActionId());
		// Closing replays CALLBACK_REFRESH, which the plug-in answers with a refresh operation.
		closeShown(view);
		assertEquals(Arrays.asList("refresh"), view.operations);
	}

	@Test
	void newCertLinkOpensMonitorOfRow() {
		// Other link keys are left alone; newcert cancels the default action and opens the monitor
		// for the selected row, id 2.
		view.currentSelectedRow = new ListSelectedRow(2L);
		HyperLinkClickArgs other = new HyperLinkClickArgs("number");
		plugin.billListHyperLinkClick(other);
		assertFalse(other.cancel);
		HyperLinkClickArgs link = new HyperLinkClickArgs("newcert");
		plugin.billListHyperLinkClick(link);
		assertTrue(link.cancel);
		assertEquals("[soefam_newcertmonitor Modal null {id=2}]", view.shownForms.toString());
	}

	@Test
	void packagingFlagsNewestCertificates() {
		// Person 1 type A has ids 1 and 2, so 2 is newest, and ids 3 and 4 are alone in their
		// groups; newcert therefore gives null, 1, 1, 1, and every number cell stays null.
		plugin.beforePackageData(new BeforePackageDataEvent());
		List<Object> values = new ArrayList<>();
		for (String column : Arrays.asList("newcert", "number")) {
			for (DynamicObject cert : QueryServiceHelper.ROWS.get("soefam_certificate")) {
				PackageDataEvent cell = new PackageDataEvent(new AbstractColumnDesc(column) { }, cert);
				plugin.packageData(cell);
				values.add(cell.formatValue);
			}
		}
		assertEquals(Arrays.asList(null, "1", "1", "1", null, null, null, null), values);
	}

	private List<Long> filteredIds(String cp, Object newCert) {
		// The person = 1 condition keeps ids 1 to 3, and the assert checks that no newcert
		// condition survives the rewrite.
		SetFilterEvent evt = new SetFilterEvent(null, new ArrayList<>(Arrays.asList(new QFilter("person", "=", 1L), new QFilter("newcert", cp, newCert))));
		plugin.setFilter(evt);
		assertFalse(evt.getQFilters().stream().anyMatch(filter -> "newcert".equals(filter.getProperty())));
		return QueryServiceHelper.query("soefam_certificate", "id", evt.getQFilters().toArray(new QFilter[0])).stream().map(row -> row.getLong("id")).collect(Collectors.toList());
	}

	@Test
	void newCertConditionBecomesIdConditions() {
		// "1" selects the newest ids 2 and 3, "0" selects the older id 1, both values select all
		// three, and = behaves like in.
		assertEquals(Arrays.asList(2L, 3L), filteredIds("in", new ArrayList<>(Arrays.asList("1"))));
		assertEquals(Arrays.asList(1L), filteredIds("in", new ArrayList<>(Arrays.asList("0"))));
		assertEquals(Arrays.asList(1L, 2L, 3L), filteredIds("in", new ArrayList<>(Arrays.asList("1", "0"))));
		assertEquals(Arrays.asList(2L, 3L), filteredIds("=", "1"));
		assertEquals(Arrays.asList(1L), filteredIds("=", "0"));
	}

	@Test
	void concertTypeLookupsOfferOnlyEnabledEntries() {
		// The concerttype.name column and the concerttype.id F7 both get enable = 1, while the
		// number column gets nothing.
		SetFilterEvent column = new SetFilterEvent("concerttype.name", new ArrayList<>());
		SetFilterEvent otherColumn = new SetFilterEvent("number", new ArrayList<>());
		BeforeFilterF7SelectEvent f7 = new BeforeFilterF7SelectEvent("concerttype.id", new ArrayList<>());
		plugin.filterColumnSetFilter(column);
		plugin.filterColumnSetFilter(otherColumn);
		plugin.filterContainerBeforeF7Select(f7);
		assertEquals("[(enable = 1)][][(enable = 1)]", column.getQFilters() + "" + otherColumn.getQFilters() + f7.getQfilters());
	}

	@Test
	void exportDropsTrailingOneFromConcertType() {
		// Type A 1 loses its trailing " 1", a cell of just " 1" is kept, and a concerttype.name
		// header is not rewritten.
		List<List<Object>> rows = Arrays.asList(new ArrayList<>(Arrays.asList(1L, "Type A 1")), new ArrayList<>(Arrays.asList(2L, " 1")));
		plugin.beforeWriteData(new BeforeWriteDataEventArgs(Arrays.asList(new KeyValue("id", "Id"), new KeyValue("concerttype", "Type")), rows));
		assertEquals("[[1, Type A], [2,  1]]", rows.toString());
		List<List<Object>> otherRows = Arrays.asList(new ArrayList<>(Arrays.asList("B 1")));
		plugin.beforeWriteData(new BeforeWriteDataEventArgs(Arrays.asList(new KeyValue("concerttype.name", "Type")), otherRows));
		assertEquals("[[B 1]]", otherRows.toString());
	}
}
