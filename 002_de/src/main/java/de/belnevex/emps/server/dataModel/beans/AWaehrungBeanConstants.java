package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names for a_waehrung. These must match the strings used in the bean's indexOf
 * and setDataElement calls.
 */
public interface AWaehrungBeanConstants
 {
	/** Tabellenname */
	public static final String TABLE_NAME = "a_waehrung";

	/** Spaltenname des Attributs: beschreibung */
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	/** Spaltenname des Attributs: id */
	public static final String SPALTE_ID = "id";

	/** Spaltenname des Attributs: kuerzel */
	public static final String SPALTE_KUERZEL = "kuerzel";

	/** Spaltenname des Attributs: kurs */
	public static final String SPALTE_KURS = "kurs";

	/** Spaltenname des Attributs: name */
	public static final String SPALTE_NAME = "name";

	/** Spaltenname des Attributs: symbol */
	public static final String SPALTE_SYMBOL = "symbol";

}
