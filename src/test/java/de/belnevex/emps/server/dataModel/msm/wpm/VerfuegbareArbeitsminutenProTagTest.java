package de.belnevex.emps.server.dataModel.msm.wpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.msm.wpm.VerfuegbareArbeitsminutenProTag.DauerAmTag;

import org.junit.jupiter.api.Test;

/**
 * How the tool planning (WPM) lays the minutes of a job on the working days of a shift plan: forward
 * from the start day after a start offset, or backward so that it ends at the offset; each day takes
 * at most its working time, the job's last day only the rest; days without working time are passed
 * over, and those at either end dropped; a holiday's valuation cuts the day's working time; the
 * working day lies around noon, so start and end times of the job follow from the offsets; the share
 * for other production methods is split by the minutes of each day.
 */
class VerfuegbareArbeitsminutenProTagTest {

	/** Monday, 4 March 2024. */
	private static final DateUtil MONTAG = new DateUtil(2024, 3, 4);

	/** 8 hours on weekdays, nothing on weekends. */
	private final Schichtplan schichtplan = new Schichtplan() {
		@Override
		public Duration getSoll(DateUtil tag, IContract contract) {
			int wochentag = tag.getDayOfWeek();
			// null marks a day without working time.
			return wochentag == Calendar.SATURDAY || wochentag == Calendar.SUNDAY ? null : new Duration(480);
		}
	};

	private DateUtil feiertag;

	private final Location location = new Location() {
		@Override
		public XBankholidayLocation getXBankholidayLocation(DateUtil date) {
			// Compared by date only, so the time of day passed in does not matter.
			if (feiertag == null || !feiertag.equals(date.getOnlyDate())) {
				return null;
			}
			return new XBankholidayLocation() {
				@Override
				public double getValuation() {
					// Cuts a quarter off the day: 480 × (1 − 0.25) = 360 minutes.
					return 0.25;
				}
			};
		}
	};

	private VerfuegbareArbeitsminutenProTag verteilung(DateUtil start) {
		VerfuegbareArbeitsminutenProTag verteilung = new VerfuegbareArbeitsminutenProTag();
		verteilung.setSchichtplan(schichtplan);
		verteilung.setLocation(location);
		verteilung.setInitialDay(start);
		return verteilung;
	}

	private static DateUtil tag(int abMontag) {
		return MONTAG.addDay(abMontag);
	}

	/** Per day: days after Monday, working time, offset, minutes of the job. */
	private static List<List<Long>> tage(VerfuegbareArbeitsminutenProTag verteilung) {
		List<List<Long>> tage = new ArrayList<>();
		for (DauerAmTag t : verteilung) {
			// Rounded, so a day of 23 or 25 hours across a clock change still counts as one.
			long abMontag = Math.round((t.getTag().getTime() - MONTAG.getTime()) / 86_400_000.0);
			tage.add(List.of(abMontag, t.getSoll(), t.getOffset(), t.getDauer()));
		}
		return tage;
	}

	@Test
	void forwardEachDayTakesItsWorkingTimeAndTheLastDayTheRest() {
		VerfuegbareArbeitsminutenProTag verteilung = verteilung(MONTAG);
		// 1200 = 480 + 480 + 240.
		verteilung.addMinuten(1200, 0);

		assertEquals(List.of(List.of(0L, 480L, 0L, 480L), List.of(1L, 480L, 0L, 480L), List.of(2L, 480L, 0L, 240L)), tage(verteilung));
		// working day 8:00 to 16:00: the job runs from Monday 8:00 to Wednesday 12:00
		assertEquals(MONTAG.addMinute(8 * 60), verteilung.getStartDayAuftragsabarbeitungStartUhrzeit());
		assertEquals(tag(2).addMinute(12 * 60), verteilung.getEndDayAuftragsabarbeitungEndeUhrzeit());
		// Any time on Tuesday gives that day's minutes.
		assertEquals(480, verteilung.getDauerAmTag(tag(1).addMinute(600)));
		// Tuesday to Saturday: 480 + 240 = 720.
		assertEquals(720, verteilung.getDauerImZeitraum(tag(1), tag(5)));
	}

	@Test
	void forwardTheOffsetDelaysTheStartAndSpillsOverWholeDays() {
		// Thursday: 180 minutes after an offset of 300, Friday 480, the weekend passed over, Monday the rest
		VerfuegbareArbeitsminutenProTag verteilung = verteilung(tag(3));
		verteilung.addMinuten(900, 300);
		// Weekend days stay in the list with 0 minutes, and Monday gets 900 − 180 − 480 = 240.
		assertEquals(List.of(List.of(3L, 480L, 300L, 180L), List.of(4L, 480L, 0L, 480L), List.of(5L, 0L, 0L, 0L), List.of(6L, 0L, 0L, 0L),
				List.of(7L, 480L, 0L, 240L)), tage(verteilung));
		// 8:00 plus the offset of 300 minutes is 13:00.
		assertEquals(tag(3).addMinute(13 * 60), verteilung.getStartDayAuftragsabarbeitungStartUhrzeit());

		// an offset longer than the day moves the start into the next day; a negative one counts as its amount
		verteilung = verteilung(MONTAG);
		verteilung.addMinuten(300, -600);
		// The amount 600 exceeds Monday's 480, so Monday keeps 0 minutes at offset 480 and Tuesday
		// starts at 600 − 480 = 120.
		assertEquals(List.of(List.of(0L, 480L, 480L, 0L), List.of(1L, 480L, 120L, 300L)), tage(verteilung));

		// the largest offset starts the job with the next working day
		verteilung = verteilung(tag(4));
		verteilung.addMinuten(480, VerfuegbareArbeitsminutenProTag.MAX_OFFSET);
		// Friday at the largest offset holds nothing, the weekend has no time, so Monday takes all
		// 480.
		assertEquals(480, verteilung.getDauerAmTag(tag(7)));
		assertEquals(0, verteilung.getDauerImZeitraum(tag(4), tag(6)));
	}

