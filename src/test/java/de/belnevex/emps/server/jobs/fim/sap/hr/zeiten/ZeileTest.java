/*
 * Checks how one fixed-width line of the SAP HR time file is read into a Zeile. SapHrZeile writes
 * test values into the character positions the reader expects and passes the finished string to
 * the Zeile constructor. Each test then reads the result back through the getters and flags. Times
 * are decimal hours, so "7,50" becomes 450 minutes. Day 99 stands for the last day of the month
 * and drops the times, and a 24,00 end becomes one second before midnight. The booking type and
 * remark come from the tail of the line, which a shorter line may lack.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeiten;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.jobs.fim.sap.hr.zeiten.ImportSapHrZeiten.SapBuchungsart;

import org.junit.jupiter.api.Test;

/**
 * Reading one fixed-width line of the SAP HR time import: the columns by position, times given in
 * decimal hours ("7,50" is 07:30), day 99 as the month total row, midnight as end of day and the
 * rows whose times are not taken over.
 */
class ZeileTest {

	/**
	 * Builds a fixed-width line of the SAP HR time file: every value is written right-aligned
	 * into its column, the rest stays blank.
	 */
	static final class SapHrZeile {

		/**
		 * The array length is the line length, so a column beyond it, such as the booking type at
		 * index 107, exists only when the line is long enough.
		 */
		private final char[] zeichen;

		/**
		 * Personnel number, date and row marker start at columns 0, 8 and 16. The number is
		 * written with leading zeros, and the reader gives it back without them, so "00001234"
		 * reads as "1234".
		 */
		SapHrZeile(int laenge, String personalnummer, String datumYyyyMmDd, String kennzeichen) {
			zeichen = new char[laenge];
			Arrays.fill(zeichen, ' ');
			links(0, personalnummer);
			links(8, datumYyyyMmDd);
			links(16, kennzeichen);
		}

		/**
		 * Copies the value in starting at the given column. If the value runs past the line
		 * length, getChars throws an index exception, so the caller must choose a long enough
		 * line.
		 */
		SapHrZeile links(int von, String wert) {
			wert.getChars(0, wert.length(), zeichen, von);
			return this;
		}

		/**
		 * Places the value so its last character sits just before the end column. For example,
		 * "8,00" ending at 39 fills columns 35 to 38.
		 */
		private SapHrZeile rechts(int bis, String wert) {
			return links(bis - wert.length(), wert);
		}

		/**
		 * The numeric fields share this scheme with fixed end columns: target 39, credited 61,
		 * come 72, go 83 and overtime 105.
		 */
		SapHrZeile soll(String wert) {
			return rechts(39, wert);
		}

		SapHrZeile angerechnet(String wert) {
			return rechts(61, wert);
		}

		SapHrZeile kommt(String wert) {
			return rechts(72, wert);
		}

		SapHrZeile geht(String wert) {
			return rechts(83, wert);
		}

		SapHrZeile ueberstunden(String wert) {
			return rechts(105, wert);
		}

		/**
		 * The booking type is a single character at index 107, so only lines of at least 108
		 * characters can carry it.
		 */
		SapHrZeile buchungsart(char art) {
			zeichen[107] = art;
			return this;
		}

		Zeile zeile() {
			return new Zeile(null, new String(zeichen));
		}
	}

	/**
	 * A day row of 108 characters for a fixed person and day, just long enough to hold the booking
	 * type column.
	 */
	private static SapHrZeile tag(String kennzeichen) {
		return new SapHrZeile(108, "00001234", "20170615", kennzeichen);
	}

