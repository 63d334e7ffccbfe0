package de.belnevex.emps.server.dataModel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import de.belnevex.base.util.DateUtil;

import org.junit.jupiter.api.Test;

/**
 * The working-day model of a location (Location), which the capacity planning, the time accounts
 * and the calendars read: the weekend days come from the country of the location's postcode, the
 * bank holidays linked to the location lower a day by their valuation (a half holiday leaves half a
 * working day), a bank holiday wins over a weekend day and over a bridge day. The location's
 * holidays, bridge days and postcode are held in fields here.
 */
class LocationTest {

	/** Monday of the week used below. */
	private static final DateUtil MO = new DateUtil(2024, 3, 4);

	private final List<XBankholidayLocation> feiertage = new ArrayList<>();
	private final List<Brueckentage> brueckentage = new ArrayList<>();
	/**
	 * Not final, so a test can switch the location to another country's weekend.
	 */
	private Plz plz = plzMitWochenende(Calendar.SATURDAY, Calendar.SUNDAY);

	private final Location standort = new Location() {
		@Override
		public Plz getPlz() {
			return plz;
		}

		@Override
		public List<XBankholidayLocation> getXBankholidayLocation() {
			return feiertage;
		}

		@Override
		public List<Brueckentage> getBrueckentage() {
			return brueckentage;
		}
	};

	private static Plz plzMitWochenende(int tag1, int tag2) {
		Country land = new Country() {
			@Override
			public int getWeekendDay1() {
				return tag1;
			}

			@Override
			public int getWeekendDay2() {
				return tag2;
			}
		};
		State bundesland = new State() {
			@Override
			public Country getCountry() {
				return land;
			}
		};
		return new Plz() {
			@Override
			public State getState() {
				return bundesland;
			}
		};
	}

	private void feiertag(DateUtil datum, String name, double bewertung) {
		Bankholiday feiertag = new Bankholiday() {
			@Override
			public DateUtil getDate() {
				return datum;
			}

			@Override
			public String getName() {
				return name;
			}
		};
		feiertage.add(new XBankholidayLocation() {
			@Override
			public Bankholiday getBankHoliday() {
				return feiertag;
			}

			@Override
			public double getValuation() {
				return bewertung;
			}
		});
	}

	private void brueckentag(DateUtil datum, String name) {
		brueckentage.add(new Brueckentage() {
			@Override
			public DateUtil getDatum() {
				return datum;
			}

			@Override
			public String getName() {
				return name;
			}
		});
	}

	private static DateUtil tag(int plusTage) {
		return MO.addDay(plusTage);
	}

	@Test
	void workingDaysOfARangeLessWeekendAndTheValuationOfHolidays() {
		feiertag(tag(2), "Ganzer Feiertag", 1.0);
		feiertag(tag(4), "Halber Feiertag", 0.5);
		// A holiday on a weekend day lowers nothing, so the week gives 5 − 1 − 0.5 = 3.5.
		feiertag(tag(5), "Feiertag am Samstag", 1.0);

		// Monday to Sunday: five weekdays, less one full and one half holiday
		assertEquals(3.5, standort.getNumberOfWorkingDays(tag(0), tag(6)), 1e-9);
		// Reversed bounds give the same count.
		assertEquals(3.5, standort.getNumberOfWorkingDays(tag(6), tag(0)), 1e-9);
		assertEquals(0.5, standort.getNumberOfWorkingDays(tag(4)), 1e-9);
		assertEquals(0.0, standort.getNumberOfWorkingDays(tag(5)), 1e-9);
		assertEquals(1.0, standort.getNumberOfWorkingDays(tag(3)), 1e-9);

		// a country whose weekend is Friday and Saturday
		plz = plzMitWochenende(Calendar.FRIDAY, Calendar.SATURDAY);
		// With a Friday and Saturday weekend, Monday to Thursday and Sunday make five days. Less
		// the full holiday on Wednesday that gives 4.0. The half holiday falls on the Friday, a
		// weekend day, and lowers nothing.
		assertEquals(4.0, standort.getNumberOfWorkingDays(tag(0), tag(6)), 1e-9);
	}

	@Test
	void workingDayListLeavesOutWeekendsAndFullHolidaysAcrossAMonthEnd() {
		DateUtil mi = new DateUtil(2024, 2, 28);
		feiertag(new DateUtil(2024, 3, 1), "Ganzer Feiertag", 1.0);
		feiertag(new DateUtil(2024, 3, 4), "Halber Feiertag", 0.5);

		List<DateUtil> arbeitstage = standort.getArbeitstage(mi, new DateUtil(2024, 3, 5));

		// The list covers the leap day and the month end. It drops the weekend and the full
		// holiday but keeps the half holiday.
		assertEquals(List.of(mi, new DateUtil(2024, 2, 29), new DateUtil(2024, 3, 4), new DateUtil(2024, 3, 5)), arbeitstage);
	}

	@Test
	void dayTypeAndNameOfTheDay() {
		feiertag(tag(2), "Feiertag", 1.0);
		feiertag(tag(5), "Feiertag am Samstag", 1.0);
		brueckentag(tag(3), "Brückentag");
		// A bridge day on a holiday: the holiday's name wins, as shown below.
		brueckentag(tag(2), "Brückentag am Feiertag");

		// In this Saturday and Sunday weekend, a working day gives 10, a Saturday 11, a Sunday 12
		// and a holiday 13.
		assertEquals(10, standort.getDayType(tag(0)));
		assertEquals(13, standort.getDayType(tag(2)));
		// a holiday wins over the weekend
		assertEquals(13, standort.getDayType(tag(5)));
		assertEquals(11, standort.getDayType(tag(12)));
		assertEquals(12, standort.getDayType(tag(6)));
		assertTrue(standort.isWorkingDay(tag(1)));
		assertFalse(standort.isWorkingDay(tag(2)));
		assertFalse(standort.isWorkingDay(tag(6)));

		assertEquals("Feiertag", standort.getHolidayName(tag(2)));
		assertEquals("Brückentag", standort.getHolidayName(tag(3)));
		assertNull(standort.getHolidayName(tag(1)));
		// A bridge day also counts as a holiday for isFeiertag.
		assertTrue(standort.isFeiertag(tag(3)));
		assertFalse(standort.isFeiertag(tag(1)));
	}
}
