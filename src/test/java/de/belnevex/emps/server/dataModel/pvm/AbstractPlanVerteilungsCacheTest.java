/*
 * Fills the cache for one node with two plan classes, removes one, and checks which plan classes
 * remain in the node's map. In the anonymous cache, a null value counts as a fault. For a fault it
 * computes the plan class's simple name, which is the same string put for each class here.
 */
package de.belnevex.emps.server.dataModel.pvm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.pvm.interfaces.Plan;

import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Dropping a node's cached distribution of one plan class leaves its other plan classes cached.
 */
class AbstractPlanVerteilungsCacheTest {

	/** A plan class other than the plan costs. */
	private interface AndererPlan extends Plan {
	}

	private final AbstractPlanVerteilungsCache<String> cache = new AbstractPlanVerteilungsCache<String>() {
		@Override
		protected boolean isFault(String value) {
			return value == null;
		}

		@Override
		protected String cacheFault(LaufzeitKnoten knoten, Class<? extends Plan> planClass) {
			return planClass.getSimpleName();
		}
	};

	/**
	 * Used only as the cache key that both entries share.
	 */
	private final LaufzeitKnoten knoten = TestStandIns.of(LaufzeitKnoten.class);

	@Test
	void removingOnePlanClassDropsOnlyThatEntry() {
		cache.put(knoten, Plankosten.class, "Plankosten");
		cache.put(knoten, AndererPlan.class, "AndererPlan");

		// Only AndererPlan is removed; Plankosten, stored for the same node, must survive.
		cache.removePlanVerteilung(knoten, AndererPlan.class);

		// Only the key set is compared, so which plan classes remain is checked, not their values.
		assertEquals(Set.of(Plankosten.class), cache.get(knoten).keySet());
	}
}
