/*
 * Table name and column names for msm_a_zustand, which the bean uses to locate and write each
 * column.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MsmAZustandBeanConstants
{
	static public final String TABLE_NAME = "msm_a_zustand";
	static public final String SPALTE_BEZEICHNUNG = "bezeichnung";
	static public final String SPALTE_FARBE = "farbe";
	static public final String SPALTE_ID = "id";
	static public final String SPALTE_POSITION = "position";
	static public final String SPALTE_TYP = "typ";
}
