// Replacement for the maker's library class de.belnevex.adm_base.AdmBaseTexte (not available): the texts of the time recording; the key is the text.
package de.belnevex.adm_base;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

public final class AdmBaseTexte {

	public static final String AP_Limit_aktiv = "AP_Limit_aktiv";
	public static final String AP_erledigt = "AP_erledigt";
	public static final String Bitte_etwas_auswaehlen = "Bitte_etwas_auswaehlen";
	public static final String Datei = "Datei";
	public static final String Es_koennen_nur_noch_X_Stunden_Verbucht_werden = "Es_koennen_nur_noch_X_Stunden_Verbucht_werden";
	public static final String Fehler = "Fehler";
	public static final String Fehler_beim_Downloaden_der_Datei = "Fehler_beim_Downloaden_der_Datei";
	public static final String Fehler_beim_Oeffnen_der_Datei = "Fehler_beim_Oeffnen_der_Datei";
	public static final String Fehler_beim_htmlDatei_aufbauen = "Fehler_beim_htmlDatei_aufbauen";
	public static final String Fehler_im_Programm = "Fehler_im_Programm";
	public static final String Fertigstellung = "Fertigstellung";
	public static final String Gesamt = "Gesamt";
	public static final String Im_Feld_Taetigkeiten_wurde_nichts_ausgewaehlt = "Im_Feld_Taetigkeiten_wurde_nichts_ausgewaehlt";
	public static final String Meldung = "Meldung";
	public static final String Passwort_aendern = "Passwort_aendern";
	/** The names of the days of the week, Sunday first (as Calendar.DAY_OF_WEEK - 1). */
	public static final String[] Wochentage = Arrays.copyOfRange(new DateFormatSymbols(Locale.GERMAN).getWeekdays(), 1, 8);
	public static final String Wollen_Sie_den_Wert_anpassen = "Wollen_Sie_den_Wert_anpassen";
	public static final String Zeiterfassung = "Zeiterfassung";
	public static final String aktueller_Plan = "aktueller_Plan";
	public static final String altes_Kennwort = "altes_Kennwort";
	public static final String geleistet = "geleistet";
	public static final String h_Planlimit_aktiv = "h_Planlimit_aktiv";
	public static final String kein_Datum_ausgewaehlt = "kein_Datum_ausgewaehlt";
	public static final String neues_Kennwort = "neues_Kennwort";
	public static final String neues_Kennwort_wiederholen = "neues_Kennwort_wiederholen";
	public static final String nicht_gefunden = "nicht_gefunden";
	public static final String noch_zu_leisten = "noch_zu_leisten";

	private AdmBaseTexte() {
	}
}
