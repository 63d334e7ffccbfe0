/*
 * Holds one Translator in a static field and offers static helpers that return fixed German UI
 * texts, either as they are or passed through that translator. createAndGetInstance sets the
 * translator on its first call only. Later calls return the existing instance and ignore their
 * argument.
 */
package de.belnevex.emps.sre.importExport.util;

import de.belnevex.base.multilingual.Translator;

public class TranslatorTexteIes {

	/**
	 * Set only by the constructor, so it stays null until createAndGetInstance has run once.
	 */
	private static Translator translator;
	private static TranslatorTexteIes instance;
		
	private TranslatorTexteIes(Translator translator) {
		TranslatorTexteIes.translator = translator;
	}

	public static TranslatorTexteIes createAndGetInstance(Translator translator) {
		if (instance == null) {
			instance = new TranslatorTexteIes(translator);
		}
		return instance;
	}
	

	/**
	 * With uebersetzen false, the text is returned unchanged without touching translator. With
	 * true, createAndGetInstance must have been called first, or the call fails on a null
	 * translator.
	 */
	public static String translate(String text, boolean uebersetzen) {
		if(uebersetzen) {
			return translator.translate(text);
		}
		return text;
	}

	public static Translator getTranslator() {
		return translator;
	}

	public static String BEENDEN(boolean uebersetzen) {
		return translate("Beenden", uebersetzen);
	}

	public static String BEENDET_DEN_IES(boolean uebersetzen) {
		return translate("Beendet den Ies", uebersetzen);
	}

	public static String DATEI(boolean uebersetzen) {
		return translate("Datei", uebersetzen);
	}

	public static String OK(boolean uebersetzen) {
		return translate("OK", uebersetzen);
	}

	public static String IES_AKTIONEN(boolean uebersetzen) {
		return translate("IES Aktionen", uebersetzen);
	}

	public static String ABBRECHEN(boolean uebersetzen) {
		return translate("Abbrechen", uebersetzen);
	}

	public static String DATEI_PRUEFEN(boolean uebersetzen) {
		return translate("Datei prüfen", uebersetzen);
	}

	public static String XML_DATEI_SYSTEMROLLEN(boolean uebersetzen) {
		return translate("XML-Datei Systemrollen", uebersetzen);
	}
	
	
	public static String DATENBANK_SYSTEMROLLEN(boolean uebersetzen) {
		return translate("Datenbank Systemrollen", uebersetzen);
	}

	public static String UNTERSCHIEDLICHE_GLOBALRECHTE(boolean uebersetzen) {
		return translate("Unterschiedliche Globalrechte", uebersetzen);
	}

	
}
