/*
 * Table and column names of a_zeitlinien_form, matching the strings AZeitlinienFormBean uses.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AZeitlinienFormBeanConstants {

	public static final String TABLE_NAME = "a_zeitlinien_form";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";

}
