/*
 * Names the dokumenten_server table and its columns. DokumentenServerBean finds each column's slot
 * by indexOf on getObjectKeys(), caches that slot in a static field, and writes values under the
 * name itself.
 */
package de.belnevex.emps.server.dataModel.beans;

/***
 * Dieses Interface stellt alle Konstanten zur Tabelle dokumenten_server bereit.
 *
 */
public  interface  DokumentenServerBeanConstants {

	public static final String TABLE_NAME = "dokumenten_server";

	public static final String SPALTE_SSL_CERTIFICATE = "ssl_certificate";
	public static final String SPALTE_KOMMANDO = "kommando";
	public static final String SPALTE_IS_FREIGEGEBEN = "is_freigegeben";
	public static final String SPALTE_IS_PRIMAERSERVER = "is_primaerserver";
	public static final String SPALTE_IS_AKTIVIERT = "is_aktiviert";
	/**
	 * Written through setDataElementAndLog with false, unlike the other columns of this table,
	 * which use setDataElement.
	 */
	public static final String SPALTE_IS_ONLINE = "is_online";
	public static final String SPALTE_LOCATION_ID = "location_id";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_PORT = "port";
	public static final String SPALTE_HOSTNAME = "hostname";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_ID = "id";
}
