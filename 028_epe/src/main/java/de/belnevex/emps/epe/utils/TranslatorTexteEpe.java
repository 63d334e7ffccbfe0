/*
 * Supplies the EPE module's UI texts. Each static method returns one fixed German text, passed
 * through the launcher's Translator when its flag is true and returned unchanged when it is false.
 * The Translator and launcher sit in static fields that only the private constructor sets. So
 * createAndGetInstance must run once before any text method is called with true, and before
 * BEENDET_DEN_EPE with either flag, or a NullPointerException follows.
 */
package de.belnevex.emps.epe.utils;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;

public class TranslatorTexteEpe {

	 /**
	  * Shared by every text method; null until the first createAndGetInstance call.
	  */
	 private static Translator translator;
	 private static TranslatorTexteEpe instance;
	 /**
	  * Used only by BEENDET_DEN_EPE, for translateModul.
	  */
	 private static LauncherInterface launcher;

	 /**
	  * An instance constructor writes class-wide fields, so the values are global to the class
	  * rather than held per object.
	  */
	 private TranslatorTexteEpe(LauncherInterface launcher) {
		 translator = launcher.getTranslator();
		 TranslatorTexteEpe.launcher = launcher;
	 }

	 /**
	  * Only the first call's launcher takes effect; later calls return the existing instance and
	  * ignore their argument, even if it is a different launcher.
	  */
	 public static TranslatorTexteEpe createAndGetInstance(LauncherInterface launcher) {
		 if (instance == null) {
			 instance = new TranslatorTexteEpe(launcher);
		 }
		 return instance;
	 }

	 /**
	  * With uebersetzen false the source text comes back untouched and translator is never used,
	  * e.g. translate("Export", false) returns "Export" even before initialisation.
	  */
	 public static String translate(String text, boolean uebersetzen) {
		 if (uebersetzen) {
			 return translator.translate(text);
		 }
		 else {
			 return text;
		 }
	 }

	 /**
	  * Lets callers translate texts not covered here; returns null before createAndGetInstance.
	  */
	 public static Translator getTranslator() {
		 return translator;
	 }

	 public static String EXPORT(boolean uebersetzen) {
		 return translate("Export", uebersetzen);
	 }

	 public static String EXPORT_ANLEGEN(boolean uebersetzen) {
		 return translate("Export anlegen", uebersetzen);
	 }

	 public static String LEGT_EINEN_NEUEN_EXPORT_AN(boolean uebersetzen) {
		 return translate("Legt einen neuen Export an", uebersetzen);
	 }

	 public static String EXPORT_BEARBEITEN(boolean uebersetzen) {
		 return translate("Export bearbeiten", uebersetzen);
	 }

	 public static String MOECHTEN_SIE_DEN_EXPORT_WIRKLICH_LOESCHEN(boolean uebersetzen) {
		 return translate("Möchten Sie den Export wirklich löschen?", uebersetzen);
	 }

	 public static String EXPORT_LOESCHEN(boolean uebersetzen) {
		 return translate("Export löschen", uebersetzen);
	 }

	 public static String EIN_EXPORT_MIT_DEM_FOLGENDEN_NAMEN_EXISTIERT_BEREITS(boolean uebersetzen) {
		 return translate("Ein Export mit dem folgenden Namen existiert bereits:", uebersetzen);
	 }

	 public static String BITTE_EIN_NEUEN_EXPORT_ANLEGEN(boolean uebersetzen) {
		 // The trailing space belongs to the source text, so it is part of both the text passed to
		 // the Translator and the untranslated result.
		 return translate("Bitte einen neuen Export anlegen ", uebersetzen);
	 }

	 /**
	  * Returns the text "Exportname", not "Name".
	  */
	 public static String NAME(boolean uebersetzen) {
		 return translate("Exportname", uebersetzen);
	 }

	 /**
	  * The pattern is translated first and filled afterwards, so a translation must keep %1$s or
	  * the name is silently dropped; e.g. name "CSV" with false gives "Exporte vom Typ CSV".
	  */
	 public static String EXPORTE_VOM_TYP_(boolean uebersetzen, String name) {
		 return String.format(translate("Exporte vom Typ %1$s", uebersetzen), name);
	 }

