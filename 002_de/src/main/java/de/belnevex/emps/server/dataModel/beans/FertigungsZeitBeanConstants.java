/*
 * Table and column names for fertigungs_zeit; FertigungsZeitBean locates each data element by
 * these strings. The five names ending in _id other than id are the reference columns, whose
 * values are Long ids of other objects.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface FertigungsZeitBeanConstants {

	public static final String TABLE_NAME = "fertigungs_zeit";

	public static final String SPALTE_ENDE = "ende";

	public static final String SPALTE_ENDE_DATAFOX_GERAET_ID = "ende_datafox_geraet_id";

	public static final String SPALTE_FERTIGUNG_ID = "fertigung_id";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_MELDUNG = "meldung";

	public static final String SPALTE_PERSON_ID = "person_id";

	public static final String SPALTE_START = "start";

	public static final String SPALTE_START_DATAFOX_GERAET_ID = "start_datafox_geraet_id";

	public static final String SPALTE_ZUSTAND_ID = "zustand_id";

}
