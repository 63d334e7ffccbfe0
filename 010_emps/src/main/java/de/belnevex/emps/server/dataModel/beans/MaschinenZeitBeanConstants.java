/*
 * Names the maschinen_zeit table and its columns. MaschinenZeitBean implements this interface and
 * uses each SPALTE_ string twice: to find the column's index in getObjectKeys() and as the key
 * when it writes a value. A string here must therefore match its column name exactly.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MaschinenZeitBeanConstants {
	public static final String TABLE_NAME = "maschinen_zeit";

	public static final String SPALTE_MELDUNG = "meldung"; 
	public static final String SPALTE_ENDE_DATAFOX_GERAET_ID = "ende_datafox_geraet_id"; 
	public static final String SPALTE_START_DATAFOX_GERAET_ID = "start_datafox_geraet_id"; 
	public static final String SPALTE_ENDE = "ende"; 
	public static final String SPALTE_START = "start"; 
	public static final String SPALTE_PERSON_ID = "person_id"; 
	public static final String SPALTE_ZUSTAND_ID = "zustand_id"; 
	public static final String SPALTE_MASCHINEN_ID = "maschinen_id"; 
	public static final String SPALTE_ID = "id"; 
}
