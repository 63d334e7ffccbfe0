/*
 * Table and column names for the table x_meldestrategie_meldetyp, with 30 column constants in all,
 * including id. Each value is the lowercase form of its constant name after SPALTE_, matching the
 * pattern of the other constants interfaces.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XMeldestrategieMeldetypBeanConstants {
	public static final String TABLE_NAME = "x_meldestrategie_meldetyp";

	/**
	 * These two columns differ only in their _geht and _kommt suffix, and picking the wrong
	 * constant still compiles, so the suffix has to be checked by hand.
	 */
	public static final String SPALTE_A_MELDEPRIORITAET_ID_GEHT = "a_meldeprioritaet_id_geht";
	public static final String SPALTE_A_MELDEPRIORITAET_ID_KOMMT = "a_meldeprioritaet_id_kommt";
	public static final String SPALTE_A_MELDETYP_ID = "a_meldetyp_id";
	public static final String SPALTE_ANZAHL_MELDUNGEN = "anzahl_meldungen";
	public static final String SPALTE_BE_DRITTE_ERINNERUNG = "be_dritte_erinnerung";
	public static final String SPALTE_BE_ERINNERUNG_WIEDERHOLT = "be_erinnerung_wiederholt";
	public static final String SPALTE_BE_ERSTE_ERINNERUNG = "be_erste_erinnerung";
	public static final String SPALTE_BE_ZWEITE_ERINNERUNG = "be_zweite_erinnerung";
	public static final String SPALTE_CC_EMAIL_ADRESSE = "cc_email_adresse";
	public static final String SPALTE_EMAIL_WIEDERHOLUNG_AN_CC_SENDEN = "email_wiederholung_an_cc_senden";
	public static final String SPALTE_FAELLIGKEITSDATUM_IM_VORAUS_SENDEN_TAGE = "faelligkeitsdatum_im_voraus_senden_tage";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_FAELLIGKEITSDATUM_IM_VORAUS_SENDEN = "is_faelligkeitsdatum_im_voraus_senden";
	public static final String SPALTE_IS_GESCHAEFTSEMAIL_IMMER_SENDEN = "is_geschaeftsemail_immer_senden";
	/**
	 * Like the Faelligkeitsdatum pair above, this IS_ column shares its stem with a separate
	 * column, KERNZEITVERLETZUNG_KOMMEN_ZEITVERZOEGERUNG, which lacks the IS_ prefix; both
	 * constants are needed.
	 */
	public static final String SPALTE_IS_KERNZEITVERLETZUNG_KOMMEN_ZEITVERZOEGERT_SENDEN = "is_kernzeitverletzung_kommen_zeitverzoegert_senden";
	public static final String SPALTE_IS_MELDUNG_AN_BETROFFENE_PERSON_SENDEN = "is_meldung_an_betroffene_person_senden";
	public static final String SPALTE_IS_MENGENBASIERT = "is_mengenbasiert";
	public static final String SPALTE_IS_SAMMELMELDUNG = "is_sammelmeldung";
	public static final String SPALTE_IS_ZEITBASIERT = "is_zeitbasiert";
	public static final String SPALTE_KERNZEITVERLETZUNG_KOMMEN_ZEITVERZOEGERUNG = "kernzeitverletzung_kommen_zeitverzoegerung";
	public static final String SPALTE_MELDESTRATEGIE_ID = "meldestrategie_id";
	public static final String SPALTE_NUR_EINZELMELDUNGEN = "nur_einzelmeldungen";
	/**
	 * There are seven weekday columns, one for each day from Montag to Sonntag, beside
	 * zeit_einheitlich. The constants are listed sorted by constant name rather than in weekday
	 * order.
	 */
	public static final String SPALTE_ZEIT_DIENSTAG = "zeit_dienstag";
	public static final String SPALTE_ZEIT_DONNERSTAG = "zeit_donnerstag";
	public static final String SPALTE_ZEIT_EINHEITLICH = "zeit_einheitlich";
	public static final String SPALTE_ZEIT_FREITAG = "zeit_freitag";
	public static final String SPALTE_ZEIT_MITTWOCH = "zeit_mittwoch";
	public static final String SPALTE_ZEIT_MONTAG = "zeit_montag";
	public static final String SPALTE_ZEIT_SAMSTAG = "zeit_samstag";
	public static final String SPALTE_ZEIT_SONNTAG = "zeit_sonntag";
}
