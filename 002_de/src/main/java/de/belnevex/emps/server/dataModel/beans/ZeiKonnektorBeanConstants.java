/*
 * Holds the table name and the column names of the zei_konnektor table as string constants.
 * ZeiKonnektorBean implements this interface and passes the SPALTE_ names to setDataElement in its
 * setters, while its getters find each column's position in getObjectKeys() using the same names
 * as literals.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ZeiKonnektorBeanConstants { 
	static final String TABLE_NAME = "zei_konnektor";
	
	static final String SPALTE_ID = "id";

	static final String SPALTE_NAME = "name";

	static final String SPALTE_BESCHREIBUNG = "beschreibung";

	static final String SPALTE_ALARM_AKTIV = "alarm_aktiv";

	static final String SPALTE_ALARM_ZEIT = "alarm_zeit";

	static final String SPALTE_ALARM_EMAIL_ABSENDER = "alarm_email_absender";

	static final String SPALTE_ALARM_EMAIL_ADRESSE = "alarm_email_adresse";

	static final String SPALTE_ALARM_EMAIL_SERVER = "alarm_email_server";

	static final String SPALTE_ALARM_EMAIL_SERVER_BENUTZER = "alarm_email_server_benutzer";

	static final String SPALTE_ALARM_EMAIL_SERVER_PASSWORT = "alarm_email_server_passwort";

	/**
	 * The bean stores the person, language and location columns as the Long id of the referenced
	 * object, or null.
	 */
	static final String SPALTE_ALARM_EMPFAENGER_PERSON_ID = "alarm_empfaenger_person_id";

	static final String SPALTE_ALARM_MELDE_SPRACHE_ID = "alarm_melde_sprache_id";

	static final String SPALTE_KOMMANDO = "kommando";

	static final String SPALTE_STATUS = "status";

	/**
	 * The bean reads is_aktiviert and is_online through primitive boolean getters, which unbox the
	 * stored value, so these columns need a non-null Boolean.
	 */
	static final String SPALTE_IS_AKTIVIERT = "is_aktiviert";

	static final String SPALTE_IS_ONLINE = "is_online";

	static final String SPALTE_ALARM_EMPFAENGER_BENACHRICHTIGT = "alarm_empfaenger_benachrichtigt";

	static final String SPALTE_LOCATION_ID = "location_id";

	static final String SPALTE_COMPUTER_NAME = "computer_name";

	static final String SPALTE_COMPUTER_IP = "computer_ip";

	static final String SPALTE_COMPUTER_IP_EMPFANGEN = "computer_ip_empfangen";

	static final String SPALTE_SUCHE_AKTIV = "suche_aktiv";


}
