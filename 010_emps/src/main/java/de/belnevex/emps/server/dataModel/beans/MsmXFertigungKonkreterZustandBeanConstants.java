/*
 * Table name and column names for msm_x_fertigung_konkreter_zustand. The bean uses the SPALTE_
 * values both to find column positions and as names when writing values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface 	MsmXFertigungKonkreterZustandBeanConstants 	{

	public static final String TABLE_NAME = "msm_x_fertigung_konkreter_zustand";
	public static final String SPALTE_MSM_A_ZUSTAND_ID = "msm_a_zustand_id";
	public static final String SPALTE_KOMMENTAR = "kommentar";
	public static final String SPALTE_DAUER = "dauer";
	public static final String SPALTE_MSM_KONKRETER_ZUSTAND_ID = "msm_konkreter_zustand_id";
	public static final String SPALTE_MSM_FERTIGUNG_ID = "msm_fertigung_id";
	public static final String SPALTE_ID = "id";
	
}
