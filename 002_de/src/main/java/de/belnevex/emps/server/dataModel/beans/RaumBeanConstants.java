package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names for raum; accessors look columns up by these strings.
 */
public interface RaumBeanConstants  {

	// Name der Tabelle in der Datenbank
	public static final String TABLE_NAME = "raum";

	// Spaltennamen des Objektes
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_GEBAEUDE_ID = "gebaeude_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
}
