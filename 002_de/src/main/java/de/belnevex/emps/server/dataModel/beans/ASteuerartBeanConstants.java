/*
 * Table and column names for a_steuerart; ASteuerartBean locates referenz_nummer by
 * SPALTE_REFERENZ_NUMMER.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ASteuerartBeanConstants {

	public static final String TABLE_NAME = "a_steuerart";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_REFERENZ_NUMMER = "referenz_nummer";                                                                        // long


}
