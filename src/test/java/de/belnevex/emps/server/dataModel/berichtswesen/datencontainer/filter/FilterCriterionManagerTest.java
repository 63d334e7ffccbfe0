/*
 * Each test registers FilterCriterionObject entries, made by eintrag from a path, an optional
 * collector name and a map of criterion values, under a filter type. It then asks getValue with a
 * container stub that gives only its path, with or without a collector. The manager is a field, so
 * each test starts with no entries.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * How a report container finds the filter values the user entered in the filter dialog
 * (FilterCriterionManager.getValue): an entry for the container's own path serves every request of
 * the same filter type; an entry made for one collector below the container (its path is the
 * container path plus "|collector") serves only requests for that collector; the first matching
 * entry wins.
 */
class FilterCriterionManagerTest {

	/**
	 * Entries for a collector use this path plus "|" and the collector name.
	 */
	private static final String PFAD_PROJEKTKOSTEN = "PROJEKT|PROJEKTKOSTEN";

	private final FilterCriterionManager manager = new FilterCriterionManager();

	/**
	 * Only getPath is given, since it is all these lookups are expected to need from the
	 * container.
	 */
	private static BerichtDatencontainerEnum container(String path) {
		return new BerichtDatencontainerEnum() {
			@Override
			public String getPath() {
				return path;
			}
		};
	}

	/**
	 * The collector is passed as a string; a request with ObjectCollectorType.EXTERNE_PROJEKTE is
	 * expected to match the entry whose string is "EXTERNE_PROJEKTE".
	 */
	private static FilterCriterionObject eintrag(String path, String collector, Map<BerichtFilterCriterion, Object> werte) {
		FilterCriterionObject object = new FilterCriterionObject();
		object.setPath(path);
		object.setObjectCollectorType(collector);
		object.addCriterionMap(werte);
		return object;
	}

	@Test
	void containerFilterAnswersOnlyItsOwnPathAndFilterType() {
		manager.addFilterCriterionObject(BerichtFilterType.VON_BIS__JAHR,
				eintrag(PFAD_PROJEKTKOSTEN, null, Map.of(BerichtFilterCriterion.VON_JAHR, 2020, BerichtFilterCriterion.BIS_JAHR, 2023)));
		BerichtDatencontainerEnum projektkosten = container(PFAD_PROJEKTKOSTEN);

		assertEquals(2020, manager.getValue(BerichtFilterType.VON_BIS__JAHR, projektkosten, BerichtFilterCriterion.VON_JAHR));
		// An entry for the container's own path also answers a request that names a collector.
		assertEquals(2023, manager.getValue(BerichtFilterType.VON_BIS__JAHR, projektkosten, BerichtFilterCriterion.BIS_JAHR,
				ObjectCollectorType.EXTERNE_PROJEKTE));
		// another filter type, another container, a criterion the entry lacks
		assertNull(manager.getValue(BerichtFilterType.JAHR, projektkosten, BerichtFilterCriterion.VON_JAHR));
		// Same filter type and criterion, but a different container path, so no value.
		assertNull(manager.getValue(BerichtFilterType.VON_BIS__JAHR, container("PROJEKT|PROJEKTDATEN"), BerichtFilterCriterion.VON_JAHR));
		// The entry holds only VON_JAHR and BIS_JAHR, so JAHR is null.
		assertNull(manager.getValue(BerichtFilterType.VON_BIS__JAHR, projektkosten, BerichtFilterCriterion.JAHR));
	}

	@Test
	void collectorFilterAnswersOnlyRequestsForThatCollector() {
		manager.addFilterCriterionObject(BerichtFilterType.JAHR,
				eintrag(PFAD_PROJEKTKOSTEN + "|EXTERNE_PROJEKTE", "EXTERNE_PROJEKTE", Map.of(BerichtFilterCriterion.JAHR, 2021)));
		manager.addFilterCriterionObject(BerichtFilterType.JAHR,
				eintrag(PFAD_PROJEKTKOSTEN + "|INTERNE_PROJEKTE", "INTERNE_PROJEKTE", Map.of(BerichtFilterCriterion.JAHR, 2019)));
		BerichtDatencontainerEnum projektkosten = container(PFAD_PROJEKTKOSTEN);

		assertEquals(2021, manager.getValue(BerichtFilterType.JAHR, projektkosten, BerichtFilterCriterion.JAHR, ObjectCollectorType.EXTERNE_PROJEKTE));
		assertEquals(2019, manager.getValue(BerichtFilterType.JAHR, projektkosten, BerichtFilterCriterion.JAHR, ObjectCollectorType.INTERNE_PROJEKTE));
		// Both entries were made for a collector, so a request without a collector finds neither.
		assertNull(manager.getValue(BerichtFilterType.JAHR, projektkosten, BerichtFilterCriterion.JAHR));
		// KOSTENSTELLENPROJEKT has no entry, and no entry for the container's own path stands in
		// for it.
		assertNull(manager.getValue(BerichtFilterType.JAHR, projektkosten, BerichtFilterCriterion.JAHR, ObjectCollectorType.KOSTENSTELLENPROJEKT));
		// the same collector below another container does not count
		assertNull(manager.getValue(BerichtFilterType.JAHR, container("PROJEKT|COPQKOSTEN"), BerichtFilterCriterion.JAHR,
				ObjectCollectorType.EXTERNE_PROJEKTE));
	}

	@Test
	void firstEntryForThePathWins() {
		manager.addFilterCriterionObject(BerichtFilterType.JAHR, eintrag(PFAD_PROJEKTKOSTEN, null, Map.of(BerichtFilterCriterion.JAHR, 2022)));
		// A second entry for the same path and type with another value; the lookup must return
		// 2022 from the first, not 1999.
		manager.addFilterCriterionObject(BerichtFilterType.JAHR, eintrag(PFAD_PROJEKTKOSTEN, null, Map.of(BerichtFilterCriterion.JAHR, 1999)));

		assertEquals(2022, manager.getValue(BerichtFilterType.JAHR, container(PFAD_PROJEKTKOSTEN), BerichtFilterCriterion.JAHR));
	}
}
