/*
 * Holds the table name x_ordnungsknoten_geschber and the column names the bean uses, including
 * geschaeftsbereich_id and ordnungsknoten_id.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XOrdnungsknotenGeschberBeanConstants {

	public static final String TABLE_NAME = "x_ordnungsknoten_geschber";
	public static final String SPALTE_GESCHAEFTSBEREICH_ID = "geschaeftsbereich_id";
	public static final String SPALTE_ORDNUNGSKNOTEN_ID = "ordnungsknoten_id";
	public static final String SPALTE_ID = "id";

}
