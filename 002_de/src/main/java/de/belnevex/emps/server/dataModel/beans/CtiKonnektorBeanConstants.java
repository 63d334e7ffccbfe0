/*
 * Holds the cti_konnektor table name and its column names as string constants. CtiKonnektorBean
 * implements this interface, uses each name with getObjectKeys().indexOf to find that column's
 * slot, and passes it to setDataElement when writing. A column's string must match its object key
 * exactly, or the bean's cached index will not point at that column.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface CtiKonnektorBeanConstants
{
 
    public static final String TABLE_NAME = "cti_konnektor";

    //Spaltennamen
    
    public static final String SPALTE_A_COUNTRY_ID = "a_country_id";	
    /**
     * The column names are listed alphabetically, and the bean's accessors follow the same order.
     */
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
    public static final String SPALTE_EXTERNPRAEFIX = "externpraefix";	
    public static final String SPALTE_ID = "id";	
    public static final String SPALTE_INTERNPRAEFIX = "internpraefix";	
    public static final String SPALTE_IS_AKTIVIERT = "is_aktiviert";	
    public static final String SPALTE_IS_ONLINE = "is_online";	
    public static final String SPALTE_KOMMANDO = "kommando";	
    /**
     * location_id, like a_country_id, alarm_empfaenger_person_id and alarm_melde_sprache_id,
     * stores an id that the bean resolves to an object with getObject. The other columns hold
     * plain values.
     */
    public static final String SPALTE_LOCATION_ID = "location_id";	
    public static final String SPALTE_NAME = "name";	
    public static final String SPALTE_ORTSKENNZAHL = "ortskennzahl";	
    public static final String SPALTE_RUMPFNUMMER = "rumpfnummer";	
    public static final String SPALTE_STATUS = "status";
    
}
