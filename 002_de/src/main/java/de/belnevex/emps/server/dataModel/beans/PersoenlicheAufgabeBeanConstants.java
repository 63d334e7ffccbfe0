/*
 * Holds the table name persoenliche_aufgabe and its column names. PersoenlicheAufgabeBean passes
 * these to getObjectKeys().indexOf to find positions and to setDataElement to write values.
 * persoenliche_aufgabe_id points to another row of this same table, which is why the deletion
 * check walks this table for its own rows.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PersoenlicheAufgabeBeanConstants {

	public static final String TABLE_NAME = "persoenliche_aufgabe";

	public static final String SPALTE_A_VIRTUELLES_ARBEITSPAKET_TYP_ID = "a_virtuelles_arbeitspaket_typ_id";
	public static final String SPALTE_ARCHIVIERT = "archiviert";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_ERLEDIGT = "erledigt";
	public static final String SPALTE_FERTIGSTELLUNG = "fertigstellung";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_PERSOENLICHE_AUFGABE_ID = "persoenliche_aufgabe_id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_PLAN = "plan";
	public static final String SPALTE_PRIORISIERUNG = "priorisierung";
	public static final String SPALTE_SAMMELMAPPE_ID = "sammelmappe_id";
	public static final String SPALTE_SICHTBAR = "sichtbar";


}
