/*
 * Column-name constants for the x_geschaeftsbereich_query_product table, brought into
 * XGeschaeftsbereichQueryProductBean by its implements clause.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Interface fields are implicitly public static final, so each name is a compile-time constant.
 */
public interface XGeschaeftsbereichQueryProductBeanConstants {
	java.lang.String TABLE_NAME = "x_geschaeftsbereich_query_product";
	/**    vollqualifizierter Name: x_geschaeftsbereich_query_product.a_geschaeftsbereich_id  */
	java.lang.String SPALTE_A_GESCHAEFTSBEREICH_ID = "a_geschaeftsbereich_id";
	/**    vollqualifizierter Name: x_geschaeftsbereich_query_product.a_project_query_product_id  */
	java.lang.String SPALTE_A_PROJECT_QUERY_PRODUCT_ID = "a_project_query_product_id";
	/**    vollqualifizierter Name: x_geschaeftsbereich_query_product.id  */
	java.lang.String SPALTE_ID = "id";
}
