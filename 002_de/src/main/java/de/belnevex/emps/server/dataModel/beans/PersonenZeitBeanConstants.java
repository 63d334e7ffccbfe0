/*
 * Names the personen_zeit table and its eight columns, which the bean of the same name uses
 * unqualified as keys into its data elements.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PersonenZeitBeanConstants
{
	public static final String TABLE_NAME = "personen_zeit";

	public static final String SPALTE_ENDE = "ende";
	/**
	 * This and the other _id columns except id are read and written by the bean as Long ids of
	 * referenced objects.
	 */
	public static final String SPALTE_ENDE_DATAFOX_GERAET_ID = "ende_datafox_geraet_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_MELDUNG = "meldung";
	public static final String SPALTE_MSM_WERKZEUG_PROJEKTELEMENT_ID = "msm_werkzeug_projektelement_id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_START = "start";
	public static final String SPALTE_START_DATAFOX_GERAET_ID = "start_datafox_geraet_id";

}
