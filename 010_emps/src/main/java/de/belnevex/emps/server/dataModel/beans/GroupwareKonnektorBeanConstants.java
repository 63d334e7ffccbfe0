/*
 * Lists the table name and column names of groupware_konnektor. GroupwareKonnektorBean passes each
 * column constant both to getObjectKeys().indexOf for reads and to setDataElement for writes, so
 * each value must match the key used in the object's data exactly.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Enthält die Spaltennamen der Tabelle <code>GroupwareKonnektor</code>
 * 
 */
public interface GroupwareKonnektorBeanConstants {
	static final String TABLE_NAME =	"groupware_konnektor";

	/**
	 * Renaming a value here changes the key used by both the cached index lookup and the matching
	 * setter.
	 */
	static final String SPALTE_ZEITRAUM = "zeitraum";
	static final String SPALTE_GROUPWARE_VERSION = "groupware_version";
	static final String SPALTE_GROUPWARE_ADRESSE = "groupware_adresse";
	/**
	 * Columns ending in _id hold Long ids of other objects, which the bean resolves through
	 * getObject.
	 */
	static final String SPALTE_LOCATION_ID = "location_id";
	static final String SPALTE_ALARM_EMAIL_ABSENDER = "alarm_email_absender";
	static final String SPALTE_GROUPWARE_PASSWORT = "groupware_passwort";
	static final String SPALTE_GROUPWARE_KONTONAME = "groupware_kontoname";
	static final String SPALTE_KOMMANDO = "kommando";
	static final String SPALTE_ALARM_ZEIT = "alarm_zeit";
	static final String SPALTE_IS_ONLINE = "is_online";
	static final String SPALTE_ALARM_EMPFAENGER_BENACHRICHTIGT = "alarm_empfaenger_benachrichtigt";
	static final String SPALTE_IS_AKTIVIERT = "is_aktiviert";
	static final String SPALTE_COMPUTER_IP_EMPFANGEN = "computer_ip_empfangen";
	static final String SPALTE_COMPUTER_IP = "computer_ip";
	static final String SPALTE_COMPUTER_NAME = "computer_name";
	static final String SPALTE_STATUS = "status";
	static final String SPALTE_ALARM_MELDE_SPRACHE_ID = "alarm_melde_sprache_id";
	static final String SPALTE_ALARM_EMPFAENGER_PERSON_ID = "alarm_empfaenger_person_id";
	static final String SPALTE_ALARM_EMAIL_ADRESSE = "alarm_email_adresse";
	static final String SPALTE_ALARM_EMAIL_SERVER_PASSWORT = "alarm_email_server_passwort";
	static final String SPALTE_ALARM_EMAIL_SERVER_BENUTZER = "alarm_email_server_benutzer";
	static final String SPALTE_ALARM_EMAIL_SERVER = "alarm_email_server";
	static final String SPALTE_ALARM_AKTIV = "alarm_aktiv";
	static final String SPALTE_BESCHREIBUNG = "beschreibung";
	/**
	 * name and beschreibung back the overriding getName and getBeschreibung in the bean.
	 */
	static final String SPALTE_NAME = "name";
	static final String SPALTE_ID = "id";
	
}
