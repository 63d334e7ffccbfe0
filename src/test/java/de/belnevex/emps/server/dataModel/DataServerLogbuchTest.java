/*
 * A DataServer over a store without a database overrides getAll to record each selection
 * expression and return an empty LazyList, so getAllLogbookEntries runs and the test checks the
 * one query it made.
 */
package de.belnevex.emps.server.dataModel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.TestObjectStore;

/**
 * The logbook dialog's "Alle Login/Logouts" asks for the entries without a period (no von, no bis).
 */
class DataServerLogbuchTest {

	@Test
	void allLoginsAndLogoutsReadTheLogbookWithoutAPeriod() {
		List<String> abfragen = new ArrayList<>();
		DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
			@Override
			public <T extends PersistentEMPSObject> LazyList<T> getAll(Class<T> type, String selectionExpression, List<String> sortCriteria) {
				abfragen.add(selectionExpression);
				// An empty id list, so the result is empty without anything being loaded.
				return new LazyList<T>(type, Collections.<Long>emptyList(), this);
			}
		};

		// With all three arguments null, the call asks for every entry without a period.
		assertTrue(dataServer.getAllLogbookEntries(null, null, null).isEmpty());
		// Exactly one query, and its selection expression is null, so it sets no condition at all.
		assertEquals(Collections.singletonList(null), abfragen);
	}
}
