/*
 * Table name and column keys for DsbDashboardBean, whose person_id accessors use SPALTE_PERSON_ID.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DsbDashboardBeanConstants {
	public static final String TABLE_NAME = "dsb_dashboard";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PERSON_ID = "person_id";
	
}
