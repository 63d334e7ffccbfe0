/*
 * Holds the table name and the column keys of the statusbericht table as string constants.
 * Creation, completion and update are each recorded as a date column plus a person id column;
 * creation and completion also carry a person team id.
 */
package de.belnevex.emps.server.dataModel.beans;

public abstract interface StatusberichtBeanConstants
{
	public static final String TABLE_NAME = "statusbericht";

	/**
	 * Interface fields are implicitly public, static and final, so these keys are compile-time
	 * constants that callers can share.
	 */
	public static final String SPALTE_ABGESCHLOSSEN_DATUM = "abgeschlossen_datum";
	public static final String SPALTE_ABGESCHLOSSEN_PERSON_ID = "abgeschlossen_person_id";
	public static final String SPALTE_ABGESCHLOSSEN_PERSON_TEAM_ID = "abgeschlossen_person_team_id";
	public static final String SPALTE_ANGELEGT_DATUM = "angelegt_datum";
	public static final String SPALTE_ANGELEGT_PERSON_ID = "angelegt_person_id";
	public static final String SPALTE_ANGELEGT_PERSON_TEAM_ID = "angelegt_person_team_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_UPDATE_DATUM = "update_datum";
	public static final String SPALTE_UPDATE_PERSON_ID = "update_person_id";
}
