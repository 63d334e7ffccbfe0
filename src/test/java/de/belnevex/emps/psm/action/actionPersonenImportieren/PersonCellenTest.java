package de.belnevex.emps.psm.action.actionPersonenImportieren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * A person's row of the person import of the personnel management (PSM), as the import turns it
 * into a person and a work contract: first and last name are written with a capital at the start
 * of each word (also after a hyphen) and small letters elsewhere; the time recording mode "manuel"
 * makes the person a manual booker of hours with time recording, "no" or an empty cell means no
 * time recording, any other mode time recording without manual booking.
 */
class PersonCellenTest {

	/**
	 * An in-memory workbook in the old .xls format, closed after each test.
	 */
	private final Workbook mappe = new HSSFWorkbook();
	/**
	 * All cells sit in one row, at the column index given.
	 */
	private final Row zeile = mappe.createSheet("Personen").createRow(1);

	@AfterEach
	void schliesse() throws IOException {
		mappe.close();
	}

	private PersonCellen person(String vorname, String nachname, String zeiterfassung) {
		Map<PersonenSpalte, Cell> zellen = new HashMap<>();
		zellen.put(PersonenSpalte.VORNAME, zelle(0, vorname));
		zellen.put(PersonenSpalte.NACHNAME, zelle(1, nachname));
		zellen.put(PersonenSpalte.ZEITERFASSUNG, zelle(2, zeiterfassung));
		return new PersonCellen(zellen);
	}

	private Cell zelle(int spalte, String wert) {
		Cell zelle = zeile.createCell(spalte);
		// A null value leaves the cell created but blank, which is the empty-cell case.
		if (wert != null) {
			zelle.setCellValue(wert);
		}
		return zelle;
	}

	@Test
	void namesGetACapitalAtTheStartOfEachWord() {
		// Every word is capitalised, including "von der", and so is the part after a hyphen.
		PersonCellen person = person("ANNA-maria", "von der HEIDE", "no");

		assertEquals("Anna-Maria", person.getVorname());
		assertEquals("Von Der Heide", person.getNachname());
		// The name reads as "last, first".
		assertEquals("Von Der Heide, Anna-Maria", person.toString());
	}

	@Test
	void theTimeRecordingModeDecidesOnTimeRecordingAndManualBooking() {
		// The mode must be spelled "manuel" for manual booking.
		PersonCellen manuell = person("Eva", "Berg", "manuel");
		assertTrue(manuell.isZeiterfassung());
		assertTrue(manuell.isManuellerBucherStunden());

		PersonCellen terminal = person("Eva", "Berg", "terminal");
		assertTrue(terminal.isZeiterfassung());
		assertFalse(terminal.isManuellerBucherStunden());

		// Both "no" and a blank cell mean no time recording.
		for (String ohne : new String[] { "no", null }) {
			PersonCellen keine = person("Eva", "Berg", ohne);
			assertFalse(keine.isZeiterfassung(), ohne);
			assertFalse(keine.isManuellerBucherStunden(), ohne);
		}
	}
}
