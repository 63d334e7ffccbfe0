/*
 * Checks how ZeitraumdatenOrganisatorischeZuordnung reads the column array of one
 * organisational-assignment line. The lies helpers load fixed values into a LineParser and build
 * the entry from it. The tests then compare the parsed fields, the way zero and empty values are
 * normalised, and equality. The default locale is switched to German for the whole class and put
 * back afterwards, with DateUtil.updateLocale called after each switch.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.LineParser;
import de.belnevex.base.util.LineParser.LineParseException;
import de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum.ZeitraumdatenOrganisatorischeZuordnung.TypPersonenkreis;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Locale;

/**
 * One line of infotype 0001 (organisational assignment) of the SAP HR period import: the period in
 * yyyyMMdd, the site number without one leading "0" or "+" (as the configured sites are keyed),
 * the cost centre without leading zeros, the group of persons by its SAP code; and that the same
 * line read twice is one entry.
 */
class ZeitraumdatenOrganisatorischeZuordnungTest {

	/**
	 * Checked in the German locale, as the program's dates, numbers and texts are German; restored
	 * afterwards.
	 */
	private static Locale localeVorher, anzeigeVorher, formatVorher;

	@BeforeAll
	static void festeEinstellungen() {
		// All three defaults are saved separately because setDefault(Locale) also replaces the
		// DISPLAY and FORMAT categories. Restoring only the main default would leave those
		// categories German.
		localeVorher = Locale.getDefault();
		anzeigeVorher = Locale.getDefault(Locale.Category.DISPLAY);
		formatVorher = Locale.getDefault(Locale.Category.FORMAT);
		Locale.setDefault(Locale.GERMANY);
		// Called after each change of the default, here and when restoring, so that DateUtil is
		// brought in line with the new locale.
		DateUtil.updateLocale();
	}

	@AfterAll
	static void einstellungenZurueck() {
		// The main default is restored first and the categories after it, because setting the main
		// default overwrites both categories.
		Locale.setDefault(localeVorher);
		Locale.setDefault(Locale.Category.DISPLAY, anzeigeVorher);
		Locale.setDefault(Locale.Category.FORMAT, formatVorher);
		DateUtil.updateLocale();
	}

	/**
	 * Builds the entry from raw column values through a LineParser. The constructor may throw
	 * LineParseException, which the tests pass on.
	 */
	private static ZeitraumdatenOrganisatorischeZuordnung lies(String... spalten) throws LineParseException {
		LineParser lineParser = new LineParser();
		lineParser.setLineArray(spalten);
		return new ZeitraumdatenOrganisatorischeZuordnung(lineParser);
	}

	private static ZeitraumdatenOrganisatorischeZuordnung lies(String werk, String kostenstelle, String personenkreis) throws LineParseException {
		// Column order: personnel number, start, end, infotype code, site, cost centre, master
		// area and group of persons, followed by three more columns. The second of those is read
		// as orgeinheitKuerzel. Only site, cost centre and group vary between calls.
		return lies("00012345", "20170101", "99991231", "0001", werk, kostenstelle, "MB1", personenkreis, "50001234", "ABT-X", "Abteilung X");
	}

	@Test
	void aLineIsReadColumnByColumn() throws LineParseException {
		ZeitraumdatenOrganisatorischeZuordnung zuordnung = lies("0042", "000815", "AT");

		assertEquals("00012345", zuordnung.personalnummer);
		assertEquals(ImportSapHrZeitraum.Infotyp.ORGANISATORISCHE_ZUORDNUNG, zuordnung.infotyp);
		assertEquals(new DateUtil(2017, 1, 1), zuordnung.start);
		assertEquals(new DateUtil(9999, 12, 31), zuordnung.ende);
		// Site "0042" loses just one leading zero and becomes "042", while cost centre "000815"
		// loses all of them and becomes "815".
		assertEquals("042", zuordnung.standortnummer);
		assertEquals("815", zuordnung.kostenstelle);
		assertEquals("MB1", zuordnung.meisterbereich);
		// The group code "AT" maps to AUSSERTARFIF.
		assertEquals(TypPersonenkreis.AUSSERTARFIF, zuordnung.personenkreis);
		assertEquals("ABT-X", zuordnung.orgeinheitKuerzel);
	}

	@Test
	void emptyOrZeroValuesBecomeNull() throws LineParseException {
		// A leading "+" is stripped like a single zero, and the group code "S" maps to
		// LEIHARBEITER.
		assertEquals("49", lies("+49", "1", "S").standortnummer);
		assertEquals(TypPersonenkreis.LEIHARBEITER, lies("+49", "1", "S").personenkreis);

		// A site of "0", an all-zero cost centre and the unknown group code "X" each become null,
		// just as empty columns do below.
		ZeitraumdatenOrganisatorischeZuordnung nullen = lies("0", "0000", "X");
		assertNull(nullen.standortnummer);
		assertNull(nullen.kostenstelle);
		assertNull(nullen.personenkreis);

		ZeitraumdatenOrganisatorischeZuordnung leer = lies("", "", "");
		assertNull(leer.standortnummer);
		assertNull(leer.kostenstelle);
		assertNull(leer.personenkreis);
	}

	@Test
	void theSameLineReadTwiceIsOneEntry() throws LineParseException {
		// Equal column values give equal entries with equal hash codes. A different personnel
		// number or start date makes the entries differ.
		assertEquals(lies("42", "815", "AT"), lies("42", "815", "AT"));
		assertEquals(lies("42", "815", "AT").hashCode(), lies("42", "815", "AT").hashCode());
		assertNotEquals(lies("42", "815", "AT"),
				lies("00099999", "20170101", "99991231", "0001", "42", "815", "MB1", "AT", "50001234", "ABT-X", "Abteilung X"));
		assertNotEquals(lies("42", "815", "AT"),
				lies("00012345", "20170201", "99991231", "0001", "42", "815", "MB1", "AT", "50001234", "ABT-X", "Abteilung X"));
	}
}
