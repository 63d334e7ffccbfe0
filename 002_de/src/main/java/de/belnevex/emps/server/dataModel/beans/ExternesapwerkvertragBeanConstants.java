/*
 * Holds the table name and column names of externesapwerkvertrag as string constants.
 * ExternesapwerkvertragBean inherits them by implementing this interface, looks each name up with
 * getObjectKeys().indexOf for reads, and passes it to setDataElement for writes.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 *  Dieses Interface enthält alle zur Nutzung notwendigen Strings.
 */
public interface ExternesapwerkvertragBeanConstants { 

	/*
	 * beinhaltet die Spaltennamen der Tabelle externesapwerkvertrag
	 */
	
	public static final String TABLE_NAME = "externesapwerkvertrag";
	/**
	 * Each name must match its key in getObjectKeys() exactly, since a mismatch makes the bean's
	 * cached index -1.
	 */
	public static final String SPALTE_A_APSTATUS_ID = "a_apstatus_id";
	public static final String SPALTE_AKTUALLISIERUNGS_DATUM = "aktuallisierungs_datum";
	public static final String SPALTE_ANFANGSTERMIN_ENDE = "anfangstermin_ende";
	public static final String SPALTE_ANFANGSTERMIN_START = "anfangstermin_start";
	public static final String SPALTE_ANSPRECHPARTNER_EMAIL = "ansprechpartner_email";
	public static final String SPALTE_ANSPRECHPARTNER_NAME = "ansprechpartner_name";
	public static final String SPALTE_ANSPRECHPARTNER_TELEFONNUMMER = "ansprechpartner_telefonnummer";
	public static final String SPALTE_ANSPRECHPARTNER_VORNAME = "ansprechpartner_vorname";
	public static final String SPALTE_ARBEITSPAKET_ID = "arbeitspaket_id";
	public static final String SPALTE_COMPANY_ID = "company_id";
	public static final String SPALTE_END_ZEITMARKE_ID = "end_zeitmarke_id";
	public static final String SPALTE_END_ZEITMARKE_PUFFERZEIT = "end_zeitmarke_pufferzeit";
	public static final String SPALTE_FERTIGSTELLUNGSGRAD = "fertigstellungsgrad";
	/**
	 * SPALTE_ID has no cached index or accessor in ExternesapwerkvertragBean; the bean uses every
	 * other column name listed here.
	 */
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IST_FERTIGSTELLUNGSGRAD_BERECHNET = "ist_fertigstellungsgrad_berechnet";
	public static final String SPALTE_ISTSTUNDEN = "iststunden";
	public static final String SPALTE_LAUFZEIT_ENDE = "laufzeit_ende";
	public static final String SPALTE_LAUFZEIT_START = "laufzeit_start";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_PROJEKT_SETTINGS_ID = "projekt_settings_id";
	public static final String SPALTE_SOLL_STUNDEN = "soll_stunden";
	public static final String SPALTE_START_ZEITMARKE_ID = "start_zeitmarke_id";
	public static final String SPALTE_START_ZEITMARKE_PUFFERZEIT = "start_zeitmarke_pufferzeit";
}
