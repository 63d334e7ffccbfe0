/*
 * Table name and column keys of the paam_anlagen_ansprechpartner link table; PaamAnlageBean uses
 * SPALTE_PAAM_ANLAGE_ID to find its dependents.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamAnlagenAnsprechpartnerBeanConstants {

	public static final String TABLE_NAME = "paam_anlagen_ansprechpartner";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PAAM_ANLAGE_ID = "paam_anlage_id";
	public static final String SPALTE_PERSON_ID = "person_id";
}
