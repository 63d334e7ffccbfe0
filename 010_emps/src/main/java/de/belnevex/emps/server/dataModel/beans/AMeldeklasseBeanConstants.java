/*
 * Names the database table a_meldeklasse and the column keys that AMeldeklasseBean resolves to
 * indices in getObjectKeys() and passes to setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AMeldeklasseBeanConstants {

	/**
	 * Name der Tabelle in der Datenbank
	 */
	public static final String TABLE_NAME = "a_meldeklasse";

	// Spaltennamen
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";
	public static final String SPALTE_POSITION = "position";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_ID = "id";
}
