package de.belnevex.emps.server.dataModel.beans;

/**
 * Holds the table name bericht_recht and its column keys. BerichtRechtBean uses these names both
 * to find each column's position and to write values.
 */
public interface BerichtRechtBeanConstants {

	public static final String TABLE_NAME = "bericht_recht";
	public static final String SPALTE_BERICHT_AUFRUF_MODUL = "bericht_aufruf_modul";
	public static final String SPALTE_BERICHT_ID = "bericht_id";
	public static final String SPALTE_FIRMENROLLE_ID = "firmenrolle_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_SYSTEMROLLE_ID = "systemrolle_id";

}
