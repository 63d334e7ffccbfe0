/*
 * Names the schicht table and its twelve columns. SchichtBean reads and writes its elements by
 * these names and uses every column constant except SPALTE_ID.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Konstanten fuer die Entitaet Schicht.
 *
 *
 */
public interface SchichtBeanConstants {
	public static final String TABLE_NAME = "schicht";

	public static final String SPALTE_AUFWAND = "aufwand";

	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	/**
	 * dienstplan_id, schichtmodell_id and wiederholung_id hold Long ids that SchichtBean resolves
	 * to objects; the other columns hold plain values.
	 */
	public static final String SPALTE_DIENSTPLAN_ID = "dienstplan_id";

	public static final String SPALTE_FLEXIBLEARBEITSZEIT = "flexiblearbeitszeit";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_KUERZEL = "kuerzel";

	public static final String SPALTE_NAME = "name";

	public static final String SPALTE_SCHICHT_ENDE = "schicht_ende";

	public static final String SPALTE_SCHICHT_START = "schicht_start";

	public static final String SPALTE_SCHICHTMODELL_ID = "schichtmodell_id";

	public static final String SPALTE_VORLAGE = "vorlage";

	public static final String SPALTE_WIEDERHOLUNG_ID = "wiederholung_id";
}
