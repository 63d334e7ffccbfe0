/*
 * Compares two Gantt states through ProjektDiffHandlerImpl and checks the resulting Diff list,
 * entry by entry. projekt, vorgang, ressource and link build the before and after states; vorgang
 * always gives the same baseline task, which each test changes on its own copy. objekt reduces a
 * diff to "type action id attribute" so that order and content can be compared as strings, and
 * assertChange checks old value, new value and delta together.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.belnevex.admileoweb.projekte.shared.gantt.Diff;
import de.belnevex.admileoweb.projekte.shared.gantt.DiffAction;
import de.belnevex.admileoweb.projekte.shared.gantt.DiffAttribute;
import de.belnevex.admileoweb.projekte.shared.gantt.DiffObjectType;
import de.belnevex.admileoweb.projekte.shared.gantt.KostenPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.LinkPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.StundenPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangXPersonPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.ProjektStateComparatorImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.link.LinkStateComparatorImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.resource.ResourceStateComparatorImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang.VorgangStateComparatorImpl;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The change list between two states of a project's Gantt chart (scenario against change-log entry, or
 * the plan before and after a web edit): one entry per added or removed task, link or resource, and one
 * per changed attribute with old value, new value and difference. Parent 0 means no parent, and a task
 * whose dates only moved within the day has not changed.
 */
class ProjektDiffHandlerImplTest {

	/**
	 * The project comparator is built from the task, link and resource comparators, and every diff
	 * asserted below comes from that chain; null is passed as the first argument.
	 */
	private final ProjektDiffHandlerImpl handler = new ProjektDiffHandlerImpl(null, new ProjektStateComparatorImpl(
			new VorgangStateComparatorImpl(), new LinkStateComparatorImpl(), new ResourceStateComparatorImpl()));

	@Test
	void changedTaskGivesOneEditPerChangedAttributeWithItsDifference() {
		VorgangPojo vorher = vorgang(1001, "1.1", "Entwurf");
		VorgangPojo nachher = vorgang(1001, "1.1", "Entwurf");
		nachher.setParent(null); // 0 before, null now: both mean "no parent"
		nachher.setStart_date("2024-03-04 09:30"); // same day, other time
		nachher.setEnd_date("2024-03-15 17:00");
		nachher.setDuration(10);
		nachher.getStundenPojo().setPlan(40f);
		nachher.getStundenPojo().setFortschrittGeschaetzt(55);

		List<Diff> diffs = handler.getDiff(projekt(List.of(vorher), List.of()), projekt(List.of(nachher), List.of()));

		Map<DiffAttribute, Diff> byAttribute = diffs.stream().collect(Collectors.toMap(Diff::getAttribute, d -> d));
		// START_DATE and PARENT are absent: the time-only shift and null against 0 don't count,
		// and text and WBS are unchanged.
		assertEquals(Set.of(DiffAttribute.END_DATE, DiffAttribute.DURATION, DiffAttribute.STUNDEN_PLAN,
				DiffAttribute.STUNDEN_FORTSCHRITT_GESCHAETZT), byAttribute.keySet());
		// Dates are compared by day, and the delta is in days: 8 March to 15 March gives 7.
		assertChange(byAttribute.get(DiffAttribute.END_DATE), "2024-03-08", "2024-03-15", "7");
		assertChange(byAttribute.get(DiffAttribute.DURATION), "5", "10", "5");
		// Hours are shown with one decimal: 32 to 40 gives 8.0.
		assertChange(byAttribute.get(DiffAttribute.STUNDEN_PLAN), "32.0", "40.0", "8.0");
		assertChange(byAttribute.get(DiffAttribute.STUNDEN_FORTSCHRITT_GESCHAETZT), "40", "55", "15");
		for (Diff diff : diffs) {
			// Every edit names its task as WBS and text joined by a space.
			assertEquals(List.of(DiffObjectType.VORGANG, DiffAction.EDIT, 1001L, "1.1 Entwurf"),
					List.of(diff.getObjectType(), diff.getAction(), diff.getObjectId(), diff.getObjectName()));
		}
	}

