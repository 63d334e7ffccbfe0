/*
 * Table name and column keys for stundenbuchung. StundenbuchungBean matches each SPALTE_* string
 * against getObjectKeys() to find that column's position, so the values must equal the keys
 * exactly. Renaming one changes which element the accessors read.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface StundenbuchungBeanConstants
{
	public static final String TABLE_NAME = "stundenbuchung";
	public static final String SPALTE_WURDE_IMPORTIERT = "wurde_importiert";
	public static final String SPALTE_WURDE_UEBERTRAGEN_DATUM = "wurde_uebertragen_datum";
	public static final String SPALTE_PAAM_AUFGABE_ID = "paam_aufgabe_id";
	public static final String SPALTE_APZUORDNUNG_TEAM_ID = "apzuordnung_team_id";
	public static final String SPALTE_APZUORDNUNG_PERSON_ID = "apzuordnung_person_id";
	public static final String SPALTE_WURDE_UEBERTRAGEN = "wurde_uebertragen";
	public static final String SPALTE_STAND_GELEISTET = "stand_geleistet";
	public static final String SPALTE_VIRTUELLES_ARBEITSPAKET_ID = "virtuelles_arbeitspaket_id";
	public static final String SPALTE_A_ACTIVITY_ID = "a_activity_id";
	public static final String SPALTE_KOMMENTAR = "kommentar";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_MINUTEN = "minuten";
	public static final String SPALTE_BUCHUNGSZEIT = "buchungszeit";
	/**
	 * Declared here but given no accessor in StundenbuchungBean.
	 */
	public static final String SPALTE_ID = "id";
}
