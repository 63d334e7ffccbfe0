/*
 * Names the dsb_dashboard_page table and its columns as string constants, which
 * DsbDashboardPageBean inherits by implementing this interface.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DsbDashboardPageBeanConstants {

	final static String TABLE_NAME = "dsb_dashboard_page";

	final static String SPALTE_DSB_DASHBOARD_ID = "dsb_dashboard_id";

	final static String SPALTE_ID = "id";

	final static String SPALTE_PAGEINDEX = "pageindex";

	final static String SPALTE_TITEL = "titel";

}