	 public static String GRUNDEINSTELLUNGEN(boolean uebersetzen) {
		 return translate("Export Grundeinstellungen", uebersetzen);
	 }

	 public static String LOESCHT_DEN_SELEKTIERTEN_EXPORT(boolean uebersetzen) {
		 return translate("Löscht den selektierten Export", uebersetzen);
	 }

	 /**
	  * Differs from ISZEITABHAENGIG, which yields "Zeitabhängige Daten laden".
	  */
	 public static String ISZEITABHAENGIGER_EXPORT(boolean uebersetzen) {
		 return translate("Zeitabhängiger Export", uebersetzen);
	 }

	 public static String XML_VORLAGE_BEARBEITEN(boolean uebersetzen) {
		 return translate("XML Vorlage bearbeiten", uebersetzen);
	 }

	 public static String XML_VORLAGE(boolean uebersetzen) {
		 return translate("XML Vorlage", uebersetzen);
	 }

	 /**
	  * The text speaks of adding and removing templates, not only fetching them.
	  */
	 public static String XML_VORLAGEN_HOLEN(boolean uebersetzen) {
		 return translate("XML Vorlagen hinzufügen / entfernen", uebersetzen);
	 }

	 public static String WERDEN_DIE_VORLAGEN_GEHOLT(boolean uebersetzen) {
		 return translate("Hier werden die XML-Vorlagen geholt", uebersetzen);
	 }

	 public static String XML_VORLAGE_GRUNDEINSTELLUNGEN(boolean uebersetzen) {
		 return translate("XML Vorlage - Grundeinstellungen", uebersetzen);
	 }

	 public static String ISZEITABHAENGIG(boolean uebersetzen) {
		 return translate("Zeitabhängige Daten laden", uebersetzen);
	 }

	 public static String DAS_INTERVALL_IST_NICHT_ZULAESSIG_ES_WIRD_DAHER_ANGEPASST(boolean uebersetzen) {
		 return translate("Das Intervall ist nicht zulässig. Es wird daher angepasst.", uebersetzen);
	 }

	 public static String ZULASSEN_AB(boolean uebersetzen) {
		 return translate("Zulassen ab", uebersetzen);
	 }

	 public static String ZULASSEN_BIS(boolean uebersetzen) {
		 return translate("Zulassen bis", uebersetzen);
	 }

	 public static String EXPORTAUFRUF_AUF_FOLGENDEN_EBENEN_IM_BAUM_ZULASSEN(boolean uebersetzen) {
		 return translate("Exportaufruf auf folgenden Ebenen im Baum zulassen", uebersetzen);
	 }

	 public static String EXPORTAUFRUF_AUF_ALLEN_EBENEN_ZULASSEN(boolean uebersetzen) {
		 return translate("Exportaufruf auf allen Ebenen zulassen", uebersetzen);
	 }

	 public static String EXPORTAUFRUF_NUR_AUF_FOLGENDER_EBENE_ZULASSEN(boolean uebersetzen) {
		 return translate("Exportaufruf  nur auf folgender Ebene zulassen (falls Ebene vorhanden)", uebersetzen);
	 }

	 public static String EXPORTAUFRUF_AUF_FOLGENDEM_EBENEN_INTERVALL_ZULASSEN(boolean uebersetzen) {
		 return translate("Exportaufruf auf folgenden Ebenen - Intervall zulassen (falls Ebenen vorhanden)", uebersetzen);
	 }

	 public static String PROGRAMME_AUSWAEHLEN(boolean uebersetzen) {
		 return translate("Programme auswählen", uebersetzen);
	 }

	 public static String PROGRAMM(boolean uebersetzen) {
		 return translate("Programme", uebersetzen);
	 }

	 public static String ASC_PROGRAMME(boolean uebersetzen) {
		 return translate("Programme von Belnevex", uebersetzen);
	 }

