/*
 * Names the activity table and its columns. AktivitaetBean uses each SPALTE_ value both to find
 * the column's position in getObjectKeys and as the key for setDataElement, so a value must match
 * the stored column name exactly.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 **********************************************************************************************************************************************************
 * Konstanten für AktivitaetBean.
 *
 */
public interface AktivitaetBeanConstants
{

	public static final String TABLE_NAME = "aktivitaet";

	public static final String SPALTE_ID = "id";
	/**
	 * The a_..._id and person_id columns hold ids of referenced objects that are resolved through
	 * getObject; object_id is only read as a plain long.
	 */
	public static final String SPALTE_A_AKTIVITAET_ART_ID = "a_aktivitaet_art_id";
	public static final String SPALTE_A_AKTIVITAET_TYP_ID = "a_aktivitaet_typ_id";
	public static final String SPALTE_AUSGEHEND = "ausgehend";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_BETREFF = "betreff";
	public static final String SPALTE_DATUM_ENDE = "datum_ende";
	public static final String SPALTE_DATUM_START = "datum_start";
	public static final String SPALTE_FERTIGSTELLUNG = "fertigstellung";
	public static final String SPALTE_OBJECT_ID = "object_id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_PRIVAT = "privat";
	public static final String SPALTE_STATUS_ERLEDIGT = "status_erledigt";

}
