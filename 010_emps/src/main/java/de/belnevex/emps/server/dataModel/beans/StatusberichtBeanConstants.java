/*
 * Names the statusbericht table and its columns. StatusberichtBean uses each name both to find the
 * column's position among the object keys and to write its value.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface StatusberichtBeanConstants {
/**
 * The table name of the statusbericht table.
 */
public static final String TABLE_NAME = "statusbericht";
	public static final String SPALTE_UPDATE_DATUM = "update_datum";
	public static final String SPALTE_UPDATE_PERSON_ID = "update_person_id";
	public static final String SPALTE_ABGESCHLOSSEN_DATUM = "abgeschlossen_datum";
	public static final String SPALTE_ABGESCHLOSSEN_PERSON_TEAM_ID = "abgeschlossen_person_team_id";
	public static final String SPALTE_ABGESCHLOSSEN_PERSON_ID = "abgeschlossen_person_id";
	public static final String SPALTE_ANGELEGT_DATUM = "angelegt_datum";
	public static final String SPALTE_ANGELEGT_PERSON_TEAM_ID = "angelegt_person_team_id";
	public static final String SPALTE_ANGELEGT_PERSON_ID = "angelegt_person_id";
	public static final String SPALTE_ID = "id";
}
