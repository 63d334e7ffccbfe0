package de.belnevex.emps.base.ui.kalender.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;
import java.util.TimeZone;

import de.belnevex.base.util.DateUtil;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The German working-day model that the personnel planning (PEP) gives its calendar for choosing a
 * period: weekends, the fixed holidays and the holidays that move with Easter Sunday (Gauss's
 * Easter formula with its two exceptions) are no working days and carry the holiday's name, and
 * the number of working days of a period leaves them out.
 */
class GermanWorkingDayModelTest {

	/**
	 * Checked in the German locale, as the program's dates, numbers and texts are German; restored
	 * afterwards.
	 */
	private static Locale localeVorher, anzeigeVorher, formatVorher;

	@BeforeAll
	static void festeEinstellungen() {
		localeVorher = Locale.getDefault();
		anzeigeVorher = Locale.getDefault(Locale.Category.DISPLAY);
		formatVorher = Locale.getDefault(Locale.Category.FORMAT);
		Locale.setDefault(Locale.GERMANY);
		DateUtil.updateLocale();
	}

	@AfterAll
	static void einstellungenZurueck() {
		Locale.setDefault(localeVorher);
		Locale.setDefault(Locale.Category.DISPLAY, anzeigeVorher);
		Locale.setDefault(Locale.Category.FORMAT, formatVorher);
		DateUtil.updateLocale();
	}

	private final GermanWorkingDayModel modell = new GermanWorkingDayModel();

	/**
	 * Months count from 1 here (March is 3), unlike the constants of Calendar.
	 */
	private boolean arbeitstag(int jahr, int monat, int tag) {
		return modell.isWorkingDay(new DateUtil(jahr, monat, tag));
	}

	private String feiertag(int jahr, int monat, int tag) {
		return modell.getHolidayName(new DateUtil(jahr, monat, tag));
	}

	@Test
	void holidaysThatMoveWithEasterSunday() {
		// Easter Sunday 2024 is March 31
		assertEquals("Karfreitag", feiertag(2024, 3, 29));
		// Maundy Thursday is no holiday.
		assertTrue(arbeitstag(2024, 3, 28));
		assertEquals("Ostermontag", feiertag(2024, 4, 1));
		assertTrue(arbeitstag(2024, 4, 2));
		assertEquals("Christi Himmelfahrt", feiertag(2024, 5, 9));
		assertEquals("Pfingstmontag", feiertag(2024, 5, 20));

		// Easter Sunday 2025 is April 20
		assertEquals("Karfreitag", feiertag(2025, 4, 18));
		assertEquals("Ostermontag", feiertag(2025, 4, 21));
		assertTrue(arbeitstag(2025, 3, 31));
	}

	@Test
	void theTwoExceptionsOfTheEasterFormula() {
		// by the plain formula Easter Sunday would be April 26, 1981 and April 25, 1954; it is April 19 and April 18
		assertEquals("Ostermontag", feiertag(1981, 4, 20));
		// By the plain formula April 27, 1981 would be Easter Monday. It is a working day only
		// because the exception is applied.
		assertTrue(arbeitstag(1981, 4, 27));
		assertEquals("Ostermontag", feiertag(1954, 4, 19));
		assertTrue(arbeitstag(1954, 4, 26));
		// 2049 falls under the same exception as 1954, with Easter Sunday on April 18.
		assertEquals("Ostermontag", feiertag(2049, 4, 19));
	}

	@Test
	void fixedHolidaysAndWeekends() {
		assertEquals("Neujahr", feiertag(2025, 1, 1));
		assertEquals("Tag d.dt.Einheit", feiertag(2024, 10, 3));
		assertEquals("Heiligabend", feiertag(2024, 12, 24));
		assertEquals("Sylvester", feiertag(2024, 12, 31));
		// March 9, 2024 is a Saturday.
		assertFalse(arbeitstag(2024, 3, 9));
		// A Sunday is no working day, but it has no holiday name, so the name is empty.
		assertEquals("", feiertag(2024, 3, 10));
		assertTrue(arbeitstag(2024, 3, 11));
		assertEquals("", feiertag(2024, 3, 11));
	}

	@Test
	void numberOfWorkingDaysLeavesOutWeekendsAndHolidays() {
		// Mon 23rd, Fri 27th and Mon 30th; 24th to 26th and 31st are holidays
		assertEquals(3.0, modell.getNumberOfWorkingDays(new DateUtil(2024, 12, 23), new DateUtil(2024, 12, 31)));
		// Easter 2024: Monday to Thursday before, and the Tuesday after, which ends the period
		assertEquals(5.0, modell.getNumberOfWorkingDays(new DateUtil(2024, 3, 25), new DateUtil(2024, 4, 2)));
	}

	@Test
	void goodFridayStaysOnItsDayWhenSummerTimeBeginsBeforeEaster() {
		// The default zone is changed only for this check and is put back in finally, so other
		// tests keep their zone.
		TimeZone vorher = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			// In Berlin summer time begins at 2:00 on March 28, 2027, which is Easter Sunday
			// itself, so that day has only 23 hours.
			GermanWorkingDayModel modellInBerlin = new GermanWorkingDayModel();
			// Easter Sunday 2027 is March 28
			assertFalse(modellInBerlin.isWorkingDay(new DateUtil(2027, 3, 26)));
			assertTrue(modellInBerlin.isWorkingDay(new DateUtil(2027, 3, 25)));
		} finally {
			TimeZone.setDefault(vorher);
		}
	}
}
