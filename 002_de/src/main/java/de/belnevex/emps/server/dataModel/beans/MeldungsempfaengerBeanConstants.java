/*
 * Names the meldungsempfaenger table and its columns; the bean looks up positions and writes
 * values by these exact strings, so each must match a key the object reports.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MeldungsempfaengerBeanConstants {

	String TABLE_NAME = "meldungsempfaenger";

	String SPALTE_ALTERNATIV_FIRMENROLLE_ID = "alternativ_firmenrolle_id";
	String SPALTE_ALTERNATIV_PERSON_ID = "alternativ_person_id";
	String SPALTE_ALTERNATIV_SYSTEMROLLE_ID = "alternativ_systemrolle_id";
	String SPALTE_FIRMENROLLE_ID = "firmenrolle_id";
	/**
	 * The bean declares no accessor of its own for this column.
	 */
	String SPALTE_ID = "id";
	String SPALTE_IS_KOMMT_EMPFAENGER = "is_kommt_empfaenger";
	String SPALTE_MELDUNGSDATEN_ID = "meldungsdaten_id";
	String SPALTE_PERSON_ID = "person_id";
	String SPALTE_SYSTEMROLLE_ID = "systemrolle_id";
}
