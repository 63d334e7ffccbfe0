package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Hours per day as the project workload (Auslastung) adds them up: sums over a period include both
 * end days, an open end reaches to the last value, values of one day add up, and the copy used as the
 * start of a sum is independent of the original.
 */
class DoubleJeDateTest {

	private static final LocalDate FEB_29 = LocalDate.of(2024, 2, 29);
	private static final LocalDate MAR_01 = LocalDate.of(2024, 3, 1);
	private static final LocalDate MAR_15 = LocalDate.of(2024, 3, 15);
	private static final LocalDate MAR_31 = LocalDate.of(2024, 3, 31);
	private static final LocalDate APR_01 = LocalDate.of(2024, 4, 1);

	@Test
	void sumOverAPeriodIncludesBothEndDaysAndAMissingBoundIsOpen() {
		Map<LocalDate, Double> stunden = new HashMap<>();
		stunden.put(FEB_29, 1.0);
		stunden.put(MAR_01, 2.0);
		stunden.put(MAR_15, 4.0);
		stunden.put(MAR_31, 8.0);
		stunden.put(APR_01, 16.0);
		// A null value counts as nothing.
		stunden.put(LocalDate.of(2024, 3, 20), null); // a day without value counts as nothing
		DoubleJeDate werte = new DoubleJeDate(stunden);

		// Both end days count: 2 + 4 + 8 = 14. Feb 29 and Apr 1 lie outside.
		assertEquals(14.0, werte.getSumme(MAR_01, MAR_31));
		assertEquals(4.0, werte.getSumme(MAR_15, MAR_15));
		// An open end runs to the last value: 4 + 8 + 16 = 28.
		assertEquals(28.0, werte.getSumme(MAR_15, null));
		// An open start: 1 + 2 + 4 = 7.
		assertEquals(7.0, werte.getSumme(null, MAR_15));
		assertEquals(31.0, werte.getSumme());
	}

	@Test
	void valuesOfOneDayAddUpAndOthersAreSubtracted() {
		// plusValue adds to the day's value: 3.5 + 1.5 = 5.0.
		DoubleJeDate ist = new DoubleJeDate().plusValue(MAR_01, 3.5).plusValue(MAR_01, 1.5).plusValue(MAR_15, 2.0);
		DoubleJeDate weitere = new DoubleJeDate().setValue(MAR_15, 4.0).setValue(MAR_31, 6.0);

		ist.addDoubleJeDate(weitere);
		assertEquals(Map.of(MAR_01, 5.0, MAR_15, 6.0, MAR_31, 6.0), ist.getAllValues());

		// Subtracting a day that has no value gives a negative entry, 0 - 2 = -2.0.
		ist.minusDoubleJeDate(new DoubleJeDate().setValue(MAR_15, 1.0).setValue(APR_01, 2.0));
		assertEquals(Map.of(MAR_01, 5.0, MAR_15, 5.0, MAR_31, 6.0, APR_01, -2.0), ist.getAllValues());
		assertEquals(0.0, ist.getValueOrZero(FEB_29));
		// getValue stays empty where getValueOrZero gives 0.
		assertTrue(ist.getValue(FEB_29).isEmpty());
	}

	@Test
	void sumOfSeveralTasksLeavesTheStartValueAndTheAddendsUntouched() {
		DoubleJeDate start = new DoubleJeDate();
		DoubleJeDate vorgang1 = new DoubleJeDate().setValue(MAR_01, 2.0);
		DoubleJeDate vorgang2 = new DoubleJeDate().setValue(MAR_01, 3.0).setValue(MAR_15, 1.0);

		// the way the workload of all tasks of a project is added up
		DoubleJeDate summe = List.of(vorgang1, vorgang2).parallelStream()
				.reduce(start, (a, b) -> new DoubleJeDate(a).addDoubleJeDate(b));

		assertEquals(Map.of(MAR_01, 5.0, MAR_15, 1.0), summe.getAllValues());
		assertTrue(start.getAllValues().isEmpty());
		assertEquals(Map.of(MAR_01, 2.0), vorgang1.getAllValues());
	}
}