	@Test
	void addedTaskComesWithItsSetAttributesAndResourcesRemovedTaskAsOneEntry() {
		VorgangPojo bleibt = vorgang(1001, "1.1", "Entwurf");
		VorgangPojo entfaellt = vorgang(1002, "1.2", "Test");
		VorgangPojo neu = vorgang(1003, "1.3", "Abnahme");
		// Resource of the new task 1003.
		neu.getResources().add(ressource(1003, 501, "Beispiel, Anna", null));

		List<Diff> diffs = handler.getDiff(projekt(List.of(bleibt, entfaellt), List.of()),
				projekt(List.of(vorgang(1001, "1.1", "Entwurf"), neu), List.of()));

		// whole objects: tasks first, then resources
		assertEquals(List.of("VORGANG ADD 1003", "VORGANG REMOVE 1002", "RESSOURCE ADD 501"),
				diffs.stream().filter(d -> d.getAttribute() == null).map(ProjektDiffHandlerImplTest::objekt).collect(Collectors.toList()));
		// the new task's attributes that are set; parent 0 and the missing description give none
		Map<DiffAttribute, Diff> neueAttribute = diffs.stream()
				.filter(d -> d.getAttribute() != null && d.getObjectType() == DiffObjectType.VORGANG)
				.collect(Collectors.toMap(Diff::getAttribute, d -> d));
		// Every attribute that vorgang sets, except parent 0.
		assertEquals(Set.of(DiffAttribute.TEXT, DiffAttribute.START_DATE, DiffAttribute.END_DATE, DiffAttribute.DURATION,
				DiffAttribute.TYPE, DiffAttribute.WORK_BREAKDOWN_STRUCTURE, DiffAttribute.KOSTEN_KONTINGENT,
				DiffAttribute.STUNDEN_KONTINGENT, DiffAttribute.STUNDEN_PLAN, DiffAttribute.STUNDEN_FORTSCHRITT_GESCHAETZT),
				neueAttribute.keySet());
		// An added attribute has only a new value, the date cut to the day, with no old value and
		// no delta.
		assertChange(neueAttribute.get(DiffAttribute.START_DATE), null, "2024-03-04", null);
		assertEquals(DiffAction.ADD, neueAttribute.get(DiffAttribute.TEXT).getAction());
		Diff ressource = diffs.stream().filter(d -> d.getObjectType() == DiffObjectType.RESSOURCE).findFirst().get();
		// A resource diff carries the id of its task.
		assertEquals(1003L, ressource.getVorgangId());
	}

	@Test
	void linksAndResourcesOfKeptTasksAreMatchedByTheirIds() {
		VorgangPojo a = vorgang(1001, "1.1", "Entwurf");
		a.getResources().add(ressource(1001, 501, "Beispiel, Anna", "Entwickler"));
		a.getResources().add(ressource(1001, 502, "Muster, Bert", null));
		VorgangPojo aNachher = vorgang(1001, "1.1", "Entwurf");
		aNachher.getResources().add(ressource(1001, 501, "Beispiel, Anna", "Architekt"));
		aNachher.getResources().add(ressource(1001, 503, "Probe, Carla", null));

		List<Diff> diffs = handler.getDiff(
				projekt(List.of(a, vorgang(1002, "1.2", "Test")), List.of(link(7001, 1001, 1002, 0))),
				projekt(List.of(aNachher, vorgang(1002, "1.2", "Test")), List.of(link(7001, 1001, 1002, 2), link(7002, 1002, 1001, 0))));

		// Links come before resources. An added link or resource also lists the attributes set on
		// it, without lag 0 or a null role; an edit lists only the changed attribute, and a
		// removal is a single entry.
		assertEquals(List.of("LINK ADD 7002", "LINK ADD 7002 SOURCE", "LINK ADD 7002 TARGET", "LINK EDIT 7001 LAG",
				"RESSOURCE ADD 503", "RESSOURCE ADD 503 AKTIV", "RESSOURCE ADD 503 VERANTWORTLICH",
				"RESSOURCE EDIT 501 ROLLE", "RESSOURCE REMOVE 502"),
				diffs.stream().map(ProjektDiffHandlerImplTest::objekt).collect(Collectors.toList()));
		// Index 3 is the lag edit in the order above.
		Diff lag = diffs.get(3);
		assertChange(lag, "0", "2", "2");
		assertEquals(1001L, lag.getVorgangId()); // a link belongs to its source task
		// A link's name joins the names of its source and target tasks with " - ".
		assertEquals("1.1 Entwurf - 1.2 Test", lag.getObjectName());
		assertEquals("1.2 Test - 1.1 Entwurf", diffs.get(0).getObjectName());
		// Text values such as the role carry no delta.
		assertChange(diffs.get(7), "Entwickler", "Architekt", null);
		// The removed resource is one entry without attribute.
		assertNull(diffs.get(8).getAttribute());
	}

