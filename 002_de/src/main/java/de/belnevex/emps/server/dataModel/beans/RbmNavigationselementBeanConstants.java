/*
 * Names the rbm_navigationselement table and its three columns. The bean uses the same strings as
 * literals.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RbmNavigationselementBeanConstants {
	public static final String TABLE_NAME = "rbm_navigationselement";

	public static final String SPALTE_CONTENT_OBJECT_CONTENT_CLASS_KEY_STR = "content_object_content_class_key_str";
	public static final String SPALTE_CONTENT_OBJECT_ID = "content_object_id";
	public static final String SPALTE_ID = "id";
}
