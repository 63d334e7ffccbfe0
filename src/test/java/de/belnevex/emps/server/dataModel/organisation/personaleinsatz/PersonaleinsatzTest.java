package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;

import org.junit.jupiter.api.Test;

/**
 * The effort of a personnel deployment still to be done (Personaleinsatz.getNochZuLeisten), which
 * the deployment plan spreads over the coming days and the capacity views add up: the effort is
 * shared out evenly over the working days of the deployment, and what lies from today (or from the
 * start, if later) to the end, within the bounds of the period looked at, is still to be done.
 */
class PersonaleinsatzTest {

	/** Monday 4 to Friday 15 March 2024: ten working days, the weekend between them is free. */
	private static final DateUtil START = new DateUtil(2024, 3, 4);
	/**
	 * The deployment runs up to and including Friday 15 March, so ten working days share the 20
	 * hours at 2 h each.
	 */
	private static final DateUtil ENDE = new DateUtil(2024, 3, 15);
	private static final Duration AUFWAND = new Duration(20, 0);

	/**
	 * Only the dates in this list count as working days; 9 and 10 March are missing, so a Saturday
	 * or Sunday carries none of the effort.
	 */
	private static final List<DateUtil> ARBEITSTAGE = List.of(
			new DateUtil(2024, 3, 4), new DateUtil(2024, 3, 5), new DateUtil(2024, 3, 6), new DateUtil(2024, 3, 7),
			new DateUtil(2024, 3, 8),
			// working days may carry a time of day
			new DateUtil(0, 0, 30, 9, 11, 3, 2024), new DateUtil(2024, 3, 12), new DateUtil(2024, 3, 13),
			new DateUtil(2024, 3, 14), new DateUtil(2024, 3, 15));

	/**
	 * Remaining effort in minutes, with no bounds on the period looked at.
	 */
	private static long minuten(DateUtil heute) {
		return Personaleinsatz.getNochZuLeisten(ARBEITSTAGE, AUFWAND, START, ENDE, heute).getMinutenAbsolut();
	}

	@Test
	void theShareOfTheWorkingDaysFromTodayToTheEndIsStillToBeDone() {
		// before the start all of it
		assertEquals(20 * 60, minuten(new DateUtil(2024, 2, 20)));
		// on Wednesday 13th three of ten working days are left, today included: 20 h * 3 / 10
		assertEquals(6 * 60, minuten(new DateUtil(2024, 3, 13)));
		// on Saturday 9th the five working days of the second week are left
		assertEquals(10 * 60, minuten(new DateUtil(0, 0, 0, 17, 9, 3, 2024)));
		// after the end nothing
		assertEquals(0, minuten(new DateUtil(2024, 3, 18)));
	}

	@Test
	void withinBoundsOnlyTheWorkingDaysOfTheBoundedPeriodCount() {
		// the first week looked at alone, before the start: 20 h * 5 / 10
		Duration ersteWoche = Personaleinsatz.getNochZuLeisten(ARBEITSTAGE, AUFWAND, START, ENDE, new DateUtil(2024, 2, 20),
				new DateUtil(2024, 3, 1), new DateUtil(2024, 3, 10));
		assertEquals(10 * 60, ersteWoche.getMinutenAbsolut());

		// Thursday 7th: of the first week only Thursday and Friday are left, 20 h * 2 / 10
		Duration restErsteWoche = Personaleinsatz.getNochZuLeisten(ARBEITSTAGE, AUFWAND, START, ENDE, new DateUtil(2024, 3, 7),
				new DateUtil(2024, 3, 1), new DateUtil(2024, 3, 10));
		assertEquals(4 * 60, restErsteWoche.getMinutenAbsolut());
	}

	@Test
	void withoutEffortOrWithoutWorkingDaysLeftNothingIsToBeDone() {
		// A null effort gives zero rather than failing.
		assertEquals(Duration.ZERO_DURATION, Personaleinsatz.getNochZuLeisten(ARBEITSTAGE, null, START, ENDE, new DateUtil(2024, 3, 13)));
		// from Saturday 16th on no working day of the deployment is left
		assertEquals(Duration.ZERO_DURATION,
				Personaleinsatz.getNochZuLeisten(ARBEITSTAGE, AUFWAND, START, new DateUtil(2024, 3, 17), new DateUtil(2024, 3, 16)));
	}
}
