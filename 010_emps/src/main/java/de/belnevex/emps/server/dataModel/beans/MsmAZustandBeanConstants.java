/*
 * Holds the table name and the data-element keys through which MsmAZustandBean locates and writes
 * its values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MsmAZustandBeanConstants {
	public static final String TABLE_NAME = "msm_a_zustand";
	public static final String SPALTE_POSITION = "position";
	public static final String SPALTE_FARBE = "farbe";
	public static final String SPALTE_BEZEICHNUNG = "bezeichnung";
	public static final String SPALTE_TYP = "typ";
	public static final String SPALTE_ID = "id";
}
