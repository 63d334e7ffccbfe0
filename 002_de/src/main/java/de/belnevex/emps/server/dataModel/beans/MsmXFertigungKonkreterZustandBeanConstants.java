package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names for msm_x_fertigung_konkreter_zustand; the setters use the same strings
 * as literals.
 */
public interface MsmXFertigungKonkreterZustandBeanConstants
{

	/**
	 * Der Name der Tabelle.
	 */
	public static final String TABLE_NAME = "msm_x_fertigung_konkreter_zustand";

	/**
	 * Die Bezeichnung der Spalte DAUER.
	 */
	public static final String SPALTE_DAUER = "dauer";
	/**
	 * Die Bezeichnung der Spalte KOMMENTAR.
	 */
	public static final String SPALTE_KOMMENTAR = "kommentar";
	/**
	 * Die Bezeichnung der Spalte MSM_A_ZUSTAND_ID.
	 */
	public static final String SPALTE_MSM_A_ZUSTAND_ID = "msm_a_zustand_id";
	/**
	 * Die Bezeichnung der Spalte MSM_FERTIGUNG_ID.
	 */
	public static final String SPALTE_MSM_FERTIGUNG_ID = "msm_fertigung_id";
	/**
	 * Die Bezeichnung der Spalte MSM_KONKRETER_ZUSTAND_ID.
	 */
	public static final String SPALTE_MSM_KONKRETER_ZUSTAND_ID = "msm_konkreter_zustand_id";

	/**
	 * Die Bezeichnung der Spalte ID.
	 */
	public static final String SPALTE_ID = "id";
}
