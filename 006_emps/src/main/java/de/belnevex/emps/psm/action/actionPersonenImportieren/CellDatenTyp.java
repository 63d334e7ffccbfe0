package de.belnevex.emps.psm.action.actionPersonenImportieren;

/**
 * Der Zelltyp der einzelnen Spalten der Excel-Datei
 */
enum CellDatenTyp {
	/**
	 * Text cell.
	 */
	ZEICHEN,
	/**
	 * Numeric cell.
	 */
	ZAHL,
	/**
	 * Date cell.
	 */
	DATUM,
	/**
	 * Boolean cell.
	 */
	WAHR
}
