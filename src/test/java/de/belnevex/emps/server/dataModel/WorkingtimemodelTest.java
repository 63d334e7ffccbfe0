package de.belnevex.emps.server.dataModel;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.List;

import de.belnevex.base.util.DateUtil;

import org.junit.jupiter.api.Test;

/**
 * Which daily model (core and flexible times, breaks) a working time model gives for a date
 * (Workingtimemodel.getTagesModell), as the time account uses it for a person: the week models take
 * turns week by week counted from the model's start, the start day counts and the end day does not,
 * and within the week the daily model valid on the date's weekday applies.
 */
class WorkingtimemodelTest {

	/** A Wednesday. */
	private static final DateUtil START = new DateUtil(2024, 3, 6);

	/**
	 * Stays null, meaning a model without end, unless a test sets it.
	 */
	private DateUtil ende;

	/**
	 * Early and late are valid on the same weekdays, so only the week decides which applies.
	 */
	private final Dailymodel frueh = tagesmodell("frueh", true, true, true, true, true, false, false);
	private final Dailymodel samstag = tagesmodell("samstag", false, false, false, false, false, true, false);
	private final Dailymodel spaet = tagesmodell("spaet", true, true, true, true, true, false, false);

	private final Workingtimemodel modell = new Workingtimemodel() {
		@Override
		public DateUtil getValidStart() {
			return START;
		}

		@Override
		public DateUtil getValidEnde() {
			return ende;
		}

		@Override
		public List<Weekmodel> getWeeklyModels() {
			// Two week models. The first has early on weekdays plus Saturday; the second has late
			// only, with nothing for the weekend.
			return Arrays.asList(woche(frueh, samstag), woche(spaet));
		}
	};

	private static Dailymodel tagesmodell(String name, boolean mo, boolean di, boolean mi, boolean don, boolean fr, boolean sa, boolean so) {
		return new Dailymodel() {
			@Override
			public String toString() {
				return name;
			}

			@Override
			public boolean getValidMo() {
				return mo;
			}

			@Override
			public boolean getValidDi() {
				return di;
			}

			@Override
			public boolean getValidMi() {
				return mi;
			}

			@Override
			public boolean getValidDo() {
				return don;
			}

			@Override
			public boolean getValidFr() {
				return fr;
			}

			@Override
			public boolean getValidSa() {
				return sa;
			}

			@Override
			public boolean getValidSo() {
				return so;
			}
		};
	}

	private static Weekmodel woche(Dailymodel... tagesmodelle) {
		return new Weekmodel() {
			@Override
			public List<Dailymodel> getDailyModels() {
				return Arrays.asList(tagesmodelle);
			}
		};
	}

	private Dailymodel am(int jahr, int monat, int tag) {
		return modell.getTagesModell(new DateUtil(jahr, monat, tag));
	}

	@Test
	void weekModelsTakeTurnsInWeeksCountedFromTheStart() {
		assertSame(frueh, am(2024, 3, 6));
		// Tuesday 12th is still in the first week, as weeks are counted from the Wednesday start
		assertSame(frueh, am(2024, 3, 12));
		// The 13th is 7 days after the start, so it falls in the second week. The 20th, 14 days
		// after, is back in the first, as two week models alternate.
		assertSame(spaet, am(2024, 3, 13));
		assertSame(spaet, am(2024, 3, 19));
		assertSame(frueh, am(2024, 3, 20));
	}

	@Test
	void theWeekdayPicksTheDailyModelValidOnIt() {
		assertSame(samstag, am(2024, 3, 9));
		// Sunday: no daily model is valid on it in either week.
		assertNull(am(2024, 3, 10));
		// the second week has no model for Saturday
		assertNull(am(2024, 3, 16));
	}

	@Test
	void startDayCountsAndEndDayDoesNot() {
		ende = new DateUtil(2024, 3, 14);

		assertNull(am(2024, 3, 5));
		assertSame(frueh, am(2024, 3, 6));
		assertSame(spaet, am(2024, 3, 13));
		// The end day, 14 March, is excluded although the 13th before it still has a model.
		assertNull(am(2024, 3, 14));
	}
}
