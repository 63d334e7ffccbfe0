/*
 * The static helpers are called on the class, and the instance ones on an object from
 * TestStandIns.persistentObject(). Before all tests the locale is switched to Germany and DateUtil
 * is told of it; after all tests both are restored. Test dates are built by GregorianCalendar in
 * the default time zone.
 */
package de.belnevex.emps.server.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import de.belnevex.base.util.DateUtil;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The SQL conditions that the data model builds for its getAll selections (bookings, absences,
 * holidays of a period, …): a date range in either order, an open range end, a single day, a
 * point in time, and text escaped for use inside an SQL string.
 */
class PersistentEMPSObjectTest {

	/**
	 * Checked in the German locale, as the program's dates, numbers and texts are German; restored
	 * afterwards.
	 */
	private static Locale localeVorher, anzeigeVorher, formatVorher;

	@BeforeAll
	static void festeEinstellungen() {
		// Locale.setDefault(Locale) overwrites the DISPLAY and FORMAT defaults as well, so each
		// one is saved on its own to be restored.
		localeVorher = Locale.getDefault();
		anzeigeVorher = Locale.getDefault(Locale.Category.DISPLAY);
		formatVorher = Locale.getDefault(Locale.Category.FORMAT);
		Locale.setDefault(Locale.GERMANY);
		// Must follow setDefault, so that DateUtil picks up the locale just set.
		DateUtil.updateLocale();
	}

	@AfterAll
	static void einstellungenZurueck() {
		Locale.setDefault(localeVorher);
		Locale.setDefault(Locale.Category.DISPLAY, anzeigeVorher);
		Locale.setDefault(Locale.Category.FORMAT, formatVorher);
		DateUtil.updateLocale();
	}

	private final PersistentEMPSObject object = TestStandIns.persistentObject();

	private static Date datum(int jahr, int monat, int tag, int stunde, int minute, int sekunde) {
		// GregorianCalendar counts months from 0, so datum(2024, 3, ...) passes 2 for March.
		return new GregorianCalendar(jahr, monat - 1, tag, stunde, minute, sekunde).getTime();
	}

	@Test
	void dateRangeIsOrderedAndAnOpenEndComparesWithTheOtherEndOnly() {
		// The 10:00 time of day does not appear in the date condition.
		Date maerzErster = datum(2024, 3, 1, 10, 0, 0);
		Date maerzLetzter = datum(2024, 3, 31, 0, 0, 0);

		// Month and day carry no leading zero: '2024-3-1'.
		String erwartet = "stand_geleistet between '2024-3-1'::date and '2024-3-31'::date";
		assertEquals(erwartet, PersistentEMPSObject.attributBetweenDates("stand_geleistet", maerzErster, maerzLetzter));
		// The ends given in reverse order produce the same between condition.
		assertEquals(erwartet, PersistentEMPSObject.attributBetweenDates("stand_geleistet", maerzLetzter, maerzErster));
		assertEquals("datum >= '2024-3-1'::date", PersistentEMPSObject.attributBetweenDates("datum", maerzErster, null));
		assertEquals("datum <= '2024-3-31'::date", PersistentEMPSObject.attributBetweenDates("datum", null, maerzLetzter));
		// With neither end given, the condition is "true" and matches every row.
		assertEquals("true", PersistentEMPSObject.attributBetweenDates("datum", null, null));
	}

	@Test
	void timestampRangeKeepsTheTimeOfDay() {
		Date frueh = datum(2024, 12, 5, 7, 5, 9);
		Date spaet = datum(2024, 12, 5, 18, 30, 0);

		// spaet is passed first, yet the output starts with the earlier time; time fields are not
		// padded either (7:5:9).
		assertEquals("stempelzeit between '2024-12-5 7:5:9'::timestamp and '2024-12-5 18:30:0'::timestamp",
				object.attributBetweenTimestamps("stempelzeit", spaet, frueh));
		assertEquals("stempelzeit >= '2024-12-5 7:5:9'::timestamp", object.attributBetweenTimestamps("stempelzeit", frueh, null));
		// A null date gives null, not a string.
		assertNull(object.sqlTimestamp(null));
	}

	@Test
	void singleDayComparesTheDatePartAndNoDayMatchesNothing() {
		// The attribute is cast to a date, so 23:59:59 on that day still matches its date.
		assertEquals("stand_geleistet::date = '2024-2-29'::date",
				PersistentEMPSObject.attributEqualsDate("stand_geleistet", datum(2024, 2, 29, 23, 59, 59)));
		// A null day gives "false", which matches no row.
		assertEquals("false", PersistentEMPSObject.attributEqualsDate("stand_geleistet", null));
	}

	@Test
	void textForAnSqlStringHasQuotesBackslashesAndLikeWildcardsEscaped() {
		// The single quote is doubled, % and _ get a backslash, and the backslash is doubled; in
		// the input, "\\n" is a backslash followed by n, not a newline.
		assertEquals("O''Neil 100\\% a\\_b \\\\n", object.escapeSQLText("O'Neil 100% a_b \\n"));
	}

}
