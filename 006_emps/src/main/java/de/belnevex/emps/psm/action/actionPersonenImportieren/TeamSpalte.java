/*
 * Describes each importable column of the team sheet with its mandatory flag, its two header
 * labels and its cell data type. The two map builders let an import find a column from whichever
 * language a sheet's header row uses.
 */
package de.belnevex.emps.psm.action.actionPersonenImportieren;

import java.util.HashMap;
import java.util.Map;

/**
 * Importable team columns of the team sheet, matched by English or German header. pflichfeld marks
 * a mandatory column.
 */
enum TeamSpalte implements ISpalte {
	KURZZEICHEN(true, "Team Token", "Team-Kurzzeichen", CellDatenTyp.ZEICHEN),
	NAME(true, "Team Name", "Team-Name", CellDatenTyp.ZEICHEN);

	final boolean pflichfeld;
	final String englischeBezeichnung;
	final String deutscheBezeichnung;
	private final CellDatenTyp cellDatenTyp;

	TeamSpalte(boolean pflichfeld, String englischeBezeichnung, String deutscheBezeichnung, CellDatenTyp cellDatenTyp) {
		this.pflichfeld = pflichfeld;
		this.englischeBezeichnung = englischeBezeichnung;
		this.deutscheBezeichnung = deutscheBezeichnung;
		this.cellDatenTyp = cellDatenTyp;
	}

	/**
	 * Builds a new map on every call, keyed by the English header, with one entry per constant;
	 * for example, "Team Name" maps to NAME. The lookup compares the whole label exactly and is
	 * case-sensitive.
	 */
	static Map<String, TeamSpalte> getEnglischeBezeichnungMap() {
		Map<String, TeamSpalte> map = new HashMap<String, TeamSpalte>();
		for (TeamSpalte teamSpalte : TeamSpalte.values()) {
			map.put(teamSpalte.englischeBezeichnung, teamSpalte);
		}
		return map;
	}

	/**
	 * Works like the English map but is keyed by the German header; for example,
	 * "Team-Kurzzeichen" maps to KURZZEICHEN.
	 */
	static Map<String, TeamSpalte> getDeutscheBezeichnungMap() {
		Map<String, TeamSpalte> map = new HashMap<String, TeamSpalte>();
		for (TeamSpalte teamSpalte : TeamSpalte.values()) {
			map.put(teamSpalte.deutscheBezeichnung, teamSpalte);
		}
		return map;
	}

	@Override
	public CellDatenTyp getCellDatenTyp() {
		return cellDatenTyp;
	}
}
