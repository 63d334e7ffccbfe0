/*
 * Names the a_activity table and its three columns, which AActivityBean uses to look up
 * description and name.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AActivityBeanConstants {

	// Table Name
	static final String TABLE_NAME = "a_activity";

	// Columns
	static final String SPALTE_DESCRIPTION = "description";
	static final String SPALTE_ID = "id";
	static final String SPALTE_NAME = "name";

}
