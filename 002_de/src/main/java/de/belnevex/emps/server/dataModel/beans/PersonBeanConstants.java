/*
 * Column-name constants for the person table, one String per column, with each constant named
 * SPALTE_ plus the upper-cased value. The entries are sorted by value in plain character order,
 * and new columns keep that order.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PersonBeanConstants {
    
	/**
	 * TABLE_NAME, SPALTE_BESCHREIBUNG and SPALTE_ID also exist in
	 * PersoenlicherOrdnungsknotenBeanConstants, so a class implementing both interfaces cannot use
	 * these names unqualified without a compile error.
	 */
	public static final String TABLE_NAME = "person";
	
	/**
	 * The values are sorted by character code, where '_' comes before letters, which is why
	 * "a_fuehrerschein_id" precedes "abteilung" and "is_automatische_buchungserinnerung" precedes
	 * "ishomeofficeuser".
	 */
	public static final String SPALTE_A_BERUF_ID = "a_beruf_id";
	
	public static final String SPALTE_A_COUNTRY_ID = "a_country_id";
     
	public static final String SPALTE_A_FUEHRERSCHEIN_ID = "a_fuehrerschein_id";
	
	public static final String SPALTE_ABTEILUNG = "abteilung";
	
	public static final String SPALTE_AUSWEISNUMMER = "ausweisnummer";
	
	public static final String SPALTE_AUTO_KOM_NOTIZEN = "auto_kom_notizen";
	
	public static final String SPALTE_BARCODE = "barcode";
	
	public static final String SPALTE_BARCODE_BILD = "barcode_bild";
	
	public static final String SPALTE_BEREIT_ALS_FESTANGESTELLTER_ZU_ARBEITEN = "bereit_als_festangestellter_zu_arbeiten";
	
	public static final String SPALTE_BEREIT_ALS_FREIBERUFLER_ZU_ARBEITEN = "bereit_als_freiberufler_zu_arbeiten";
	
	/**
	 * "beschreibung" and "description" are two separate columns with two separate constants, so
	 * one cannot stand in for the other.
	 */
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	public static final String SPALTE_BETRIEBLICHE_ALTERSVORSORGE_COMPANY_ID = "betriebliche_altersvorsorge_company_id";
          
	public static final String SPALTE_BETRIEBLICHE_ALTERSVORSORGE_IDENTIFIKATIONSNUMMER = "betriebliche_altersvorsorge_identifikationsnummer";
	
	public static final String SPALTE_BEWERBER_DATEN_GEAENDERT = "bewerber_daten_geaendert";
	
	public static final String SPALTE_BEWERBER_STATUS_ID = "bewerber_status_id";
	
	/**
	 * bool1 and bool2 are independent columns, each with its own key.
	 */
	public static final String SPALTE_BOOL1 = "bool1";
	
	public static final String SPALTE_BOOL2 = "bool2";
	
	public static final String SPALTE_BUCHUNGSERINNERUNG_STARTDATUM = "buchungserinnerung_startdatum";
	
	public static final String SPALTE_BUCHUNGSERINNERUNGS_STATUS = "buchungserinnerungs_status";
	
	public static final String SPALTE_BUILDING = "building";
	
	public static final String SPALTE_CHILDREN = "children";
	
	public static final String SPALTE_COMPANY_ID = "company_id";
     
	public static final String SPALTE_DEFAULT_PASSWORD = "default_password";
	
	public static final String SPALTE_DESCRIPTION = "description";
	
	public static final String SPALTE_EDUCATION_DAUER_ID = "education_dauer_id";

	public static final String SPALTE_EDUCATION_ID = "education_id";
          
	public static final String SPALTE_EDUCATION_NOTE_ID = "education_note_id";

	public static final String SPALTE_EMAIL_VERIFICATION_KEY = "email_verification_key";
           
	/**
	 * "erfassungs_datum" sorts after "email_verification_key" because 'r' comes after 'm', and the
	 * two failed_login keys below are ordered by their suffixes.
	 */
	public static final String SPALTE_ERFASSUNGS_DATUM = "erfassungs_datum";
	
	public static final String SPALTE_ERP_KOPPLUNG = "erp_kopplung";
        
	public static final String SPALTE_ERP_LOGIN = "erp_login";
	
	public static final String SPALTE_FAILED_LOGIN_COUNT = "failed_login_count";
	
	public static final String SPALTE_FAILED_LOGIN_DATE = "failed_login_date";
     
	public static final String SPALTE_FAMILYSTATUS_ID = "familystatus_id";
	
	public static final String SPALTE_FIRSTNAME = "firstname";
	
	public static final String SPALTE_FIRSTNAME2 = "firstname2";
	
	public static final String SPALTE_FREIERKONTAKT = "freierkontakt";
	
	public static final String SPALTE_FREIGABE_RESUEMEE = "freigabe_resuemee";
	
	public static final String SPALTE_FUNKTION = "funktion";
	
	public static final String SPALTE_GEBURTSORT = "geburtsort";
        
	public static final String SPALTE_GLEITZEIT_FREMD_SYSTEM_MAPPING_ID = "gleitzeit_fremd_system_mapping_id";

	public static final String SPALTE_HIDDEN = "hidden";
	
	/**
	 * The key of the id column, with the same value as SPALTE_ID in
	 * PersoenlicherOrdnungsknotenBeanConstants.
	 */
	public static final String SPALTE_ID = "id";

	public static final String SPALTE_IN_CRM = "in_crm";
	
	public static final String SPALTE_IS_ADMIN = "is_admin";
	
	public static final String SPALTE_IS_ASC_ADMIN = "is_asc_admin";
	
	public static final String SPALTE_IS_AUTOMATISCHE_BUCHUNGSERINNERUNG = "is_automatische_buchungserinnerung";
         
	public static final String SPALTE_ISHOMEOFFICEUSER = "ishomeofficeuser";
                
	public static final String SPALTE_KRANKENKASSE_COMPANY_ID = "krankenkasse_company_id";
         
	public static final String SPALTE_KRANKENKASSENMITGLIEDSNUMMER = "krankenkassenmitgliedsnummer";
          
	public static final String SPALTE_KRANKENVERSICHERUNGSNUMMER = "krankenversicherungsnummer";
	
	public static final String SPALTE_KUNDEN_ADMIN_PERSON_ID = "kunden_admin_person_id";

	public static final String SPALTE_LAST_COMPANY_ID = "last_company_id";
                   
	public static final String SPALTE_LAST_PASSWORD_CHANGE = "last_password_change";
                     
	public static final String SPALTE_LOCALE_COUNTRY = "locale_country";
                 
	public static final String SPALTE_LOGIN = "login";
        
	public static final String SPALTE_LOGIN_GESPERRT = "login_gesperrt";

	public static final String SPALTE_MAEDCHENNAME = "maedchenname";
    
	/**
	 * The mdm_ entries sort by their next character after the prefix, so "mdm_auto_in..." (with
	 * '_') precedes "mdm_automatisch...".
	 */
	public static final String SPALTE_MDM_AUTO_IN_NAECHSTEN_ZUSTAND_WENN_EMAIL_ANZAHL_TAGE = "mdm_auto_in_naechsten_zustand_wenn_email_anzahl_tage";
        
	public static final String SPALTE_MDM_AUTOMATISCH_OEFFNEN_BEI_NEUEN_MELDUNGEN = "mdm_automatisch_oeffnen_bei_neuen_meldungen";
	
	public static final String SPALTE_MDM_BENACHRICHTIGE_BENUTZER_EMAIL = "mdm_benachrichtige_benutzer_email";
	
	public static final String SPALTE_MDM_BENACHRICHTIGE_INTERNE_EMAIL = "mdm_benachrichtige_interne_email";
	
	public static final String SPALTE_MDM_BENACHRICHTIGE_PRIVATE_EMAIL = "mdm_benachrichtige_private_email";
	
	public static final String SPALTE_MDM_EMAIL_BENACHRICHTIGUNG = "mdm_email_benachrichtigung";
	
	public static final String SPALTE_MDM_IS_AUTO_IN_NAECHSTEN_ZUSTAND_WENN_EMAIL = "mdm_is_auto_in_naechsten_zustand_wenn_email";
	
	public static final String SPALTE_MDM_MELDELISTE_FREIGABE = "mdm_meldeliste_freigabe";
        
	public static final String SPALTE_MDM_STATUSWECHSEL_VERZOEGERUNG = "mdm_statuswechsel_verzoegerung";
         
	public static final String SPALTE_NAMEAFFIX = "nameaffix";
	
	public static final String SPALTE_PASSWORD = "password";
	
	/**
	 * "person_einstellungen_id" and "person_personaleinsatzplanung_id" precede "personelnumber"
	 * because '_' sorts before 'e'.
	 */
	public static final String SPALTE_PERSON_EINSTELLUNGEN_ID = "person_einstellungen_id";

	public static final String SPALTE_PERSON_PERSONALEINSATZPLANUNG_ID = "person_personaleinsatzplanung_id";
     
	public static final String SPALTE_PERSONELNUMBER = "personelnumber";
	
	public static final String SPALTE_PHONE = "phone";
	
	public static final String SPALTE_POSITION = "position";
	
	public static final String SPALTE_PRIVATE_BANKNAME = "private_bankname";
	
	public static final String SPALTE_PRIVATE_BIRTHDAY = "private_birthday";

	public static final String SPALTE_PRIVATE_KTONUMBER = "private_ktonumber";
	
	public static final String SPALTE_PRIVATE_PIC = "private_pic";
	
	public static final String SPALTE_PRIVATE_PICFREE = "private_picfree";
                        
	public static final String SPALTE_PRIVATE_VISIBLEBIRTHDAY = "private_visiblebirthday";
	
	public static final String SPALTE_REM_PERSON_STATUS = "rem_person_status";
    
	public static final String SPALTE_REM_PERSON_STATUS_BEMERKUNG = "rem_person_status_bemerkung";
	
	public static final String SPALTE_ROOM = "room";
	
	public static final String SPALTE_SALUTATION_ID = "salutation_id";
                
	public static final String SPALTE_SCHUL_NOTE_ID = "schul_note_id";
     
	/**
	 * "schulabschluss_id" comes after "schul_note_id" and before "schule_dauer_id", since after
	 * "schul" the characters '_', 'a' and 'e' compare in that order.
	 */
	public static final String SPALTE_SCHULABSCHLUSS_ID = "schulabschluss_id";
                 
	public static final String SPALTE_SCHULE_DAUER_ID = "schule_dauer_id";

	public static final String SPALTE_SCHULE_ID = "schule_id";
	
	/**
	 * The three send_statistics_log keys share a prefix, so the shortest comes first and the
	 * suffixes _date and _person follow in order.
	 */
	public static final String SPALTE_SEND_STATISTICS_LOG = "send_statistics_log";

	public static final String SPALTE_SEND_STATISTICS_LOG_DATE = "send_statistics_log_date";
                 
	public static final String SPALTE_SEND_STATISTICS_LOG_PERSON = "send_statistics_log_person";
          
	public static final String SPALTE_SOZIALVERSICHERUNGSNUMMER = "sozialversicherungsnummer";
	
	public static final String SPALTE_SPRACHEN_ID = "sprachen_id";
	
	public static final String SPALTE_STEUER_IDENTIFIKATIONSNUMMER = "steuer_identifikationsnummer";
         
	/**
	 * The studium_ keys order by suffix: abschluss, dauer, id, note.
	 */
	public static final String SPALTE_STUDIUM_ABSCHLUSS_ID = "studium_abschluss_id";
             
	public static final String SPALTE_STUDIUM_DAUER_ID = "studium_dauer_id";

	public static final String SPALTE_STUDIUM_ID = "studium_id";
         
	public static final String SPALTE_STUDIUM_NOTE_ID = "studium_note_id";
	
	public static final String SPALTE_SURNAME = "surname";
	
	public static final String SPALTE_THEME = "theme";
	
	public static final String SPALTE_TITLE_ID = "title_id";
	
	public static final String SPALTE_TOKEN = "token";
	
	public static final String SPALTE_URLAUB_FREMD_SYSTEM_MAPPING_ID = "urlaub_fremd_system_mapping_id";

	public static final String SPALTE_VERFUEGBAR_AB = "verfuegbar_ab";
	
	/**
	 * The two vermoegenswirksame_leistungen keys differ only in their suffix, _company_id versus
	 * _identifikationsnummer, and "verstorben" follows them because 's' comes after 'm'.
	 */
	public static final String SPALTE_VERMOEGENSWIRKSAME_LEISTUNGEN_COMPANY_ID = "vermoegenswirksame_leistungen_company_id";
        
	public static final String SPALTE_VERMOEGENSWIRKSAME_LEISTUNGEN_IDENTIFIKATIONSNUMMER = "vermoegenswirksame_leistungen_identifikationsnummer";

	public static final String SPALTE_VERSTORBEN = "verstorben";
 
	public static final String SPALTE_WIEDERVORLAGE_EMAIL_BENACHRICHTIGUNG_DEFAULT_EINSTELLUNG = "wiedervorlage_email_benachrichtigung_default_einstellung";

	/**
	 * The only key starting with 'x', placed after the 'w' entry to keep the order.
	 */
	public static final String SPALTE_X_OBJECT_ADRESSE_ID = "x_object_adresse_id";
	
	/**
	 * The last entry by sort order. A new column that sorts after "zugriffs_typ" goes below it.
	 */
	public static final String SPALTE_ZUGRIFFS_TYP = "zugriffs_typ";
	
}
