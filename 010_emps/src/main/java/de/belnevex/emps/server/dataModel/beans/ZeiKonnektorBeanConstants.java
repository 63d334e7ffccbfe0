package de.belnevex.emps.server.dataModel.beans;

/**
 *
 * Tabellen- und Spaltennamen der Tabelle zei_konnektor.
 */

public interface ZeiKonnektorBeanConstants {

  /**
   * Must match the database table name; the column constants below are looked up in the object's
   * key list by these exact strings.
   */
  public static final String TABLE_NAME = "zei_konnektor";

  //Table column names
  /**
   * Gibt an, von welcher Absender-Email-Adresse eine Alarm-Benachrichtigung erfolgen soll.
   */
  public static final String SPALTE_ALARM_EMAIL_ABSENDER = "alarm_email_absender";

  /**
   * Datum zur aktiven Suche.
   */
  public static final String SPALTE_SUCHE_AKTIV = "suche_aktiv"; // Datum

  /**
   * Kommando für den Konnektor.
   */
  public static final String SPALTE_KOMMANDO = "kommando";

  /**
   * Zeitangabe für den Alarm.
   */
  public static final String SPALTE_ALARM_ZEIT = "alarm_zeit";

  /**
   * Gibt an, ob der Konnektor online ist.
   */
  public static final String SPALTE_IS_ONLINE = "is_online";

  /**
   * Gibt an, ob der Alarm-Empfänger benachrichtigt wurde.
   */
  public static final String SPALTE_ALARM_EMPFAENGER_BENACHRICHTIGT = "alarm_empfaenger_benachrichtigt";

  /**
   * Gibt an, ob der Konnektor aktiviert ist.
   */
  public static final String SPALTE_IS_AKTIVIERT = "is_aktiviert";

  /**
   * Empfangene IP-Adresse des Computers.
   */
  public static final String SPALTE_COMPUTER_IP_EMPFANGEN = "computer_ip_empfangen";

  /**
   * IP-Adresse des Computers.
   */
  public static final String SPALTE_COMPUTER_IP = "computer_ip";

  /**
   * Gibt den Computernamen des Konnektors an.
   */
  public static final String SPALTE_COMPUTER_NAME = "computer_name";

  /**
   * Ort, mit dem der Konnektor verknüpft ist.
   */
  public static final String SPALTE_LOCATION_ID = "location_id";

  /**
   * Status des Konnektors.
   */
  public static final String SPALTE_STATUS = "status";

  /**
   * Gibt die Sprache der Alarm-Meldung an.
   */
  public static final String SPALTE_ALARM_MELDE_SPRACHE_ID = "alarm_melde_sprache_id";

  /**
   * Person, welche als Alarm-Empfänger benachrichtigt wird.
   */
  public static final String SPALTE_ALARM_EMPFAENGER_PERSON_ID = "alarm_empfaenger_person_id";

  /**
   * E-Mail-Adresse, an die Alarm-Mails gesendet werden sollen.
   */
  public static final String SPALTE_ALARM_EMAIL_ADRESSE = "alarm_email_adresse";

  /**
   * Passwort für den Zugang zum Alarm-Mail-Server.
   */
  public static final String SPALTE_ALARM_EMAIL_SERVER_PASSWORT = "alarm_email_server_passwort";

  /**
   * Benutzer für den Zugang zum Alarm-Mail-Server.
   */
  public static final String SPALTE_ALARM_EMAIL_SERVER_BENUTZER = "alarm_email_server_benutzer";

  /**
   * Alarm-Mail-Server.
   */
  public static final String SPALTE_ALARM_EMAIL_SERVER = "alarm_email_server";

  /**
   * Dient dem Aktivieren bzw. Deaktivieren von Alarm-Mails.
   */
  public static final String SPALTE_ALARM_AKTIV = "alarm_aktiv";

  /**
   * Beschreibung des Konnektors.
   */
  public static final String SPALTE_BESCHREIBUNG = "beschreibung";

  /**
   * Name des Konnektors.
   */
  public static final String SPALTE_NAME = "name";

  /**
   * Primary key column; the location, language and person columns hold values of this kind from
   * their referenced tables.
   */
  public static final String SPALTE_ID = "id";

}
