/*
 * Provides static text accessors for element editing in a tree: cut, copy, paste, creating
 * elements, categories and sub-elements, and drag-and-drop confirmation. Each accessor passes a
 * fixed German source text, together with the uebersetzen flag, to the inherited translate method.
 * Most actions come as a pair: a plain one-line text and a BESCHREIBUNG_ variant that wraps the
 * same sentence in HTML with an added note. getInstance lazily creates one shared instance tied to
 * the first Translator it receives.
 */
package de.belnevex.emps.base.ui.paam.translator;

import de.belnevex.base.multilingual.Translator;

public class TranslatorTextePdm extends TranslatorTextePaam {

	/**
	 * This class declares its own static field, so getInstance returns a TranslatorTextePdm, not
	 * an instance created through TranslatorTexteAnm.
	 */
	protected static TranslatorTextePdm instance;

	/**
	 * Konstruktor
	 */
	protected TranslatorTextePdm(Translator translator) {
		// Only forwards the translator; protected so that outside code goes through getInstance.
		super(translator);
	}

	/**
	 * Singleton
	 */
	public static TranslatorTextePdm getInstance(Translator translator) {
		// Later calls reuse the first instance and ignore the translator they pass.
		if (instance == null) {
			instance = new TranslatorTextePdm(translator);
		}
		return instance;
	}

	public static String SCHNEIDET_DAS_MARKIERTE_ELEMENT_AUS(boolean uebersetzen) {
		return translate("Schneidet das markierte Element aus", uebersetzen);
	}

	/**
	 * The HTML variant repeats the short sentence and adds a "Hinweis" paragraph saying that not
	 * every element can be cut.
	 */
	public static String BESCHREIBUNG_AUSSCHNEIDEN(boolean uebersetzen) {
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Schneidet das markierte Element aus</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">Nicht jedes Element kann ausgeschnitten werden.</p></body></html>", uebersetzen);
	}

	public static String FUEGT_DAS_ZUVOR_KOPIERTE_ODER_AUSGESCHNITTENE_ELEMENT_EIN(boolean uebersetzen) {
		return translate("Fügt das zuvor kopierte oder ausgeschnittene Element ein", uebersetzen);
	}

	public static String BESCHREIBUNG_EINFUEGEN(boolean uebersetzen) {
		// This text writes ü as the HTML entity &#252;, whereas the plain text above uses the
		// character itself, so the two methods pass different strings to translate.
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">F&#252;gt das zuvor kopierte oder ausgeschnittene Element ein</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">Nicht jedes Element kann an jeder Stelle eingef&#252;gt werden.</p></body></html>", uebersetzen);
	}

	public static String KOPIERT_DAS_MARKIERTE_ELEMENT(boolean uebersetzen) {
		return translate("Kopiert das markierte Element", uebersetzen);
	}

	public static String BESCHREIBUNG_KOPIEREN(boolean uebersetzen) {
		// This follows the same HTML layout as the other BESCHREIBUNG_ texts: the sentence first,
		// then a bold note paragraph.
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Kopiert das markierte Element</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">Nicht jedes Element kann kopiert werden.</p></body></html>", uebersetzen);
	}

	public static String ANLEGEN_EINES_NEUEN_ELEMENTS_UNTER_DEM_MARKIERTEN_ELEMENT(boolean uebersetzen) {
		return translate("Anlegen eines neuen Elements unter dem markierten Element", uebersetzen);
	}

	public static String BESCHREIBUNG_ELEMENT_ANLEGEN(boolean uebersetzen) {
		// The note says no element can be created at this position, in contrast to the plain text
		// above, which only describes the action.
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Anlegen eines neuen Elements unter dem markierten Element</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">An dieser Stelle kann kein Element angelegt werden.</p></body></html>", uebersetzen);
	}

	public static String ANLEGEN_EINER_NEUEN_KATEGORIE_UNTER_DEM_MARKIERTEN_ELEMENT(boolean uebersetzen) {
		return translate("Anlegen einer neuen Kategorie unter dem markierten Element", uebersetzen);
	}

	public static String BESCHREIBUNG_KATEGORIE_ANLEGEN(boolean uebersetzen) {
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Anlegen einer neuen Kategorie unter dem markierten Element</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">An dieser Stelle kann keine Kategorie angelegt werden.</p></body></html>", uebersetzen);
	}

	public static String ANLEGEN_EINES_NEUEN_UNTERELEMENTS_UNTER_DEM_MARKIERTEN_ELEMENT(boolean uebersetzen) {
		return translate("Anlegen eines neuen Unterelements unter dem markierten Element", uebersetzen);
	}

	public static String BESCHREIBUNG_UNTERELEMENT_ANLEGEN(boolean uebersetzen) {
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Anlegen eines neuen Unterelements unter dem markierten Element</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">An dieser Stelle kann kein Unterelement angelegt werden.</p></body></html>", uebersetzen);
	}
	
	/**
	 * These two questions differ only in the verb and carry a literal ampersand; they are passed
	 * to translate unescaped.
	 */
	public static String SOLL_DAS_KOPIEREN_PER_DRAG_DROP_DURCHGEFUEHRT_WERDEN(boolean uebersetzen) {
		return translate("Soll das Kopieren per Drag & Drop durchgeführt werden?", uebersetzen);
	}
	
	public static String SOLL_DAS_AUSSCHNEIDEN_PER_DRAG_DROP_DURCHGEFUEHRT_WERDEN(boolean uebersetzen) {
		return translate("Soll das Ausschneiden per Drag & Drop durchgeführt werden?", uebersetzen);
	}
	
	/**
	 * These are lowercase fragments, not full sentences; they contain no placeholders.
	 */
	public static String DURCH_KOPIEREN(boolean uebersetzen) {
		return translate("durch kopieren", uebersetzen);
	}
	
	public static String DURCH_AUSSCHNEIDEN(boolean uebersetzen) {
		return translate("durch ausschneiden", uebersetzen);
	}

}
