/*
 * Names the dokumenten_server table and its columns for DokumentenServerBean, which implements
 * this interface, and the bean's accessors repeat these names as string literals.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DokumentenServerBeanConstants {

	// Spaltennamen
	public static final String TABLE_NAME = "dokumenten_server";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_HOSTNAME = "hostname";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_AKTIVIERT = "is_aktiviert";
	public static final String SPALTE_IS_FREIGEGEBEN = "is_freigegeben";
	public static final String SPALTE_IS_ONLINE = "is_online";
	public static final String SPALTE_IS_PRIMAERSERVER = "is_primaerserver";
	public static final String SPALTE_KOMMANDO = "kommando";
	/**
	 * The bean treats only this column as a reference: it stores an object's id here and resolves
	 * that id back through getObject.
	 */
	public static final String SPALTE_LOCATION_ID = "location_id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_PORT = "port";
	public static final String SPALTE_SSL_CERTIFICATE = "ssl_certificate";

}
