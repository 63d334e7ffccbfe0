/*
 * Gives the table name x_kontoelement_kontoelement and its column names as strings, which the bean
 * uses to find and write each column.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XKontoelementKontoelementBeanConstants
 {
	public static final String TABLE_NAME = "x_kontoelement_kontoelement";
	public static final String SPALTE_ID = "id";

	public static final String SPALTE_KONTOELEMENT_ID = "kontoelement_id";
	public static final String SPALTE_OPERATOR = "operator";
	public static final String SPALTE_VIRTUAL_KONTOELEMENT_ID = "virtual_kontoelement_id";
}
