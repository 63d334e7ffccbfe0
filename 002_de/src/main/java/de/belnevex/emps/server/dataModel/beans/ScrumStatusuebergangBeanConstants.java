/*
 * Names the scrum_statusuebergang table and its columns; ScrumStatusBean uses TABLE_NAME and
 * SPALTE_SCRUM_STATUS_ID to find transitions that reference a status, and the bean reads each
 * column by these names.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ScrumStatusuebergangBeanConstants{
	public static final String TABLE_NAME = "scrum_statusuebergang";

	public static final String SPALTE_DATUM = "datum";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_KOMMENTAR = "kommentar";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_SCRUM_AUFGABE_ID = "scrum_aufgabe_id";
	public static final String SPALTE_SCRUM_STATUS_ID = "scrum_status_id";
	public static final String SPALTE_SCRUM_USERSTORY_ID = "scrum_userstory_id";
}
