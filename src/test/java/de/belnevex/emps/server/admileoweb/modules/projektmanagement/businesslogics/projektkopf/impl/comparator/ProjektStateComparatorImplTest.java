/*
 * Builds two one-task project states that differ only in parent, start date, planned hours and
 * cost quota. It checks that comparing them yields exactly one changed task with exactly those
 * four changes. The comparator is assembled from the real task, link and resource comparators, so
 * the whole comparison runs with nothing replaced. Both states come from the vorgang factory, so
 * every other field matches by construction.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.belnevex.admileoweb.projekte.shared.gantt.KostenPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.StundenPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.link.LinkStateComparatorImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.resource.ResourceStateComparatorImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang.VorgangPair;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang.VorgangStateChange;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang.VorgangStateChangeValue;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang.VorgangStateComparatorImpl;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The comparison of two Gantt states that the server applies to its tasks after a web edit: each change
 * carries the new value in the unit the server stores (no parent as null, dates as days, hours as a
 * Duration). That parent 0 and a moved time of day are no change is checked through
 * ProjektDiffHandlerImplTest, which goes through this comparison.
 */
class ProjektStateComparatorImplTest {

	private final ProjektStateComparatorImpl comparator = new ProjektStateComparatorImpl(new VorgangStateComparatorImpl(),
			new LinkStateComparatorImpl(), new ResourceStateComparatorImpl());

	@Test
	void changedTaskCarriesTheNewValues() {
		VorgangPojo nachher = vorgang(1002, 1001L);
		nachher.setParent(0L); // moved to the top level
		// Same time of day, one day later: 2024-03-04 becomes 2024-03-05.
		nachher.setStart_date("2024-03-05 08:00");
		// 32.5 hours is 32 hours and 30 minutes, the Duration the change is expected to carry.
		// Both 32.5 and 5250.5 are exact in float, so the assertions can compare them exactly.
		nachher.getStundenPojo().setPlan(32.5f);
		nachher.getKostenPojo().setKostenKontingent(5250.5f);

		// The first argument is the state before and the second the state after. Each call to
		// vorgang builds a fresh task, so the two states share no objects.
		List<VorgangPair> changed = comparator.compare(projekt(vorgang(1002, 1001L)), projekt(nachher))
				.getVorgangStateCompareResult().getChangedVorgaenge();

		assertEquals(1, changed.size());
		// toMap throws on a duplicate key, so collecting also proves that no kind of change is
		// reported twice.
		Map<VorgangStateChange, VorgangStateChangeValue> changes = changed.get(0).getChanges().stream()
				.collect(Collectors.toMap(VorgangStateChangeValue::getVorgangStateChange, c -> c));
		// End date and duration were left as built, so only these four kinds of change appear.
		assertEquals(Set.of(VorgangStateChange.PARENT, VorgangStateChange.START_DATE, VorgangStateChange.STUNDEN_PLAN,
				VorgangStateChange.KOSTEN_KONTINGENT), changes.keySet());
		assertNull(changes.get(VorgangStateChange.PARENT).getLongValue());
		// The change drops the time of day and keeps only the date.
		assertEquals(LocalDate.of(2024, 3, 5), changes.get(VorgangStateChange.START_DATE).getLocalDateValue());
		assertEquals(new Duration(32, 30), changes.get(VorgangStateChange.STUNDEN_PLAN).getDurationValue());
		assertEquals(5250.5, changes.get(VorgangStateChange.KOSTEN_KONTINGENT).getDoubleValue());
	}

	/**
	 * Puts the single task into a freshly made project; nothing else is added.
	 */
	private static ProjektPojo projekt(VorgangPojo vorgang) {
		ProjektPojo projekt = new ProjektPojo();
		projekt.getData().add(vorgang);
		return projekt;
	}

	/**
	 * Builds the base task for the given id and parent: dates as strings in the form "2024-03-04
	 * 08:00", duration 5, 24 planned hours and a cost quota of 5000. The parent is a boxed Long so
	 * that null can be passed.
	 */
	private static VorgangPojo vorgang(long id, Long parent) {
		VorgangPojo vorgang = new VorgangPojo();
		vorgang.setId(id);
		vorgang.setParent(parent);
		vorgang.setText("Entwurf");
		vorgang.setStart_date("2024-03-04 08:00");
		vorgang.setEnd_date("2024-03-08 17:00");
		vorgang.setDuration(5);
		vorgang.setType("task");
		StundenPojo stunden = new StundenPojo();
		stunden.setPlan(24f);
		vorgang.setStundenPojo(stunden);
		KostenPojo kosten = new KostenPojo();
		kosten.setKostenKontingent(5000f);
		vorgang.setKostenPojo(kosten);
		return vorgang;
	}
}
