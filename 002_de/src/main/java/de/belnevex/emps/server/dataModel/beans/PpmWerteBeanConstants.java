/*
 * Table name and column names of ppm_werte; a, b and c are Double value columns and
 * projektelement_id holds a reference id.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PpmWerteBeanConstants  {
	public static final String TABLE_NAME = "ppm_werte";
	public static final String SPALTE_A = "a";
	public static final String SPALTE_B = "b";
	public static final String SPALTE_C = "c";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
}
