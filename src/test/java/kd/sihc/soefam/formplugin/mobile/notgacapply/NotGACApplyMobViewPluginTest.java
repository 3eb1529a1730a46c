/*
 * Checks NotGACApplyMobViewPlugin through Example's open, click and operate helpers on a mobile
 * view built by Example.mobileView. The view sits inside a parent that holds the title label and
 * avatar image. The tests then assert on what the views recorded: visibility flags, shown forms,
 * pushed views, card visibility and mutex releases. Several tests reopen the same view after
 * changing data or show parameters, and each open re-runs the full lifecycle on the state the
 * previous one left.
 */
package kd.sihc.soefam.formplugin.mobile.notgacapply;

import static example.Example.click;
import static example.Example.mobileView;
import static example.Example.operate;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.bill.MobileBillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.FormShowParameter;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.Image;
import kd.bos.form.control.Label;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.operate.MutexHelper;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.QueryServiceHelper;

import example.Example;

class NotGACApplyMobViewPluginTest {
	private final FormView parent = new FormView("soefam_notgacapply_self", new Label("billname"), new Image("applierimg"));
	/**
	 * JUnit makes a new instance per test, so each test gets fresh views and bill data.
	 */
	private final FormView view = mobileView(parent, new DynamicObject("id", 1L, "name", "张三", "headsculpture", "h.png"));

	@BeforeEach
	void data() {
		// The row and mutex maps are static, so they are reset before each test.
		QueryServiceHelper.ROWS.put("hrpi_person", Arrays.asList(new DynamicObject("id", 1L, "user", 11L), new DynamicObject("id", 2L)));
		QueryServiceHelper.ROWS.put("bos_user", Arrays.asList(new DynamicObject("id", 11L, "avatar", "/a/11.png")));
		MutexHelper.RELEASED.clear();
	}

	private NotGACApplyMobViewPlugin open() {
		return Example.open(new NotGACApplyMobViewPlugin(), view);
	}

	private FormShowParameter lastShown() {
		return view.shownForms.get(view.shownForms.size() - 1);
	}

	/**
	 * Every flag must have been set, since a missing key gives null and fails on unboxing.
	 */
	private boolean collapsed() {
		return view.visible.get("launchflex") && !view.visible.get("retractflex") && !view.visible.get("retractallinfoflex");
	}

	@Test
	void opensReadOnlyAndListensToThreeClicks() {
		assertEquals(Arrays.asList("personnameflex", "retractflex", "launchflex"), open().clickKeys);
		assertEquals(OperationStatus.VIEW, view.showParameter.getStatus());
	}

	@Test
	void labelsCheckedCardsAndHidesUncheckedByRow() {
		// Row 0 is checked with lend, row 1 is unchecked and row 2 is checked without lend; only
		// the unchecked row's card is hidden.
		open();
		DynamicObjectCollection cards = view.model.getEntryEntity("visaprocessentity");
		assertEquals("护照办理及借出", cards.get(0).getString("islend_m"));
		assertNull(cards.get(1).getString("islend_m"));
		assertEquals("港澳通行证办理", cards.get(2).getString("islend_m"));
		assertEquals(Collections.singletonMap("1:certcardentryflex", false), ((CardEntry) view.getControl("visaprocessentity")).childVisible);
		// Without filpermanage the reopen drops the lend suffix; cards still refers to the same
		// collection, which the second open relabels.
		view.model.setValue("filpermanage", null);
		open();
		assertEquals("护照办理", cards.get(0).getString("islend_m"));
	}

	@Test
	void fillsParentPageAndCollapsesOnlyAtApprovalAuditTask() {
		// Only the approval parent plus an AuditTask node collapses the details; a UserTask node,
		// another parent form or no parent keeps them expanded.
		parent.showParameter.setFormId("wf_approvalpage_mob");
		view.showParameter.setCustomParam("CURNODE", "AuditTask_1");
		open();
		assertEquals("张三的不出国（境）申请", ((Label) parent.getControl("billname")).text);
		assertEquals("/a/11.png", ((Image) parent.getControl("applierimg")).url);
		assertEquals(Collections.singletonList(parent), view.pushed);
		assertFalse(view.visible.get("formheaderflex") || view.visible.get("divisionlineflex"));
		assertTrue(collapsed());
		view.showParameter.setCustomParam("CURNODE", "UserTask_1");
		open();
		assertFalse(collapsed());
		parent.showParameter.setFormId("soefam_notgac_m");
		view.showParameter.setCustomParam("CURNODE", "AuditTask_1");
		open();
		assertFalse(collapsed());
		view.parentView = null;
		open();
		assertFalse(collapsed());
	}

