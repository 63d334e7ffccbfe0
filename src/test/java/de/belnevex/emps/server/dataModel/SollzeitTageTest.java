package de.belnevex.emps.server.dataModel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Schichtplan.SollzeitBezug;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.Woche;

import org.junit.jupiter.api.Test;

/**
 * How a shift plan's week pattern (SollzeitTage) spreads the plan's target time over the working days
 * of its reference period: the share of each working day, the holidays of the person's location whose
 * share goes to the other working days, and the rounding remainder that the last working day of the
 * period takes, so that the days add up to the target time of the plan.
 */
class SollzeitTageTest {

	/** Monday 2024-03-04 to Sunday 2024-03-10. */
	private static final DateUtil MONTAG = new DateUtil(2024, 3, 4);

	/**
	 * Holiday valuations by date; 1.0 frees the whole day.
	 */
	private final Map<DateUtil, Double> feiertage = new HashMap<>();
	private Duration sollzeit = new Duration(40, 0);
	private boolean feiertageBezahlt;
	/**
	 * Well before the week, so the contract holds on every day until a test moves the start.
	 */
	private DateUtil vertragsBeginn = new DateUtil(2020, 1, 1);

	private final Schichtplan plan = new Schichtplan() {
		@Override
		public SollzeitBezug getSollzeitBezugObject() {
			return SollzeitBezug.WOCHE;
		}

		@Override
		public Duration getSollzeitDuration() {
			return sollzeit;
		}

		@Override
		public boolean getFeiertageBezahlt() {
			return feiertageBezahlt;
		}

		@Override
		public Woche getSchichtplanWeekmodel(DateUtil date) {
			// Reads the field when called, so it works though the week is declared below.
			return woche;
		}
	};

	/** Monday to Friday. */
	private final SollzeitTage woche = new SollzeitTage() {
		@Override
		public boolean getMontag() {
			return true;
		}

		@Override
		public boolean getDienstag() {
			return true;
		}

		@Override
		public boolean getMittwoch() {
			return true;
		}

		@Override
		public boolean getDonnerstag() {
			return true;
		}

		@Override
		public boolean getFreitag() {
			return true;
		}

		@Override
		public boolean getSamstag() {
			return false;
		}

		@Override
		public boolean getSonntag() {
			return false;
		}

		@Override
		public Schichtplan getSchichtplan() {
			return plan;
		}
	};

	private final Location standort = new Location() {
		@Override
		public XBankholidayLocation getXBankholidayLocation(DateUtil date) {
			// Looked up by the date part alone, so the keys must carry no time of day.
			Double bewertung = feiertage.get(date.getOnlyDate());
			return bewertung == null ? null : new XBankholidayLocation() {
				@Override
				public double getValuation() {
					return bewertung;
				}
			};
		}
	};

	private final IContract vertrag = new IContract() {
		@Override
		public boolean isValidAtDate(DateUtil datum) {
			// Valid from the start day on, the start day included.
			return !datum.beforeDate(vertragsBeginn);
		}

		@Override
		public Location getLocationAtDate(DateUtil datum) {
			return standort;
		}
	};

	/**
	 * Only for days with a target: getStunden gives null on days off and outside the contract.
	 */
	private long minuten(int tagNachMontag) {
		return woche.getStunden(MONTAG.addDay(tagNachMontag), vertrag).getMinutenAbsolut();
	}

	@Test
	void targetTimeIsSharedEquallyByTheWorkingDaysAndTheLastTakesTheRoundingRemainder() {
		// 40 hours over five days: 2400 / 5 = 480.
		assertEquals(480, minuten(0));
		assertEquals(480, minuten(4));

		// 2402 minutes: 480 each and 482 on Friday, the week's last working day, so the days add
		// up to 2402.
		sollzeit = new Duration(2402L);

		assertEquals(480, minuten(0));
		assertEquals(480, minuten(3));
		assertEquals(482, minuten(4));
	}

	@Test
	void noTargetTimeOnDaysOffOrOutsideTheContract() {
		assertNull(woche.getStunden(MONTAG.addDay(5), vertrag));
		assertNull(woche.getStunden(MONTAG.addDay(6), vertrag));

		// The contract now starts on Wednesday.
		vertragsBeginn = MONTAG.addDay(2);

		assertNull(woche.getStunden(MONTAG.addDay(1), vertrag));
		// The days before the start pass their share to no one: Wednesday keeps 480, not 2400 / 3.
		assertEquals(480, minuten(2));
	}

	@Test
	void aFullHolidaysShareGoesToTheOtherWorkingDaysOfTheWeek() {
		feiertage.put(MONTAG.addDay(2), 1.0);

		// the holiday itself keeps the plain share, which the person's holiday share then takes off
		assertEquals(480, minuten(2));
		// The week's 2400 minutes go to the four other days: 600 each.
		assertEquals(600, minuten(0));
		assertEquals(600, minuten(4));
	}

	@Test
	void withPaidHolidaysTheHolidayDoesNotShiftTargetTime() {
		feiertageBezahlt = true;
		feiertage.put(MONTAG.addDay(2), 1.0);

		// The holiday keeps its own share, so every day stays at 480.
		assertEquals(480, minuten(0));
		assertEquals(480, minuten(4));
	}

	@Test
	void partlyFreeHolidayAddsUpToTheTargetTimeOfTheWeek() {
		// a quarter of the holiday is free: 120 of its 480 minutes go to the four other days (30 each)
		feiertage.put(MONTAG.addDay(2), 0.25);

		assertEquals(480, minuten(2));
		assertEquals(510, minuten(0));
		// the last day takes no remainder: 4 * 510 and the 360 minutes worked on the holiday make 2400
		assertEquals(510, minuten(4));
	}
}
