package de.belnevex.emps.server.dataModel.beans;

/**
 * Spaltennamen der Tabelle meldungsempfaenger
 */
public interface MeldungsempfaengerBeanConstants
{
	/** Tabellenname */
	public static final String TABLE_NAME = "meldungsempfaenger";

	/** Attribut "alternativ_person_id"*/
	public static final String SPALTE_ALTERNATIV_PERSON_ID = "alternativ_person_id";
	/** Attribut "person_id"*/
	public static final String SPALTE_PERSON_ID = "person_id";
	/** Attribut "is_kommt_empfaenger"*/
	public static final String SPALTE_IS_KOMMT_EMPFAENGER = "is_kommt_empfaenger";
	/** Attribut "alternativ_systemrolle_id"*/
	public static final String SPALTE_ALTERNATIV_SYSTEMROLLE_ID = "alternativ_systemrolle_id";
	/** Attribut "systemrolle_id"*/
	public static final String SPALTE_SYSTEMROLLE_ID = "systemrolle_id";
	/** Attribut "alternativ_firmenrolle_id"*/
	public static final String SPALTE_ALTERNATIV_FIRMENROLLE_ID = "alternativ_firmenrolle_id";
	/** Attribut "firmenrolle_id"*/
	public static final String SPALTE_FIRMENROLLE_ID = "firmenrolle_id";
	/** Attribut "meldungsdaten_id"*/
	public static final String SPALTE_MELDUNGSDATEN_ID = "meldungsdaten_id";
	/** Attribut "id"*/
	public static final String SPALTE_ID = "id";
}
