/*
 * Holds the dsb_navigation_item table name and its column names. DsbDashboardPageBean uses
 * TABLE_NAME and SPALTE_DSB_DASHBOARD_PAGE_ID to find the navigation items that point at a page.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DsbNavigationItemBeanConstants {

	final static String TABLE_NAME = "dsb_navigation_item";

	final static String SPALTE_DSB_DASHBOARD_PAGE_ID = "dsb_dashboard_page_id";

	final static String SPALTE_ICON_URL = "icon_url";

	final static String SPALTE_ID = "id";

	final static String SPALTE_RELATIVE_HEIGHT = "relative_height";

	final static String SPALTE_RELATIVE_OFFSET_LEFT = "relative_offset_left";

	final static String SPALTE_RELATIVE_OFFSET_TOP = "relative_offset_top";

	final static String SPALTE_RELATIVE_WIDTH = "relative_width";

	final static String SPALTE_TITEL = "titel";

	final static String SPALTE_ZIEL_TOKEN = "ziel_token";

}