	@Test
	void aDayRowIsReadColumnByColumn() {
		// Decimal hours turn into minutes: 8,00 gives 480, 7,50 gives 450 and 0,50 gives 30. Come
		// and go of 7,50 and 16,25 become 07:30 and 16:15, and type '3' maps to DIENSTGANG.
		Zeile zeile = tag("A").soll("8,00").angerechnet("7,50").kommt("7,50").geht("16,25").ueberstunden("0,50").buchungsart('3').zeile();

		assertEquals("1234", zeile.getPersonalnummer());
		assertFalse(zeile.isMonthRow);
		assertEquals(new DateUtil(2017, 6, 15), zeile.theDate);
		assertEquals("A", zeile.getZeilenkennzeichen());
		assertEquals(480, zeile.getSollzeit());
		assertEquals(450, zeile.getAngerechnet());
		assertEquals(30, zeile.getUeberstunden());
		assertEquals(7 * 60 + 30, zeile.getKommt().getMinutenAbsolut());
		assertEquals(16 * 60 + 15, zeile.getGeht().getMinutenAbsolut());
		assertEquals(SapBuchungsart.DIENSTGANG, zeile.getSapBuchungsart());
		assertTrue(zeile.isDienstgang());
		assertFalse(zeile.zeitenAusZeileIgnorieren());
	}

	@Test
	void day99IsTheMonthRowOnTheLastDayOfTheMonthWithoutTimes() {
		// February 2016 has 29 days, so day 99 resolves to the 29th, and the come and go values in
		// the line are dropped for the month row.
		Zeile zeile = new SapHrZeile(108, "00001234", "20160299", "A").kommt("7,00").geht("15,00").zeile();

		assertTrue(zeile.isMonthRow);
		assertEquals(new DateUtil(2016, 2, 29), zeile.theDate);
		assertNull(zeile.getKommt());
		assertNull(zeile.getGeht());
		assertTrue(zeile.zeitenAusZeileIgnorieren());
	}

	@Test
	void midnightEndsTheDayOneSecondEarlierAndLaterEndsAreFlagged() {
		Zeile mitternacht = tag("A").kommt("22,00").geht("24,00").zeile();
		Zeile danach = tag("A").kommt("22,00").geht("25,00").zeile();

		// 24,00 becomes 23:59:59, that is (86400 − 1) seconds × 1000 ms, and does not count as
		// past 24. An end of 25,00 sets the flag.
		assertEquals((24 * 60 * 60 - 1) * 1000L, mitternacht.getGeht().getMilliSekundenAbsolut());
		assertFalse(mitternacht.isGehtGroesser24());
		assertTrue(danach.isGehtGroesser24());
	}

	@Test
	void rowsWithoutUsableTimesAreIgnored() {
		// A row's times are ignored when both are zero, when come is missing or when the row
		// marker is blank. A start at 0,00 with a later end is still taken over.
		assertTrue(tag("A").kommt("0,00").geht("0,00").zeile().zeitenAusZeileIgnorieren(), "both midnight");
		assertTrue(tag("A").geht("16,00").zeile().zeitenAusZeileIgnorieren(), "no kommt");
		assertTrue(tag("").kommt("8,00").geht("16,00").zeile().zeitenAusZeileIgnorieren(), "no row marker");
		assertFalse(tag("A").kommt("0,00").geht("8,00").zeile().zeitenAusZeileIgnorieren(), "starts at midnight");
	}

	@Test
	void bookingTypeAndRemarkComeFromTheEndOfTheLine() {
		// 'U' marks a manual rebooking already present in SAP. An unknown character gives no
		// booking type, and a 107-character line has no type column at all.
		Zeile umbuchung = tag("A").buchungsart('U').zeile();
		Zeile unbekannt = tag("A").buchungsart('9').zeile();
		Zeile kurz = new SapHrZeile(107, "00001234", "20170615", "A").zeile();
		Zeile mitText = new SapHrZeile(113, "00001234", "20170615", "A").links(108, " 4985").zeile();

		assertTrue(umbuchung.isManuelleUmbuchungInSapVorhanden());
		assertNull(unbekannt.getSapBuchungsart());
		assertNull(kurz.getSapBuchungsart());
		assertNull(kurz.getBemerkung(false));
		// Without remark text, getBemerkung(false) gives null and getBemerkung(true) gives a
		// fallback text. When the line has text from column 108 on, the fallback is appended after
		// that text.
		assertEquals("Grund unbekannt", kurz.getBemerkung(true));
		assertEquals(" 4985 Grund unbekannt", mitText.getBemerkung(true));
	}
}
