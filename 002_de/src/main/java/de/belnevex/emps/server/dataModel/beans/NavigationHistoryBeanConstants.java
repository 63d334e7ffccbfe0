/*
 * Names the navigation_history table and its columns, including id, for which the bean has no
 * accessor. The bean uses these strings both to look up a column's index and as the key when
 * writing a value.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface NavigationHistoryBeanConstants {
	public static final String TABLE_NAME = "navigation_history";
	public static final String SPALTE_CONTENT_GROUP_ID = "content_group_id";
	public static final String SPALTE_CONTENT_OBJECT_ID = "content_object_id";
	public static final String SPALTE_CONTENT_PANE = "content_pane";
	public static final String SPALTE_DOMAIN_ID = "domain_id";
	public static final String SPALTE_ICON_URL = "icon_url";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_TIMESTAMP = "timestamp";
	public static final String SPALTE_TITLE = "title";
}