	@Test
	void clearsAvatarWhenLookupFailsOrNoHeadsculpture() {
		// Person 2 has no user link, and this person 1 has no headsculpture; presetting "old"
		// shows that the url is actively cleared.
		for (DynamicObject person : Arrays.asList(new DynamicObject("id", 2L, "headsculpture", "h.png"), new DynamicObject("id", 1L))) {
			((Image) parent.getControl("applierimg")).url = "old";
			view.model.setValue("person", person);
			open();
			assertNull(((Image) parent.getControl("applierimg")).url);
		}
	}

	@Test
	void keepsOwnHeaderOutsideParentPage() {
		// Without businessKey, formheaderflex is never set, so it reads null rather than false.
		view.showParameter.customParams.remove("businessKey");
		open();
		assertNull(view.visible.get("formheaderflex"));
		assertFalse(collapsed());
	}

	@Test
	void releasesMutexOfSelfApplicationParentOnBindAndBeforeModify() {
		// The failed domodify still releases, because the release comes in beforeDoOperation;
		// after the parent entity changes, neither the reopen nor domodify adds a release.
		NotGACApplyMobViewPlugin plugin = open();
		operate(plugin, "domodify", false);
		assertEquals(Arrays.asList(parent, parent), MutexHelper.RELEASED);
		parent.entityId = "soefam_notgacapply";
		operate(open(), "domodify", false);
		assertEquals(2, MutexHelper.RELEASED.size());
	}

	@Test
	void personNameOpensPersonInfoPage() {
		click(open(), "personnameflex");
		assertEquals("soefam_personinfo_m", lastShown().getFormId());
		assertEquals(1L, lastShown().getCustomParam("personId"));
	}

	@Test
	void retractAndLaunchToggleDetailsAndReapplyVisibility() {
		// Retract hides the materials but keeps the visa entry and plan dates; launch shows the
		// materials once a row exists, hides the plan dates after the lend row 0 is removed, and
		// with type 2 hides the visa entry but shows the plan dates.
		NotGACApplyMobViewPlugin plugin = open();
		click(plugin, "retractflex");
		assertTrue(collapsed());
		assertFalse(view.visible.get("famaterialentityflex"));
		assertTrue(view.visible.get("visaprocessentity") && view.visible.get("planlenddateflex") && view.visible.get("planreturndateflex"));
		view.model.getEntryEntity("famaterialentity").add(new DynamicObject());
		click(plugin, "launchflex");
		assertFalse(collapsed());
		assertTrue(view.visible.get("famaterialentityflex"));
		view.model.getEntryEntity("visaprocessentity").remove(0);
		click(plugin, "launchflex");
		assertFalse(view.visible.get("planlenddateflex") || view.visible.get("planreturndateflex"));
		view.model.setValue("businesstype", "2");
		click(plugin, "launchflex");
		assertFalse(view.visible.get("visaprocessentity"));
		assertTrue(view.visible.get("planlenddateflex") && view.visible.get("planreturndateflex"));
	}

	@Test
	void modifyOpensFloatingEditFormOfSameRecord() {
		// toString gives the form id, show type, status, custom params and pk; an entity of
		// soefam_notgacapply opens soefam_notgac_m instead.
		operate(open(), "domodify", true);
		MobileBillShowParameter edit = (MobileBillShowParameter) lastShown();
		assertEquals("soefam_notgacself_m Floating EDIT {} pk 1001", edit.toString());
		view.entityId = "soefam_notgacapply";
		operate(open(), "domodify", true);
		assertEquals("soefam_notgac_m", lastShown().getFormId());
	}

	@Test
	void submitShowsSubmittedFeedback() {
		// The submit feedback carries the bill pk and type 2 but no page.
		operate(open(), "submit", true);
		assertEquals("soefam_applyfeedback_m Floating null {pkId=1001, type=2, pageNum=null, message=不出国（境）申请已提交，请耐心等待审批结果。}", lastShown().toString());
	}

	@Test
	void deleteShowsDeletedFeedbackWithMobilePage() {
		// The delete feedback has no pk, type 1 and the self mobile page.
		operate(open(), "delete", true);
		assertEquals("soefam_applyfeedback_m Floating null {pkId=null, type=1, pageNum=soefam_notgacself_m, message=您的不出国（境）申请已成功删除。}", lastShown().toString());
	}

	@Test
	void childViewCloseClosesAndFailedOperationsChangeNothing() {
		// Failed domodify, submit and delete show no form, and only the childViewClose action
		// closes the view.
		NotGACApplyMobViewPlugin plugin = open();
		for (String operateKey : Arrays.asList("domodify", "submit", "delete")) {
			operate(plugin, operateKey, false);
		}
		plugin.closedCallBack(new ClosedCallBackEvent("other"));
		assertTrue(view.shownForms.isEmpty());
		assertFalse(view.closed);
		plugin.closedCallBack(new ClosedCallBackEvent("childViewClose"));
		assertTrue(view.closed);
	}
}
