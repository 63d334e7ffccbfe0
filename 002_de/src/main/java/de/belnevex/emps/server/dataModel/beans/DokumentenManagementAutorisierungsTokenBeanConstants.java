/*
 * Names the dokumenten_management_autorisierungs_token table and its columns, which the bean uses
 * as keys for reading and writing values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DokumentenManagementAutorisierungsTokenBeanConstants {
	public static final String TABLE_NAME = "dokumenten_management_autorisierungs_token";
	public static final String SPALTE_CREATIONTIME = "creationtime";
	public static final String SPALTE_DOKUMENTEN_VERSION_ID = "dokumenten_version_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_RANDOM_STRING = "random_string";
	public static final String SPALTE_TRANSFERTYP = "transfertyp";
}
