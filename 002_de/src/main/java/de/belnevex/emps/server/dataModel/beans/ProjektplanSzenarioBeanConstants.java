/*
 * Table and column names for projektplan_szenario; the bean uses the SPALTE_ names both as
 * setDataElement keys and to find slots in getObjectKeys(), so each name must match the stored key
 * exactly.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ProjektplanSzenarioBeanConstants  {

	// Name der Tabelle in der Datenbank
	public static final String TABLE_NAME = "projektplan_szenario";

	// Spaltennamen des Objektes
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_CREATION_DATE = "creation_date";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_LAST_EDIT_DATE = "last_edit_date";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_PERSON_ID = "person_id";

	public static final String SPALTE_PROJEKT_KOPF_ID = "projekt_kopf_id";

	public static final String SPALTE_PROJEKTPLAN_CHANGELOG_ENTRY_ID = "projektplan_changelog_entry_id";
}
