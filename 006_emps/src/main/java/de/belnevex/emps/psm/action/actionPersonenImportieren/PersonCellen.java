/*
 * Wraps one person row of the spreadsheet as a map from column to Apache POI cell, with typed
 * getters that read each cell on demand. Each getter expects the map to hold a cell for its
 * column, of the type the column declares (text, number or date). A missing cell or a mismatched
 * POI cell type throws instead of returning a value. First and last names are normalised to
 * capitalised words. The time-recording flags are derived from the ZEITERFASSUNG text, while the
 * other flags are fixed to false.
 */
package de.belnevex.emps.psm.action.actionPersonenImportieren;

import java.util.Date;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;

class PersonCellen {

	final Map<PersonenSpalte, Cell> personenDatenMap;

	PersonCellen(Map<PersonenSpalte, Cell> personenDatenMap) {
		this.personenDatenMap = personenDatenMap;
	}

	String getVorname() {
		return jedesNeueWortErsteBuchstabeGrossAndereKlein(personenDatenMap.get(PersonenSpalte.VORNAME).getStringCellValue());
	}

	String getNachname() {
		return jedesNeueWortErsteBuchstabeGrossAndereKlein(personenDatenMap.get(PersonenSpalte.NACHNAME).getStringCellValue());
	}

	@Override
	public String toString() {
		// Used as the tree label, for example "Müller, Anna".
		return getNachname() + ", " + getVorname();
	}

	/**
	 * Uppercases the first character and every character that follows a space or hyphen, and
	 * lowercases all others. So "anna-MARIA von berg" becomes "Anna-Maria Von Berg". Other
	 * separators, such as an apostrophe, do not start a new word. An empty string returns an empty
	 * string.
	 */
	static String jedesNeueWortErsteBuchstabeGrossAndereKlein(String wert) {
		String ret = "";

		char last = 0;

		for(int i = 0; i < wert.length(); i++) {
			char charAt = wert.charAt(i);
			if(i == 0 || last == ' ' || last == '-') {
				ret += Character.toUpperCase(charAt);
			} else {
				ret += Character.toLowerCase(charAt);
			}
			last = charAt;
		}
		return ret;
	}

	String getZusatz() {
		return personenDatenMap.get(PersonenSpalte.ZUSATZ).getStringCellValue();
	}

	/**
	 * POI numeric cells always yield a double, even for whole numbers such as 1234.0.
	 */
	double getPersonalnummer() {
		return personenDatenMap.get(PersonenSpalte.PERSONALNUMMER).getNumericCellValue();
	}

	String getAnrede() {
		return personenDatenMap.get(PersonenSpalte.ANREDE).getStringCellValue();
	}

	String getEmail() {
		return personenDatenMap.get(PersonenSpalte.EMAIL).getStringCellValue();
	}

	String getTitel() {
		return personenDatenMap.get(PersonenSpalte.TITEL).getStringCellValue();
	}

	String getZeiterfassung() {
		return personenDatenMap.get(PersonenSpalte.ZEITERFASSUNG).getStringCellValue();
	}

	Date getGeburtstag() {
		return personenDatenMap.get(PersonenSpalte.GEBURTSTAG).getDateCellValue();
	}

	public boolean isManuellerBucherStunden() {
		String zeiterfassung = getZeiterfassung();
		// Only the exact text "manuel", in lowercase, gives true.
		if(zeiterfassung.equals("manuel")) {
			return true;
		}
		return false;
	}

	public boolean isManuellerBucherZeit() {
		return false;
	}

	public boolean isAussendienst() {
		return false;
	}

	public boolean isZeiterfassung() {
		String zeiterfassung = getZeiterfassung();
		// Any non-empty value other than "no" turns time recording on, so "manuel" counts here
		// too.
		if(zeiterfassung != null && !zeiterfassung.isEmpty() && !zeiterfassung.equals("no")) {
			return true;
		}
		return false;
	}

	public boolean isExterneZeiterfassung() {
		return false;
	}

	public boolean isArbeitszeitLautSollzeit() {
		return false;
	}

	public boolean isArbeitszeitLautLeistungerfassung() {
		return false;
	}

	public double getStandort() {
		return personenDatenMap.get(PersonenSpalte.STANDORT).getNumericCellValue();
	}

	public String getKostenstelle() {
		return personenDatenMap.get(PersonenSpalte.KOSTENSTELLE).getStringCellValue();
	}

	public Date getEintrittsdatum() {
		return personenDatenMap.get(PersonenSpalte.EINTRITTSDATUM).getDateCellValue();
	}

	public double getSollzeitInMinuten() {
		return personenDatenMap.get(PersonenSpalte.SOLLZEIT).getNumericCellValue();
	}

	public String getLeistungsart() {
		return personenDatenMap.get(PersonenSpalte.LEISTUNGSART).getStringCellValue();
	}
}
