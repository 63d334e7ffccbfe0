/*
 * Column-name keys of the cti_konnektor table. CtiKonnektorBean uses them both to find a column's
 * position in getObjectKeys() and to write through setDataElement, so each string must match its
 * key there exactly.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface CtiKonnektorBeanConstants  {

	/**
	 * Table name for this set of columns.
	 */
	public static final String TABLE_NAME = "cti_konnektor";

	
	/**
	 * Each value is a compile-time constant, so code using it has the string inlined and must be
	 * recompiled when a value changes. The bean looks columns up by these strings, so their order
	 * here does not matter.
	 */
	public static final String SPALTE_LOCATION_ID = "location_id";
	public static final String SPALTE_ALARM_EMAIL_ABSENDER = "alarm_email_absender";
	public static final String SPALTE_A_COUNTRY_ID = "a_country_id";
	public static final String SPALTE_ORTSKENNZAHL = "ortskennzahl";
	public static final String SPALTE_EXTERNPRAEFIX = "externpraefix";
	public static final String SPALTE_INTERNPRAEFIX = "internpraefix";
	public static final String SPALTE_RUMPFNUMMER = "rumpfnummer";
	public static final String SPALTE_KOMMANDO = "kommando";
	public static final String SPALTE_ALARM_ZEIT = "alarm_zeit";
	public static final String SPALTE_IS_ONLINE = "is_online";
	public static final String SPALTE_ALARM_EMPFAENGER_BENACHRICHTIGT = "alarm_empfaenger_benachrichtigt";
	public static final String SPALTE_IS_AKTIVIERT = "is_aktiviert";
	public static final String SPALTE_COMPUTER_IP_EMPFANGEN = "computer_ip_empfangen";
	public static final String SPALTE_COMPUTER_IP = "computer_ip";
	public static final String SPALTE_COMPUTER_NAME = "computer_name";
	public static final String SPALTE_STATUS = "status";
	/**
	 * location_id, a_country_id, alarm_melde_sprache_id and alarm_empfaenger_person_id hold Long
	 * ids that CtiKonnektorBean resolves with getObject.
	 */
	public static final String SPALTE_ALARM_MELDE_SPRACHE_ID = "alarm_melde_sprache_id";
	public static final String SPALTE_ALARM_EMPFAENGER_PERSON_ID = "alarm_empfaenger_person_id";
	public static final String SPALTE_ALARM_EMAIL_ADRESSE = "alarm_email_adresse";
	public static final String SPALTE_ALARM_EMAIL_SERVER_PASSWORT = "alarm_email_server_passwort";
	public static final String SPALTE_ALARM_EMAIL_SERVER_BENUTZER = "alarm_email_server_benutzer";
	public static final String SPALTE_ALARM_EMAIL_SERVER = "alarm_email_server";
	public static final String SPALTE_ALARM_AKTIV = "alarm_aktiv";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_ID = "id";
}
