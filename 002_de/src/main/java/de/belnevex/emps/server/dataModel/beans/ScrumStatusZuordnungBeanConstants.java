/*
 * Names the scrum_status_zuordnung table and its columns; ScrumStatusBean uses TABLE_NAME and
 * SPALTE_SCRUM_STATUS_ID to find assignments that reference a status.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ScrumStatusZuordnungBeanConstants{
	public static final String TABLE_NAME = "scrum_status_zuordnung";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_INDEX = "index";
	public static final String SPALTE_PROJEKT_VORGANG_ID = "projekt_vorgang_id";
	public static final String SPALTE_SCRUM_STATUS_ID = "scrum_status_id";
}
