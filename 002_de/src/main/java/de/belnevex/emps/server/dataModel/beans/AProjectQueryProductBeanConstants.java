package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_project_query_product; they must match the keys the bean reads.
 */
public interface AProjectQueryProductBeanConstants {
	public static final String TABLE_NAME = "a_project_query_product";
	public static final String SPALTE_ID = "id";
	/**
	 * Holds the id of a row in a_project_query_product_category.
	 */
	public static final String SPALTE_A_PROJECT_QUERY_PRODUCT_CATEGORY_ID = "a_project_query_product_category_id";
}
