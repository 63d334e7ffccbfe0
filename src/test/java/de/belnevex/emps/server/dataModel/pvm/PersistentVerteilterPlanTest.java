/*
 * Records each data element the plan sets into felder, then checks that setFix(true) stores true
 * under the key isfix.
 */
package de.belnevex.emps.server.dataModel.pvm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Fixing a stored plan period stores the fixed flag.
 */
class PersistentVerteilterPlanTest {

	private final Map<String, Object> felder = new HashMap<>();

	private final PersistentVerteilterPlan plan = new PersistentVerteilterPlan() {
		@Override
		public void setDataElement(String key, Object value, boolean isLink) {
			felder.put(key, value);
		}
	};

	@Test
	void fixingAPeriodStoresTheFlag() {
		plan.setFix(true);

		// The expected true is boxed to Boolean, so a string value would fail.
		assertEquals(true, felder.get("isfix"));
	}
}
