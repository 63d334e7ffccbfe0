/*
 * Holds the table name x_kontoelement_geschaeftsbereich, its id column and the two id columns a
 * row links, as string constants.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XKontoelementGeschaeftsbereichBeanConstants
 {
	public static final String TABLE_NAME = "x_kontoelement_geschaeftsbereich";
	public static final String SPALTE_ID = "id";

	public static final String SPALTE_GESCHAEFTSBEREICH_ID = "geschaeftsbereich_id";
	public static final String SPALTE_KONTOELEMENT_ID = "kontoelement_id";
}
