/*
 * Table and column names for a_vkgruppe that AVkgruppeBean uses to locate and write its columns.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AVkgruppeBeanConstants {
	public final String TABLE_NAME = "a_vkgruppe";
	public final String SPALTE_EXPORT_STRING = "export_string";
	public final String SPALTE_ID = "id";
	public final String SPALTE_NAME = "name";
}
