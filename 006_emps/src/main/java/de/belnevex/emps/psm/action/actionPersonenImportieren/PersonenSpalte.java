/*
 * Lists the person columns the import understands. Each column has a mandatory flag, an English
 * and a German header text, and the cell type it expects. The two map builders let a header row in
 * either language be resolved back to columns. Each call builds a new HashMap keyed by the exact
 * header text. EMAIL uses "Email" in both languages, so either map resolves it.
 */
package de.belnevex.emps.psm.action.actionPersonenImportieren;

import java.util.HashMap;
import java.util.Map;

enum PersonenSpalte implements ISpalte{
	ANREDE(true, "Salutation", "Anrede", CellDatenTyp.ZEICHEN),
	TITEL(false, "Title", "Titel", CellDatenTyp.ZEICHEN),
	VORNAME(true, "First Name", "Vorname", CellDatenTyp.ZEICHEN),
	NACHNAME(true, "Last Name", "Nachname", CellDatenTyp.ZEICHEN),
	ZUSATZ(false, "Supplement", "Zusatz", CellDatenTyp.ZEICHEN),
	EMAIL(true, "Email", "Email", CellDatenTyp.ZEICHEN),
	GEBURTSTAG(false, "Date of Birth", "Geburtstag", CellDatenTyp.DATUM),
	PERSONALNUMMER(true, "Personnel Number", "Personalnummer", CellDatenTyp.ZAHL),
	KOSTENSTELLE(true, "Cost Centre", "Kostenstelle", CellDatenTyp.ZEICHEN),
	STANDORT(true, "Company Location Number", "Standortnummer", CellDatenTyp.ZAHL),
	TEAM(true, "Team Token", "Team-Kurzzeichen", CellDatenTyp.ZEICHEN),
	EINTRITTSDATUM(true, "Date of Entry in Company", "Firmen-Eintrittsdatum", CellDatenTyp.DATUM),
	SOLLZEIT(false, "Target time in minutes per day", "Sollzeit in Minuten pro Tag", CellDatenTyp.ZAHL),
	ZEITERFASSUNG(false, "Time Recording", "Zeiterfassungsmodus", CellDatenTyp.ZEICHEN),
	LEISTUNGSART(false, "Activity Type", "Leistungsart", CellDatenTyp.ZEICHEN);

	final String englischeBezeichnung;
	/**
	 * Mandatory flag; nine of the fifteen columns set it to true.
	 */
	final boolean pflichfeld;
	private final CellDatenTyp cellDatenTyp;
	final String deutscheBezeichnung;

	PersonenSpalte(boolean pflichfeld, String englischeBezeichnung, String deutscheBezeichnung, CellDatenTyp cellDatenTyp) {
		this.pflichfeld = pflichfeld;
		this.englischeBezeichnung = englischeBezeichnung;
		this.deutscheBezeichnung = deutscheBezeichnung;
		this.cellDatenTyp = cellDatenTyp;
	}

	/**
	 * The labels are distinct within each language, so no entry is overwritten. Matching is exact,
	 * so a header with a different case or extra spaces is not found.
	 */
	static Map<String, PersonenSpalte> getEnglischeBezeichnungMap() {
		Map<String, PersonenSpalte> map = new HashMap<String, PersonenSpalte>();
		for(PersonenSpalte personenSpalte : PersonenSpalte.values()) {
			map.put(personenSpalte.englischeBezeichnung, personenSpalte);
		}
		return map;
	}

	static Map<String, PersonenSpalte> getDeutscheBezeichnungMap() {
		Map<String, PersonenSpalte> map = new HashMap<String, PersonenSpalte>();
		for(PersonenSpalte personenSpalte : PersonenSpalte.values()) {
			map.put(personenSpalte.deutscheBezeichnung, personenSpalte);
		}
		return map;
	}

	@Override
	public CellDatenTyp getCellDatenTyp() {
		return cellDatenTyp;
	}
}
