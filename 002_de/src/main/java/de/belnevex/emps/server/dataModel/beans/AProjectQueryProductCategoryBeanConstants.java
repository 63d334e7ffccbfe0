/*
 * Names the a_project_query_product_category table and its id and is_default columns as string
 * constants.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AProjectQueryProductCategoryBeanConstants {
	public static final String TABLE_NAME = "a_project_query_product_category";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_IS_DEFAULT = "is_default";

}
