/*
 * Table and column names for protokollierung; ProtokollierungBean reads and writes each column
 * through these SPALTE_ keys, which must match the entries in getObjectKeys().
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ProtokollierungBeanConstants  {

	// Name der Tabelle in der Datenbank
	public static final String TABLE_NAME = "protokollierung";

	// Spaltennamen des Objektes
	public static final String SPALTE_AUSSCHALTDATUM = "ausschaltdatum";
	public static final String SPALTE_EINSCHALTDATUM = "einschaltdatum";
	public static final String SPALTE_EINSCHALTPERSON_ID = "einschaltperson_id";
	public static final String SPALTE_ID = "id";

	public static final String SPALTE_PERSON_ID = "person_id";
}
