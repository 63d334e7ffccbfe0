package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names for msm_x_object_fertigungsverfahren.
 */
public interface MsmXObjectFertigungsverfahrenBeanConstants
{

	/**
	 * Der Name der Tabelle.
	 */
	public static final String TABLE_NAME = "msm_x_object_fertigungsverfahren";

	/**
	 * Die Bezeichnung der Spalte ANTEIL.
	 */
	public static final String SPALTE_ANTEIL = "anteil";
	/**
	 * Die Bezeichnung der Spalte MSM_A_FERTIGUNGSVERFAHREN_ID.
	 */
	public static final String SPALTE_MSM_A_FERTIGUNGSVERFAHREN_ID = "msm_a_fertigungsverfahren_id";
	/**
	 * Die Bezeichnung der Spalte MSM_WERKZEUGMASCHINE_ID.
	 */
	public static final String SPALTE_MSM_WERKZEUGMASCHINE_ID = "msm_werkzeugmaschine_id";
	/**
	 * Die Bezeichnung der Spalte PERSON_ID.
	 */
	public static final String SPALTE_PERSON_ID = "person_id";

	/**
	 * Die Bezeichnung der Spalte ID.
	 */
	public static final String SPALTE_ID = "id";
}
