package de.belnevex.emps.server.dataModel.kapa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.util.Duration;

import org.junit.jupiter.api.Test;

/**
 * The workload (Auslastung) of a person: booked time against target time in percent, 100 more when
 * the person has a full-load activity, infinite when there is load but no target time, and sums of
 * loads that keep the full-load mark of the one they are added to.
 */
class AuslastungTest {

	/**
	 * Duration counts minutes: 2 hours are 120.
	 */
	private static Duration stunden(long h) {
		return new Duration(h * 60);
	}

	@Test
	void percentOfBookedAgainstTargetTime() {
		// The first argument is the target and the second the booked time: 3 h / 2 h = 150 %.
		assertEquals(150.0, new Auslastung(stunden(2), stunden(3)).getAuslastung(), 1e-9);
		// The full-load mark adds 100: 150 + 100 = 250.
		assertEquals(250.0, new Auslastung(stunden(2), stunden(3), true).getAuslastung(), 1e-9);
		assertEquals(0.0, new Auslastung(stunden(8), null).getAuslastung(), 1e-9);
	}

	@Test
	void withoutTargetTimeAnyLoadIsInfiniteAndNoLoadIsZero() {
		assertEquals(Double.POSITIVE_INFINITY, new Auslastung(null, stunden(1)).getAuslastung());
		// A zero target with the full-load mark counts as load, so the result is infinite.
		assertEquals(Double.POSITIVE_INFINITY, new Auslastung(Duration.ZERO_DURATION, null, true).getAuslastung());
		assertEquals(0.0, new Auslastung(null, null).getAuslastung(), 1e-9);
	}

	@Test
	void addingSumsBothTimesAndKeepsTheFullLoadMarkOfTheFirst() {
		Auslastung summe = new Auslastung(stunden(4), stunden(2), true)
				.addAuslastung(new Auslastung(stunden(4), stunden(6), false));

		// Targets 4 + 4 = 8 and booked 2 + 6 = 8; the mark comes from the first, so 8 / 8 = 100 +
		// 100 = 200.
		assertEquals(new Auslastung(stunden(8), stunden(8), true), summe);
		assertEquals(200.0, summe.getAuslastung(), 1e-9);
		assertEquals(stunden(5), Auslastung.NULL_OBJECT.addSollZeit(stunden(5)).getSollZeit());
		assertEquals(stunden(0), Auslastung.NULL_OBJECT.addSollZeit(stunden(5)).getIstZeit());
	}
}
