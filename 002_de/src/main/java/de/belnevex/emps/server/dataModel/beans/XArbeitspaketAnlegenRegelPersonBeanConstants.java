package de.belnevex.emps.server.dataModel.beans;

/**
 *  In dieser Tabelle werden die Zuordnungen zwischen Arbeitspaket-Regeln
 * und Personen geführt.
 */
public interface XArbeitspaketAnlegenRegelPersonBeanConstants {

	/**
	 * Table behind XArbeitspaketAnlegenRegelPersonBean; each row links one rule to one person by
	 * two foreign keys.
	 */
	public static final String TABLE_NAME = "x_arbeitspaket_anlegen_regel_person";

	/**
	 * Spaltenname in der Datenbank
	 * data type: bigint
	 * Fremdschlüssel
	 */
	public static final String SPALTE_ARBEITSPAKET_ANLEGEN_REGEL_ID = "arbeitspaket_anlegen_regel_id";

	/**
	 * Spaltenname in der Datenbank
	 * data type: bigint
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Spaltenname in der Datenbank
	 * data type: bigint
	 * Fremdschlüssel
	 */
	public static final String SPALTE_PERSON_ID = "person_id";

}
