/*
 * Names the a_project_query_prio table and its id and order_num columns as string constants.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AProjectQueryPrioBeanConstants {
	public static final String TABLE_NAME = "a_project_query_prio";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_ORDER_NUM = "order_num";

}
