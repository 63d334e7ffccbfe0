package de.belnevex.emps.server.dataModel.pvm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.pvm.interfaces.Plan;

import java.lang.reflect.Proxy;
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

	private final LaufzeitKnoten knoten = (LaufzeitKnoten) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { LaufzeitKnoten.class }, (proxy, method, args) -> {
				switch (method.getName()) {
				case "hashCode":
					return System.identityHashCode(proxy);
				case "equals":
					return proxy == args[0];
				default:
					return null;
				}
			});

	@Test
	void removingOnePlanClassDropsOnlyThatEntry() {
		cache.put(knoten, Plankosten.class, "Plankosten");
		cache.put(knoten, AndererPlan.class, "AndererPlan");

		cache.removePlanVerteilung(knoten, AndererPlan.class);

		assertEquals(Set.of(Plankosten.class), cache.get(knoten).keySet());
	}
}
