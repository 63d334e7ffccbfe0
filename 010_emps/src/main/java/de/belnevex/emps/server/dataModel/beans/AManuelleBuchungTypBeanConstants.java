/*
 * Holds the database table name a_manuelle_buchung_typ and the column keys that
 * AManuelleBuchungTypBean resolves to indices and passes to setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AManuelleBuchungTypBeanConstants {

	/**
	 * Name der Tabelle in der Datenbank
	 */
	public static final String TABLE_NAME = "a_manuelle_buchung_typ";

	// Spaltennamen
	public static final String SPALTE_AENDERUNGEN_VERBIETEN = "aenderungen_verbieten";
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_ID = "id";
}
