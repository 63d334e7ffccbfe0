/*
 * Table and column names that ZfeModulBean uses for row access.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ZfeModulBeanConstants {
	String TABLE_NAME = "zfe_modul";

	String SPALTE_ID = "id";
	String SPALTE_NAME = "name";

}
