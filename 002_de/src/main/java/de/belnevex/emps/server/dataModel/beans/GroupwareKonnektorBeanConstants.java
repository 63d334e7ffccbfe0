/*
 * Declares the name of the groupware_konnektor table and the names of its columns as string
 * constants, so code that handles these rows can refer to each column in one shared place. In the
 * bean classes of this package, SPALTE_ constants are the keys passed to getObjectKeys().indexOf
 * and to setDataElement, so each value must match its column name exactly.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface GroupwareKonnektorBeanConstants
{
	/**
	 * TABLE_NAME holds the table name. The bean classes pass values of this kind to
	 * getTypeForTable to reach a table's object type.
	 */
	public static final String TABLE_NAME = "groupware_konnektor";
	public static final String SPALTE_ALARM_AKTIV = "alarm_aktiv";
	public static final String SPALTE_ALARM_EMAIL_ABSENDER = "alarm_email_absender";
	public static final String SPALTE_ALARM_EMAIL_ADRESSE = "alarm_email_adresse";
	public static final String SPALTE_ALARM_EMAIL_SERVER = "alarm_email_server";
	public static final String SPALTE_ALARM_EMAIL_SERVER_BENUTZER = "alarm_email_server_benutzer";
	public static final String SPALTE_ALARM_EMAIL_SERVER_PASSWORT = "alarm_email_server_passwort";
	public static final String SPALTE_ALARM_EMPFAENGER_BENACHRICHTIGT = "alarm_empfaenger_benachrichtigt";
	public static final String SPALTE_ALARM_EMPFAENGER_PERSON_ID = "alarm_empfaenger_person_id";
	public static final String SPALTE_ALARM_MELDE_SPRACHE_ID = "alarm_melde_sprache_id";
	public static final String SPALTE_ALARM_ZEIT = "alarm_zeit";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_COMPUTER_IP = "computer_ip";
	public static final String SPALTE_COMPUTER_IP_EMPFANGEN = "computer_ip_empfangen";
	public static final String SPALTE_COMPUTER_NAME = "computer_name";
	public static final String SPALTE_GROUPWARE_ADRESSE = "groupware_adresse";
	public static final String SPALTE_GROUPWARE_KONTONAME = "groupware_kontoname";
	public static final String SPALTE_GROUPWARE_PASSWORT = "groupware_passwort";
	public static final String SPALTE_GROUPWARE_VERSION = "groupware_version";
	/**
	 * SPALTE_ID names the key column. In the bean classes of this package, a column ending in _id,
	 * such as state_id, is read as a Long and resolved to an object through getObject.
	 */
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_AKTIVIERT = "is_aktiviert";
	public static final String SPALTE_IS_ONLINE = "is_online";
	public static final String SPALTE_KOMMANDO = "kommando";
	public static final String SPALTE_LOCATION_ID = "location_id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_STATUS = "status";
	public static final String SPALTE_ZEITRAUM = "zeitraum";
}
