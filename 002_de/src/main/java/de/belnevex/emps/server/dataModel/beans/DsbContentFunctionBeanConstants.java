/*
 * Column names of the dsb_content_function table, inherited by DsbContentFunctionBean through its
 * implements clause so its accessors can name columns unqualified.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DsbContentFunctionBeanConstants {
	/**
	 * TABLE_NAME is the table name. Each SPALTE_ constant is a column key that the bean both
	 * writes by name and locates with getObjectKeys().indexOf, so each value must match the key
	 * list exactly.
	 */
	public static final String TABLE_NAME = "dsb_content_function";
	public static final String SPALTE_CONTENT_CLASS_KEY = "content_class_key";
	public static final String SPALTE_CONTENT_FUNCTION_KEY = "content_function_key";
	public static final String SPALTE_CONTENT_FUNCTION_TITEL = "content_function_titel";
	public static final String SPALTE_CONTENT_OBJECT_ID = "content_object_id";
	public static final String SPALTE_CONTENT_OBJECT_NAME = "content_object_name";
	public static final String SPALTE_DSB_DASHBOARD_PAGE_ID = "dsb_dashboard_page_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_RECENTLY_ADDED = "recently_added";
	public static final String SPALTE_RELATIVE_HEIGHT = "relative_height";
	public static final String SPALTE_RELATIVE_OFFSET_LEFT = "relative_offset_left";
	public static final String SPALTE_RELATIVE_OFFSET_TOP = "relative_offset_top";
	public static final String SPALTE_RELATIVE_WIDTH = "relative_width";
	public static final String SPALTE_SOURCE_DOMAIN = "source_domain";
	
}
