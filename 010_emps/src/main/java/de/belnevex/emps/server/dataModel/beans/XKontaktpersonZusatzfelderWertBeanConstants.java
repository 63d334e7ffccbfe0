/*
 * Holds the table name and column names that the additional-field value bean uses both for index
 * lookup and for writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XKontaktpersonZusatzfelderWertBeanConstants {
	// --------------------------------------------------------------------------------------------
	// a) defines, etc
	// --------------------------------------------------------------------------------------------

	public static final String TABLE_NAME = "x_kontaktperson_zusatzfelder_wert";

	/**
	 * The bean stores and returns this column's value as a String.
	 */
	public static final String SPALTE_WERT = "wert";

	public static final String SPALTE_KONTAKT_ZUSATZFELDER_ID = "kontakt_zusatzfelder_id";

	public static final String SPALTE_KONTAKT_PERSON_ID = "kontakt_person_id";

	public static final String SPALTE_ID = "id";
}