	@Test
	void daysWithoutWorkingTimeAtTheStartAreDropped() {
		VerfuegbareArbeitsminutenProTag verteilung = verteilung(tag(-2));
		verteilung.addMinuten(600, 0);

		// Saturday and Sunday at the front are dropped, so the list and the start day begin on
		// Monday.
		assertEquals(List.of(List.of(0L, 480L, 0L, 480L), List.of(1L, 480L, 0L, 120L)), tage(verteilung));
		assertEquals(MONTAG, verteilung.getStartDay());
	}

	@Test
	void backwardTheJobEndsAtTheOffsetAndItsFirstDayAtItsEndOfWork() {
		// from Wednesday back: the job ends Wednesday 16:00 and starts Monday 15:20
		VerfuegbareArbeitsminutenProTag verteilung = verteilung(tag(2));
		// Negative minutes lay the job out backward. Monday keeps 1000 − 960 = 40 at offset 480 −
		// 40 = 440, and 8:00 + 440 minutes is 15:20.
		verteilung.addMinuten(-1000, 0);
		assertEquals(List.of(List.of(0L, 480L, 440L, 40L), List.of(1L, 480L, 0L, 480L), List.of(2L, 480L, 0L, 480L)), tage(verteilung));
		assertEquals(MONTAG.addMinute(15 * 60 + 20), verteilung.getStartDayAuftragsabarbeitungStartUhrzeit());
		assertEquals(tag(2).addMinute(16 * 60), verteilung.getEndDayAuftragsabarbeitungEndeUhrzeit());

		// ending at 13:00 (offset 300) a job of 200 minutes starts at 9:40
		verteilung = verteilung(tag(2));
		verteilung.addMinuten(-200, 300);
		// 200 minutes ending at offset 300 begin at 300 − 200 = 100, which is 9:40.
		assertEquals(List.of(List.of(2L, 480L, 100L, 200L)), tage(verteilung));

		// back over the weekend
		verteilung = verteilung(tag(7));
		verteilung.addMinuten(-600, 0);
		// Monday is full, the weekend is kept at 0, and Friday takes the remaining 120 at offset
		// 480 − 120 = 360.
		assertEquals(List.of(List.of(4L, 480L, 360L, 120L), List.of(5L, 0L, 0L, 0L), List.of(6L, 0L, 0L, 0L), List.of(7L, 480L, 0L, 480L)),
				tage(verteilung));
	}

	@Test
	void aHolidayCutsTheWorkingTimeByItsValuation() {
		feiertag = tag(1);
		VerfuegbareArbeitsminutenProTag verteilung = verteilung(MONTAG);

		assertEquals(360, verteilung.getArbeitsminutenVom(tag(1)));
		// Saturday has no working time.
		assertEquals(0, verteilung.getArbeitsminutenVom(tag(5)));

		verteilung.addMinuten(960, 0);
		// 960 = 480 + 360 + 120.
		assertEquals(List.of(List.of(0L, 480L, 0L, 480L), List.of(1L, 360L, 0L, 360L), List.of(2L, 480L, 0L, 120L)), tage(verteilung));
		// the short day lies around noon: 9:00 to 15:00
		DauerAmTag feiertagsTag = verteilung.getDauerAmTagList().get(1);
		// Minutes after midnight, 180 on either side of noon: 540 is 9:00 and 900 is 15:00.
		assertEquals(540L, feiertagsTag.getArbeitstagBeginnUhrzeit());
		assertEquals(900L, feiertagsTag.getArbeitstagFeierabendUhrzeit());
	}

	@Test
	void theShareForOtherMethodsIsSplitByTheMinutesOfEachDay() {
		VerfuegbareArbeitsminutenProTag verteilung = verteilung(MONTAG);
		// The 100 minutes for other methods follow each day's share of the 1000: Monday 480 gives
		// 48, Wednesday 40 gives 4, and all days together give 100.
		verteilung.addMinuten(1000, 0, 100);

		assertEquals(48, verteilung.getDauerNichtFuehrendImZeitraum(MONTAG));
		assertEquals(4, verteilung.getDauerNichtFuehrendImZeitraum(tag(2)));
		assertEquals(100, verteilung.getDauerNichtFuehrendImZeitraum(MONTAG, tag(6)));
	}

	@Test
	void withoutShiftPlanOrStartDayNothingIsLaidOut() {
		VerfuegbareArbeitsminutenProTag ohnePlan = verteilung(MONTAG);
		ohnePlan.setSchichtplan(null);
		ohnePlan.addMinuten(600, 0);
		VerfuegbareArbeitsminutenProTag ohneStart = verteilung(null);
		ohneStart.addMinuten(600, 0);

		// Without shift plan or start day, addMinuten lays out no day.
		assertTrue(ohnePlan.getDauerAmTagList().isEmpty());
		assertTrue(ohneStart.getDauerAmTagList().isEmpty());
	}
}
