/*
 * Provides static text accessors for the installation and customer screens. Each accessor passes a
 * fixed German source text, together with the caller's uebersetzen flag, to the inherited
 * translate method. getInstance creates one shared instance on first call, bound to the Translator
 * given then.
 */
package de.belnevex.emps.base.ui.paam.translator;

import de.belnevex.base.multilingual.Translator;

/**
* 
* Die Uebersetzungsmethoden des Anmeisungs_builders 
* 
* 
*/
public class TranslatorTexteAnm extends TranslatorTextePaam {
	
	/**
	 * Holds the single instance that getInstance creates and returns; it is declared in this class
	 * and assigned only by getInstance.
	 */
	protected static TranslatorTexteAnm instance;
	
	/**
	 * Konstruktor
	 */
	protected TranslatorTexteAnm(Translator translator) {
		// The constructor only forwards the translator. It is protected so that outside code
		// obtains the object through getInstance.
		super(translator);
		
	}

	/**
	 * Singleton
	 */
	public static TranslatorTexteAnm getInstance(Translator translator){
		// Once the instance exists, later calls return it and ignore their translator argument.
		if (instance == null){
			instance = new TranslatorTexteAnm(translator);
		}
		return instance;
	}

	
	/* Actions */
	
	public static String ANLEGEN_EINER_NEUEN_ANLAGENKATEGORIE_UNTER_DEM_MARKIERTEN_ELEMENT(boolean uebersetzen) {
		return translate("Anlegen einer neuen Anlagenkategorie unter dem markierten Element", uebersetzen);
	}
	
	public static String BESCHREIBUNG_ANLAGENKATEGORIE_ANLEGEN(boolean uebersetzen) {
		// The whole HTML document, markup included, is the text passed to translate, so any change
		// to the markup changes that text as well.
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Anlegen einer neuen Kategorie unter dem markierten Element</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">An dieser Stelle kann keine Kategorie angelegt werden.</p></body></html>", uebersetzen);
	}
	
	public static String ANLEGEN_EINER_NEUEN_XXX(boolean uebersetzen, String name) {
		// Translation happens before formatting, so the %1s placeholder must still be present in
		// the translated text. The name is inserted as given; for example, with the text unchanged
		// and name "Anlage" the result is "Anlegen einer neuen Anlage".
		return String.format(translate("Anlegen einer neuen %1s", uebersetzen), name);
	}
	
	public static String BESCHREIBUNG_ANLAGE_ANLEGEN(boolean uebersetzen) {
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Anlegen einer neuen Anlage unter dem markierten Gruppenknoten</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">An dieser Stelle kann keine Anlage angelegt werden.</p></body></html>", uebersetzen);
	}
	
	/* Tooltips */
	
	public static String ANLAGENKATEGORIE(boolean uebersetzen) {
		return translate("Anlagenkategorie", uebersetzen);
	}
	
	public static String ANLAGENKATEGORIEDATEN(boolean uebersetzen) {
		return translate("Anlagenkategoriedaten", uebersetzen);
	}
	
	public static String ZUSATZDATEN(boolean uebersetzen) {
		return translate("Zusatzdaten", uebersetzen);
	}
	
	public static String KUNDEN_UND_ANLAGEN(boolean uebersetzen) {
		return translate("Kunden und Anlagen", uebersetzen);
	}
	/**
	 * This returns a single sentence rather than a title, unlike the label methods around it.
	 */
	public static String HIER_KOENNEN_ANLAGEN_ANGELEGT_GELOESCHT_UND_BEARBEITET_WERDEN(boolean uebersetzen) {
		return translate("Hier können Anlagen angelegt, gelöscht und bearbeitet werden", uebersetzen);
	}
	
	/* Editorpanel */

	public static String LAND(boolean uebersetzen) {
		// Each label method from here on passes a single word to translate with the caller's flag.
		return translate("Land", uebersetzen);
	}
	
	public static String PLZ(boolean uebersetzen) {
		return translate("Plz", uebersetzen);
	}
	
	public static String BUNDESLAND(boolean uebersetzen) {
		return translate("Bundesland", uebersetzen);
	}
	
	public static String STADT(boolean uebersetzen) {
		return translate("Stadt", uebersetzen);
	}
	
	public static String STRASSE(boolean uebersetzen) {
		return translate("Straße", uebersetzen);
	}
	
	public static String HAUSNUMMER(boolean uebersetzen) {
		return translate("Hausnummer", uebersetzen);
	}
	
	public static String POSTFACH(boolean uebersetzen) {
		return translate("Postfach", uebersetzen);
	}

	
}