	 public static String KUNDEN_PROGRAMME(boolean uebersetzen) {
		 return translate("Kunden Programme", uebersetzen);
	 }

	 public static String PARAMETER(boolean uebersetzen) {
		 return translate("Parameter", uebersetzen);
	 }

	 public static String BITTE_GEBEN_SIE_HIER_DIE_PARAMETER_GETRENNT_DURCH_SEMIKOLON_EIN(boolean uebersetzen) {
		 return translate("Bitte geben Sie hier die Parameter, getrennt durch Semikolon ein, die an das Programm übergeben werden sollen(z. B.: name_1;beschreibung_2)", uebersetzen);
	 }

	 public static String NAME_DER_XML_UND_ERGEBNIS_DATEI(boolean uebersetzen) {
		 return translate("Name der XML-Datei (und Name der Ergebnis-Datei ohne .xml)", uebersetzen);
	 }

	 public static String DIE_DATEI_MIT_DEM_FOLGENDEN_NAMEN_EXISTIERT_BEREITS(boolean uebersetzen) {
		 return translate("Die XML-Datei mit dem folgenden Namen existiert bereits:", uebersetzen);
	 }

	 public static String XML_DATEI_EXISTIERT_NICHT(boolean uebersetzen) {
		 // The leading space is part of the source text and of the untranslated result.
		 return translate(" Bitte Name der XML Datei eingeben", uebersetzen);
	 }

	 public static String OK(boolean uebersetzen) {
		 return translate("OK", uebersetzen);
	 }

	 public static String DATEI(boolean uebersetzen) {
		 return translate("Datei", uebersetzen);
	 }

	 public static String BEENDEN(boolean uebersetzen) {
		 return translate("Beenden", uebersetzen);
	 }

	 public static String BEENDET_DEN_EPE(boolean uebersetzen) {
		 // Makes two lookups: the pattern through translate, and the module name through
		 // launcher.translateModul, which runs even when uebersetzen is false. With false the
		 // result is "Beendet den " followed by whatever translateModul returns for "EPE".
		 return String.format(translate("Beendet den %1$s", uebersetzen), launcher.translateModul("EPE"));
	 }

	 public static String ABBRECHEN(boolean uebersetzen) {
		 return translate("Abbrechen", uebersetzen);
	 }

	 public static String BEARBEITEN(boolean uebersetzen) {
		 return translate("Bearbeiten", uebersetzen);
	 }

	 public static String BESCHREIBUNG(boolean uebersetzen) {
		 return translate("Beschreibung", uebersetzen);
	 }

	 public static String NACHRICHT(boolean uebersetzen) {
		 return translate("Nachricht", uebersetzen);
	 }

	 public static String PFAD(boolean uebersetzen) {
		 return translate("Pfad", uebersetzen);
	 }

	 public static String TEILBAUM_KOMPLETT_OEFFNEN(boolean uebersetzen) {
		 return translate("Teilbaum komplett öffnen", uebersetzen);
	 }
	 public static String TEILBAUM_KOMPLETT_SCHLIESSEN(boolean uebersetzen) {
		 return translate("Teilbaum komplett schließen", uebersetzen);
	 }
	 public static String GEBEN_SIE_BITTE_EINEN_ANDEREN_NAMEN_EIN(boolean uebersetzen) {
		 return translate("Geben Sie bitte einen anderen Namen ein!", uebersetzen);
	 }

	 public static String SIE_MUESSEN_EINEN_NAMEN_EINGEBEN(boolean uebersetzen) {
		 return translate("Sie müssen einen Namen eingeben", uebersetzen);
	 }

	 public static String XML_EXPORTTYP_EXISTIERT_NICHT(boolean uebersetzen) {
		 return translate("XML Exporttyp existiert nicht", uebersetzen);
	 }

	 /**
	  * The declared type is Object, though the value is always a String from translate, so callers
	  * must call toString or cast it to use it as text.
	  */
	 public static Object OFE_AKTUALISIEREN(boolean uebersetzen) {
		 return translate("Oberflächenelemente aktualisieren", uebersetzen);
	 }
}
