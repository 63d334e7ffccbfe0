package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names for msm_werkzeugplanungsgruppe.
 */
public interface MsmWerkzeugplanungsgruppeBeanConstants
{

	/**
	 * Der Name der Tabelle.
	 */
	public static final String TABLE_NAME = "msm_werkzeugplanungsgruppe";

	/**
	 * Die Bezeichnung der Spalte ID.
	 */
	public static final String SPALTE_ID = "id";
	/**
	 * This column refers back to the same table.
	 */
	public static final String SPALTE_MSM_WERKZEUGPLANUNGSGRUPPE_ID = "msm_werkzeugplanungsgruppe_id";
}
