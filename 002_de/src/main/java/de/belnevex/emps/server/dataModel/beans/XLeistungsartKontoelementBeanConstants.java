/*
 * Table name and column names, including the int index column, used by the bean for position
 * lookup and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XLeistungsartKontoelementBeanConstants {

	public static final String TABLE_NAME = "x_leistungsart_kontoelement";

	public static final String SPALTE_A_ACTIVITY_ID = "a_activity_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_INDEX = "index";
	public static final String SPALTE_KONTOELEMENT_ID = "kontoelement_id";

}
