package de.belnevex.emps.server.dataModel.msm.msm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.msm.Fertigung;

import org.junit.jupiter.api.Test;

/**
 * The validity period of a machine status in the machine management (MSM): a new period needs a
 * start not after its end and must not overlap another status of the machine; shortening it is
 * refused while productions lie in the part given up (already begun ones weigh more than future
 * ones), and so is removing the status; and whether the status is active, future or past today,
 * its last day counting whole.
 */
class MaschinenstatusTest {

	/**
	 * Date only, taken once; every day used in the tests is an offset from it.
	 */
	private static final DateUtil HEUTE = new DateUtil().getOnlyDate();

	/**
	 * The default period runs from ten days ago to ten days ahead; tests change both fields.
	 */
	private DateUtil beginn = tag(-10);
	private DateUtil ende = tag(10);
	private final List<Fertigung> fertigungen = new ArrayList<>();
	private final List<Maschinenstatus> statusImZeitraum = new ArrayList<>();

	private static DateUtil tag(int abHeute) {
		return HEUTE.addDay(abHeute);
	}

	/** Productions that begin from the start day to the end day; an open end is open. */
	private final Werkzeugmaschine maschine = new Werkzeugmaschine() {
		@Override
		public List<Fertigung> getFertigung(Date von, Date bis) {
			List<Fertigung> ergebnis = new ArrayList<>();
			for (Fertigung f : fertigungen) {
				// Counts productions beginning from the start of von up to the start of the day
				// after bis; e.g. bis = day 8 still holds a production at noon on day 8.
				if (!f.getBeginn().before(new DateUtil(von).getOnlyDate()) && (bis == null || f.getBeginn().before(new DateUtil(bis).getOnlyDate().addDay(1)))) {
					ergebnis.add(f);
				}
			}
			return ergebnis;
		}

		@Override
		public List<Maschinenstatus> getMaschinenstatus(Date von, Date bis) {
			// Ignores the dates, so the overlap check sees exactly what statusImZeitraum holds.
			return statusImZeitraum;
		}
	};

	private final Maschinenstatus status = new Maschinenstatus() {
		@Override
		public long getId() {
			return 1;
		}

		@Override
		public Werkzeugmaschine getWerkzeugmaschine() {
			return maschine;
		}

		@Override
		public DateUtil getGueltigkeitBeginn() {
			return beginn;
		}

		@Override
		public DateUtil getGueltigkeitEnde() {
			return ende;
		}
	};

	private void fertigungAm(int abHeute) {
		fertigungen.add(new Fertigung() {
			@Override
			public DateUtil getBeginn() {
				// At noon, so each production lies well inside its day.
				return tag(abHeute).addMinute(12 * 60);
			}
		});
	}

	@Test
	void aPeriodNeedsAStartNotAfterItsEndAndNoOtherStatusInIt() {
		// The status itself in the list is no overlap.
		statusImZeitraum.add(status);

		assertEquals(Maschinenstatus.ERROR_ILLIAL_INTERVAL, status.canSetGueltigkeit(null, tag(5)));
		assertEquals(Maschinenstatus.ERROR_ILLIAL_INTERVAL, status.canSetGueltigkeit(tag(6), tag(5)));
		// A one-day period is allowed. A missing start is refused, a missing end is not.
		assertEquals(Maschinenstatus.NO_ERROR, status.canSetGueltigkeit(tag(5), tag(5)));
		assertEquals(Maschinenstatus.NO_ERROR, status.canSetGueltigkeit(tag(-20), null));

		statusImZeitraum.add(new Maschinenstatus() {
			@Override
			public long getId() {
				return 2;
			}
		});
		// Id 2 is another status, so any period overlaps; this still holds after removing the
		// status itself.
		assertEquals(Maschinenstatus.ERROR_OVERLAPING_STATUS, status.canSetGueltigkeit(tag(-20), tag(20)));
		statusImZeitraum.remove(status);
		assertEquals(Maschinenstatus.ERROR_OVERLAPING_STATUS, status.canSetGueltigkeit(tag(-20), tag(20)));
	}

	@Test
	void shorteningIsRefusedForProductionsInThePartGivenUp() {
		fertigungAm(-8);
		fertigungAm(0);
		fertigungAm(8);

		assertEquals(Maschinenstatus.NO_ERROR, status.canSetGueltigkeit(tag(-12), tag(12)));
		// The end day counts whole, so the productions on day -8 and day 8 stay inside.
		assertEquals(Maschinenstatus.NO_ERROR, status.canSetGueltigkeit(tag(-8), tag(8)));
		assertEquals(Maschinenstatus.ERROR_PAST_PRODUCTIONS, status.canSetGueltigkeit(tag(-7), tag(8)));
		assertEquals(Maschinenstatus.ERROR_FUTURE_PRODUCTIONS, status.canSetGueltigkeit(tag(-8), tag(7)));
		// Both sides give up a production, and the past one is reported.
		assertEquals(Maschinenstatus.ERROR_PAST_PRODUCTIONS, status.canSetGueltigkeit(tag(-1), tag(1)));
		assertEquals(Maschinenstatus.NO_ERROR, status.canSetGueltigkeit(tag(-8), null));

		// an open end that gets an end gives up everything after it
		ende = null;
		fertigungAm(100);
		assertEquals(Maschinenstatus.ERROR_FUTURE_PRODUCTIONS, status.canSetGueltigkeit(tag(-8), tag(20)));
	}

	@Test
	void removingIsRefusedWhileProductionsLieInThePeriod() {
		assertEquals(Maschinenstatus.NO_ERROR, status.canRemoveFromSystem());
		fertigungAm(3);
		assertEquals(Maschinenstatus.ERROR_FUTURE_PRODUCTIONS, status.canRemoveFromSystem());
		fertigungAm(-3);
		// With productions on both sides, the past one is reported.
		assertEquals(Maschinenstatus.ERROR_PAST_PRODUCTIONS, status.canRemoveFromSystem());
	}

	@Test
	void activeFromItsStartThroughItsWholeLastDay() {
		assertTrue(status.isActiveStatus());
		ende = HEUTE;
		// Ending today it is still active, because the last day counts whole.
		assertTrue(status.isActiveStatus());
		ende = null;
		assertTrue(status.isActiveStatus());
		assertFalse(status.isFutureStatus() || status.isPastStatus());

		beginn = tag(1);
		assertFalse(status.isActiveStatus());
		assertTrue(status.isFutureStatus());
		assertFalse(status.isPastStatus());

		beginn = tag(-10);
		ende = tag(-2);
		assertFalse(status.isActiveStatus());
		assertTrue(status.isPastStatus());
		assertFalse(status.isFutureStatus());
	}
}
