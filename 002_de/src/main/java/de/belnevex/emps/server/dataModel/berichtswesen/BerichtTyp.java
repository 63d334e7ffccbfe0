package de.belnevex.emps.server.dataModel.berichtswesen;

/**
 * Art eines Berichts; der Name steht in der Spalte bericht_typ.
 */
public enum BerichtTyp {
	/**
	 * Stored by name, so renaming a constant breaks rows already saved.
	 */
	BERICHT,
	DATEN_EXPORTIEREN
}
