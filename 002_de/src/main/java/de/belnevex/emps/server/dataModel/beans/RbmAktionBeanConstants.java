package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names for rbm_aktion; accessors look columns up by these strings.
 */
public interface RbmAktionBeanConstants  {

	// Name der Tabelle in der Datenbank
	public static final String TABLE_NAME = "rbm_aktion";

	// Spaltennamen des Objektes
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_KEY = "key";
}
