/*
 * Table and column name keys for dsb_action, one constant per column, including id and the
 * dsb_dashboard_page_id reference. The bean finds each name's position in getObjectKeys() once and
 * writes values by these names, so each constant must match its column key exactly or indexOf
 * finds no position.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DsbActionBeanConstants {
	static final String TABLE_NAME = "dsb_action";

	static final String SPALTE_ACTION_KEY = "action_key";
	static final String SPALTE_CONTENT_CLASS_KEY = "content_class_key";
	static final String SPALTE_CONTENT_OBJECT_ID = "content_object_id";
	static final String SPALTE_CONTENT_OBJECT_NAME = "content_object_name";
	static final String SPALTE_DSB_DASHBOARD_PAGE_ID = "dsb_dashboard_page_id";
	static final String SPALTE_ICON_URL = "icon_url";
	static final String SPALTE_ID = "id";
	static final String SPALTE_RELATIVE_HEIGHT = "relative_height";
	static final String SPALTE_RELATIVE_OFFSET_LEFT = "relative_offset_left";
	static final String SPALTE_RELATIVE_OFFSET_TOP = "relative_offset_top";
	static final String SPALTE_RELATIVE_WIDTH = "relative_width";
	static final String SPALTE_SOURCE_DOMAIN = "source_domain";
	static final String SPALTE_TITEL = "titel";
}
