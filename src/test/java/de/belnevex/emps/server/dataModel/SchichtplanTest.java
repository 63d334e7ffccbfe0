package de.belnevex.emps.server.dataModel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.List;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;

import org.junit.jupiter.api.Test;

/**
 * The target time that a shift plan gives a person for a day (Schichtplan.getSoll): nothing before
 * the plan's start; from the start day on, the plan's weeks take turns week by week, counted from
 * the start; and a shift week gives the hours it holds for the date's weekday.
 */
class SchichtplanTest {

	/**
	 * One hour in milliseconds, the unit of a shift week's day values: 8 * STUNDE comes out as 480
	 * minutes.
	 */
	private static final long STUNDE = 3_600_000L;

	/** A Thursday. */
	private static final DateUtil START = new DateUtil(2024, 2, 29);

	private final Schichtplan plan = new Schichtplan() {
		@Override
		public DateUtil getValidStart() {
			return START;
		}

		@Override
		public List<Schichtwoche> getSchichtwochen() {
			// Two weeks that take turns. Null marks a day without a target, and 5 * STUNDE / 2 is
			// 150 minutes.
			return Arrays.asList(
					woche(8 * STUNDE, 8 * STUNDE, 8 * STUNDE, 8 * STUNDE, 6 * STUNDE, null, null),
					woche(null, null, null, null, null, 10 * STUNDE, 5 * STUNDE / 2));
		}

		@Override
		public List<SollzeitTage> getSollzeitTage() {
			return Arrays.asList();
		}
	};

	private static Schichtwoche woche(Long mo, Long di, Long mi, Long don, Long fr, Long sa, Long so) {
		return new Schichtwoche() {
			@Override
			public Long getMontag() {
				return mo;
			}

			@Override
			public Long getDienstag() {
				return di;
			}

			@Override
			public Long getMittwoch() {
				return mi;
			}

			@Override
			public Long getDonnerstag() {
				return don;
			}

			@Override
			public Long getFreitag() {
				return fr;
			}

			@Override
			public Long getSamstag() {
				return sa;
			}

			@Override
			public Long getSonntag() {
				return so;
			}
		};
	}

	private Long minuten(int jahr, int monat, int tag) {
		// The contract is passed as null; these weeks give their hours without one.
		Duration soll = plan.getSoll(new DateUtil(jahr, monat, tag), null);
		return soll == null ? null : soll.getMinutenAbsolut();
	}

	@Test
	void noTargetTimeBeforeThePlanStarts() {
		// The day before the start has none, not zero; the start day itself counts.
		assertNull(minuten(2024, 2, 28));
		assertEquals(480L, minuten(2024, 2, 29));
	}

	@Test
	void weeksTakeTurnsCountedFromTheStartAndGiveTheHoursOfTheWeekday() {
		// first week: Thursday 29th to Wednesday 6th
		assertEquals(360L, minuten(2024, 3, 1));
		// Saturday of the first week, which holds nothing.
		assertNull(minuten(2024, 3, 2));
		// Monday the 4th still belongs to the first week, since the weeks turn on Thursdays, the
		// start's weekday.
		assertEquals(480L, minuten(2024, 3, 4));
		assertEquals(480L, minuten(2024, 3, 6));
		// second week: Thursday 7th to Wednesday 13th
		assertNull(minuten(2024, 3, 7));
		assertEquals(600L, minuten(2024, 3, 9));
		assertEquals(150L, minuten(2024, 3, 10));
		assertNull(minuten(2024, 3, 11));
		// then the first again
		assertEquals(480L, minuten(2024, 3, 14));
		assertEquals(480L, minuten(2024, 3, 19));
		// Tuesday the 26th lies in the second week again, which has no Tuesday.
		assertNull(minuten(2024, 3, 26));
	}
}
