package de.belnevex.emps.server.dataModel.beans;

/**
 * Column names of the maschinen_zeit table. Each value is both the indexOf key and the written
 * column name, so both must match the schema.
 */
public interface MaschinenZeitBeanConstants
{

	/**
	 * Tabellenname
	 */
	public static final String TABLE_NAME = "maschinen_zeit";

	/**
	 * Variablennamen der Tabelle maschinen_zeit
	 */

	/**
	 * Spaltenname von ende
	 */
	public static final String SPALTE_ENDE = "ende";

	/**
	 * Spaltenname von ende_datafox_geraet_id
	 */
	public static final String SPALTE_ENDE_DATAFOX_GERAET_ID = "ende_datafox_geraet_id";

	/**
	 * Spaltenname von id
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Spaltenname von maschinen_id
	 */
	public static final String SPALTE_MASCHINEN_ID = "maschinen_id";

	/**
	 * Spaltenname von meldung
	 */
	public static final String SPALTE_MELDUNG = "meldung";

	/**
	 * Spaltenname von msm_werkzeug_projektelement_id
	 */
	public static final String SPALTE_MSM_WERKZEUG_PROJEKTELEMENT_ID = "msm_werkzeug_projektelement_id";

	/**
	 * Spaltenname von person_id
	 */
	public static final String SPALTE_PERSON_ID = "person_id";

	/**
	 * Spaltenname von start
	 */
	public static final String SPALTE_START = "start";

	/**
	 * Spaltenname von start_datafox_geraet_id
	 */
	public static final String SPALTE_START_DATAFOX_GERAET_ID = "start_datafox_geraet_id";

	/**
	 * Spaltenname von zustand_id
	 */
	public static final String SPALTE_ZUSTAND_ID = "zustand_id";

}
