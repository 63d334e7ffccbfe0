/*
 * Holds the table and column names of paam_gruppenknoten_recht. The three _id names match the
 * literals PaamGruppenknotenRechtBean uses for its reference columns.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamGruppenknotenRechtBeanConstants {
	public static final String TABLE_NAME = "paam_gruppenknoten_recht";
	public static final String SPALTE_FIRMENROLLE_ID = "firmenrolle_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PAAM_GRUPPENKNOTEN_ID = "paam_gruppenknoten_id";
	public static final String SPALTE_PERSON_ID = "person_id";

}