	private static String objekt(Diff d) {
		// e.g. "LINK EDIT 7001 LAG"; whole-object entries leave the attribute off.
		return d.getObjectType() + " " + d.getAction() + " " + d.getObjectId() + (d.getAttribute() == null ? "" : " " + d.getAttribute());
	}

	private static void assertChange(Diff diff, String alt, String neu, String delta) {
		// Each message names the attribute, so a failure shows which one differs.
		assertEquals(alt, diff.getOldValue(), "old value of " + diff.getAttribute());
		assertEquals(neu, diff.getNewValue(), "new value of " + diff.getAttribute());
		assertEquals(delta, diff.getDelta(), "delta of " + diff.getAttribute());
	}

	private static ProjektPojo projekt(List<VorgangPojo> vorgaenge, List<LinkPojo> links) {
		ProjektPojo projekt = new ProjektPojo();
		projekt.getData().addAll(vorgaenge);
		projekt.getLinks().addAll(links);
		return projekt;
	}

	/**
	 * Baseline task: 4 to 8 March, 5 days, parent 0, type task, 40 hours quota, 32 planned, 40
	 * estimated progress and 5000 cost quota. Each call makes a fresh one, so changing it leaves
	 * the other state untouched.
	 */
	private static VorgangPojo vorgang(long id, String wbs, String text) {
		VorgangPojo vorgang = new VorgangPojo();
		vorgang.setId(id);
		vorgang.setWbs(wbs);
		vorgang.setText(text);
		vorgang.setStart_date("2024-03-04 08:00");
		vorgang.setEnd_date("2024-03-08 17:00");
		vorgang.setDuration(5);
		vorgang.setParent(0L);
		vorgang.setType("task");
		StundenPojo stunden = new StundenPojo();
		stunden.setKontingent(40f);
		stunden.setPlan(32f);
		stunden.setFortschrittGeschaetzt(40);
		vorgang.setStundenPojo(stunden);
		KostenPojo kosten = new KostenPojo();
		kosten.setKostenKontingent(5000f);
		vorgang.setKostenPojo(kosten);
		return vorgang;
	}

	private static VorgangXPersonPojo ressource(long vorgangId, long resourceId, String name, String rolle) {
		VorgangXPersonPojo ressource = new VorgangXPersonPojo();
		ressource.setVorgangId(vorgangId);
		ressource.setResourceId(resourceId);
		ressource.setName(name);
		ressource.setRolle(rolle);
		// Always active, so an added resource lists AKTIV among its attributes.
		ressource.setActive(true);
		return ressource;
	}

	private static LinkPojo link(long id, long source, long target, int lag) {
		LinkPojo link = new LinkPojo();
		link.setId(id);
		link.setSource(source);
		link.setTarget(target);
		link.setLag(lag);
		return link;
	}
}
