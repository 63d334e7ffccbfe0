/*
 * Supplies fixed German UI texts for tasks, workflows, states, rating classes, bookings, comments,
 * mailing and registration as static methods. Each method passes one German literal, plus the
 * caller's uebersetzen flag, to the inherited static translate and returns what that gives. Most
 * methods are a single such call. BEWERTUNGSKLASSE_8XXX9 formats a caller value into its
 * translated pattern. The *_TOOLTIP builders combine a title, a description and sometimes a
 * selection restriction, taken from methods here and inherited ones, and hand title and body to
 * MultiLineToolTipUI.getToolTipText. The only state is the static instance field that getInstance
 * fills; none of the static text methods reads it.
 */
package de.belnevex.emps.base.ui.paam.translator;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;

/**
 * Extends TranslatorTextePaam, which is where the unqualified translate, KOMMENTAR and XXX_*
 * helpers used below come from. Those calls have no qualifier, and the imports bring in no static
 * members, so they must be inherited static methods.
 */
public class TranslatorTexteAsm extends TranslatorTextePaam {
	/**
	 * Stays null until the first getInstance call and afterwards holds that one object for all
	 * callers. It is protected and static, so subclasses in the hierarchy see and can assign the
	 * same field.
	 */
	protected static TranslatorTexteAsm instance;

	
	/**
	 * Protected, so outside code obtains the object through getInstance or a subclass constructor.
	 * The translator is only forwarded to the superclass constructor; this class keeps no
	 * reference of its own.
	 */
	protected TranslatorTexteAsm(Translator translator) {
		super(translator);
	}
	
	/**
	 * Lazily creates the instance on the first call and returns that same object on every later
	 * call. A later call's translator argument is not used, so only the translator from the first
	 * call ever reaches a constructor. Example: getInstance(a) followed by getInstance(b) returns
	 * the object built with a both times.
	 */
	public static TranslatorTexteAsm getInstance(Translator translator) {
		if (instance == null) {
			instance = new TranslatorTexteAsm(translator);
		}
		return instance;
	}
	
	/**
	 * The text methods from here on depend only on their literal and the flag: the literal goes to
	 * translate unchanged and the result is returned as is. The method name plays no part in the
	 * lookup, so the wording a caller sees is set solely by the string passed here.
	 */
	public static String AUFGABE(boolean uebersetzen) {
		return translate("Aufgabe", uebersetzen);
	}

	public static String AUFGABEN(boolean uebersetzen) {
		return translate("Aufgaben", uebersetzen);
	}

	public static String KONFIGURATION(boolean uebersetzen) {
		return translate("Konfiguration", uebersetzen);
	}

	/**
	 * Singular and plural forms are separate literals and separate methods. A caller that needs
	 * the plural must call the plural method; nothing here derives one form from the other.
	 */
	public static String AUFGABENART(boolean uebersetzen) {
		return translate("Aufgabenart", uebersetzen);
	}

	public static String AUFGABENARTEN(boolean uebersetzen) {
		return translate("Aufgabenarten", uebersetzen);
	}

	public static String WORKFLOW(boolean uebersetzen) {
		return translate("Workflow", uebersetzen);
	}

	public static String WORKFLOWS(boolean uebersetzen) {
		return translate("Workflows", uebersetzen);
	}

	public static String ZUSTAND(boolean uebersetzen) {
		return translate("Zustand", uebersetzen);
	}

	public static String ZUSTAENDE(boolean uebersetzen) {
		return translate("Zustände", uebersetzen);
	}

	/**
	 * The hyphenated compound is its own literal. It is not built from WORKFLOW and ZUSTAENDE, so
	 * translating those two does not change this text.
	 */
	public static String WORKFLOW_ZUSTAENDE(boolean uebersetzen) {
		return translate("Workflow-Zustände", uebersetzen);
	}

	public static String BEWERTUNGSKLASSE(boolean uebersetzen) {
		return translate("Bewertungsklasse", uebersetzen);
	}

	public static String BEWERTUNGSKLASSEN(boolean uebersetzen) {
		return translate("Bewertungsklassen", uebersetzen);
	}

	public static String AUFGABENVORLAGE(boolean uebersetzen) {
		return translate("Aufgabenvorlage", uebersetzen);
	}

	public static String AUFGABENVORLAGEN(boolean uebersetzen) {
		return translate("Aufgabenvorlagen", uebersetzen);
	}

	/**
	 * The validation prompts in this class are complete sentences ending in a full stop, and that
	 * full stop is part of the literal handed to translate.
	 */
	public static String BITTE_GEBEN_SIE_EINEN_NAMEN_EIN(boolean uebersetzen) {
		return translate("Bitte geben Sie einen Namen ein.", uebersetzen);
	}

	public static String BEWERTUNGSKLASSEN_GRUPPE(boolean uebersetzen) {
		return translate("Bewertungsklassen-Gruppe", uebersetzen);
	}

	public static String POSITION_INNERHALB_EINER_BEWERTUNGSKLASSEN_GRUPPE(boolean uebersetzen) {
		// The text returned is the literal as written, which differs in spelling from the method
		// name. Callers receive the literal's wording.
		return translate("Position innerhalb einer Bewertungklassen-Gruppe.", uebersetzen);
	}

	public static String EINE_BEWERTUNGSKLASSEN_GRUPPE_DIENT_ALS_CONTAINER_FUER_BEWERTUNGSKLASSEN(boolean uebersetzen) {
		return translate("Eine Bewertungsklassen-Gruppe dient als Container für Bewertungsklassen.", uebersetzen);
	}

	public static String ZUSTANDSTYP(boolean uebersetzen) {
		return translate("Zustandstyp", uebersetzen);
	}

	public static String VERSIONSZUORDNUNGSPFLICHT(boolean uebersetzen) {
		return translate("Versionszuordungspflicht", uebersetzen);
	}

	public static String PERSONENZUORDNUNGSPFLICHT(boolean uebersetzen) {
		return translate("Personenzuordungspflicht", uebersetzen);
	}

	/**
	 * The parenthesised remark is part of the single literal and is not appended separately, so it
	 * is looked up and returned together with the main words.
	 */
	public static String EXTERNER_ZUSTAND_8ERSCHEINT_IM_WEBINTERFACE9(boolean uebersetzen) {
		return translate("Externer Zustand (erscheint im Webinterface)", uebersetzen);
	}

	public static String DIESEM_ZUSTAND_MUSS_EINE_VERSION_ZUGEORDNET_WERDEN(boolean uebersetzen) {
		return translate("Diesem Zustand muss eine Version zugeordnet werden", uebersetzen);
	}

	public static String DIESEM_ZUSTAND_MUSS_EINE_PERSON_ZUGEORDNET_WERDEN(boolean uebersetzen) {
		return translate("Diesem Zustand muss eine Person zugeordnet werden", uebersetzen);
	}

	public static String BESCHREIBT_ZU_WELCHEN_ZUSTANDSTYP_DER_ZUSTAND_GEHOERT(boolean uebersetzen) {
		return translate("Beschreibt, zu welchem Zustandstyp der Zustand gehört.", uebersetzen);
	}

	public static String BITTE_WAEHLEN_SIE_EINEN_ZUSTANDSTYP_AUS(boolean uebersetzen) {
		return translate("Bitte wählen Sie einen Zustandstyp aus.", uebersetzen);
	}

	public static String BESCHREIBT_ZU_WELCHEM_WORKFLOW_DIE_AUFGABENART_GEHOERT(boolean uebersetzen) {
		return translate("Beschreibt, zu welchem Workflow die Aufgabenart gehört.", uebersetzen);
	}

	public static String BESCHREIBT_ZU_WELCHER_BEWERTUNGSKLASSE_DIE_AUFGABENART_GEHOERT(boolean uebersetzen) {
		return translate("Beschreibt, zu welcher Bewertungsklasse die Aufgabenart gehört.", uebersetzen);
	}

	public static String HANDELT_ES_SICH_UM_EINE_BEWERTUNGSKLASSEN_GRUPPE(boolean uebersetzen) {
		return translate("Handelt es sich um eine Bewertungsklassen-Gruppe?", uebersetzen);
	}

	public static String BITTE_WAEHLEN_SIE_EINEN_WORKFLOW_AUS(boolean uebersetzen) {
		return translate("Bitte wählen Sie einen Workflow aus.", uebersetzen);
	}

	public static String BITTE_WAEHLEN_SIE_MINDESTENS_EINEN_ZUSTAND_AUS(boolean uebersetzen) {
		return translate("Bitte wählen Sie mindestens einen Zustand aus.", uebersetzen);
	}

	/**
	 * Label and explanation for the same requirement are split into two methods: this label and
	 * EIN_PRODUKTBEREICH_MUSS_ANGEGEBEN_WERDEN. Callers that show both need both calls.
	 */
	public static String PFLICHTANGABE_PRODUKTBEREICH(boolean uebersetzen) {
		return translate("Pflichtangabe Produktbereich", uebersetzen);
	}

	/**
	 * The name mentions a Fehlerklasse, but the literal passed is "Pflichtangabe
	 * Bewertungsklasse", so callers receive rating-class wording.
	 */
	public static String PFLICHTANGABE_FEHLERKLASSE(boolean uebersetzen) {
		return translate("Pflichtangabe Bewertungsklasse", uebersetzen);
	}

	public static String EIN_PRODUKTBEREICH_MUSS_ANGEGEBEN_WERDEN(boolean uebersetzen) {
		return translate("Ein Produktbereich muss angegeben werden", uebersetzen);
	}

	/**
	 * The literal here also speaks of a Bewertungsklasse rather than what the method name says,
	 * which matches PFLICHTANGABE_FEHLERKLASSE above.
	 */
	public static String EINE_FEHLERKLASSE_MUSS_ANGEGEBEN_WERDEN(boolean uebersetzen) {
		return translate("Eine Bewertungsklasse muss angegeben werden", uebersetzen);
	}
	
	/**
	 * This literal and the next differ only in their last word. Each is a separate lookup, so each
	 * needs its own translation entry.
	 */
	public static String AUFGABENDETAILS_MIT_GRUPPENLEISTE(boolean uebersetzen) {
		return translate("Aufgabendetails mit Gruppenleiste", uebersetzen);
	}
	
	public static String AUFGABENDETAILS_MIT_REGISTERKARTEN(boolean uebersetzen) {
		return translate("Aufgabendetails mit Registerkarten", uebersetzen);
	}
	
	public static String AUFGABENUMFELD(boolean uebersetzen) {
		return translate("Aufgabenumfeld", uebersetzen);
	}

	public static String ZUSTANDS_UND_BEARBEITERWECHSEL(boolean uebersetzen) {
		return translate("Zustands- und Bearbeiterwechsel", uebersetzen);
	}
	
	/**
	 * Builds a two-part tooltip. The title reuses the literal of ZUSTANDS_UND_BEARBEITERWECHSEL by
	 * calling translate directly, so it gives the same result as that method. With
	 * aufgabenTabellenTooltip true, the body is the description, then two <br> tags, then the
	 * sentence from ES_MUSS_EINE_AUFGABE_SELEKTIERT_SEIN. With false, the body is the description
	 * alone, because outside the task table no selection rule applies to this action.
	 */
	public static String ZUSTANDS_UND_BEARBEITERWECHSEL_TOOLTIP(boolean uebersetzen, boolean aufgabenTabellenTooltip) {
		String title = translate("Zustands- und Bearbeiterwechsel", uebersetzen);
		String nutzinhalt = translate("Öffnet einen Dialog, mit dem der Zustand und/oder der Bearbeiter gewechselt werden kann.", uebersetzen);
		// Both branches translate title and description with the same uebersetzen flag. The
		// restriction sentence gets that flag too, so the three parts are always either all
		// translated or all untranslated.
		if (aufgabenTabellenTooltip) {
			String beschreibungBeschraenkung = ES_MUSS_EINE_AUFGABE_SELEKTIERT_SEIN(uebersetzen);
			return MultiLineToolTipUI.getToolTipText(title,	nutzinhalt + "<br><br>" + beschreibungBeschraenkung);
		}
		return MultiLineToolTipUI.getToolTipText(title, nutzinhalt);
	}

	public static String ZUSTANDSWECHSEL(boolean uebersetzen) {
		return translate("Zustandswechsel", uebersetzen);
	}

	public static String VERSIONSWECHSEL(boolean uebersetzen) {
		return translate("Versionswechsel", uebersetzen);
	}
	
	/**
	 * The mehrfacher Wechsel labels are reused as tooltip titles by ZUSTANDSWECHSEL_TOOLTIP and
	 * VERSIONSWECHSEL_TOOLTIP further down. Changing the literal here changes those titles as
	 * well.
	 */
	public static String ZUSTANDSWECHSEL_MEHRFACHER_WECHSEL(boolean uebersetzen) {
		return translate("Zustandswechsel (mehrfacher Wechsel)", uebersetzen);
	}

	public static String VERSIONSWECHSEL_MEHRFACHER_WECHSEL(boolean uebersetzen) {
		return translate("Versionswechsel (mehrfacher Wechsel)", uebersetzen);
	}
	
	public static String PLANUNG_UND_BEWERTUNG(boolean uebersetzen) {
		return translate("Planung und Bewertung", uebersetzen);
	}
	
	public static String BEZIEHUNGEN_UND_TEILAUFGABEN(boolean uebersetzen) {
		return translate("Beziehungen und Teilaufgaben", uebersetzen);
	}

	public static String SUMME_GEPLANT(boolean uebersetzen) {
		return translate("Summe geplant", uebersetzen);
	}

	public static String SUMME_GELEISTET(boolean uebersetzen) {
		return translate("Summe geleistet", uebersetzen);
	}

	public static String RESTSTUNDEN(boolean uebersetzen) {
		return translate("Reststunden", uebersetzen);
	}
	
	public static String INITIATOR(boolean uebersetzen) {
		return translate("Initiator", uebersetzen);
	}
	
	public static String ERSTELLER(boolean uebersetzen) {
		return translate("Ersteller", uebersetzen);
	}


	/**
	 * The name says Betreff, but the returned literal is "Einleitende Beschreibung der Aufgabe".
	 * Callers get that descriptive wording, not the word Betreff.
	 */
	public static String BETREFF_DER_AUFGABE(boolean uebersetzen) {
		return translate("Einleitende Beschreibung der Aufgabe", uebersetzen);
	}
	
	/**
	 * Likewise, the name says Kommentare, but the literal is "Ausführliche Beschreibung der
	 * Aufgabe".
	 */
	public static String KOMMENTARE_DER_AUFGABE(boolean uebersetzen) {
		return translate("Ausführliche Beschreibung der Aufgabe", uebersetzen);
	}
	
	/**
	 * The slash in the literal is plain text inside one key. The two alternatives are not split
	 * into separate lookups.
	 */
	public static String PERSON_DIE_DIE_ERSTELLUNG_DER_AUFGABE_EINGELEITE_HAT(boolean uebersetzen) {
		return translate("Person, die die Erstellung der Aufgabe eingeleite/angewiesen hat", uebersetzen);
	}

	public static String PERSON_DIE_DIE_AUFGABE_ERSTELLT_HAT(boolean uebersetzen) {
		return translate("Person, die die Aufgabe erstellt hat", uebersetzen);
	}

	public static String BITTE_GEBEN_SIE_EINEN_BETREFF_EIN(boolean uebersetzen) {
		return translate("Bitte geben Sie einen Betreff ein.", uebersetzen);
	}

	public static String BITTE_GEBEN_SIE_EINEN_KOMMENTAR_EIN(boolean uebersetzen) {
		return translate("Bitte geben Sie einen Kommentar ein.", uebersetzen);
	}

	
	public static String BITTE_GEBEN_SIE_EINEN_INITIOANTOR_AN(boolean uebersetzen) {
		return translate("Bitte geben Sie einen Initiator an.", uebersetzen);
	}

	public static String BITTE_GEBEN_SIE_EINEN_ERSTELLER_AN(boolean uebersetzen) {
		return translate("Bitte geben Sie einen Ersteller an.", uebersetzen);
	}

	
	public static String BITTE_GEBEN_SIE_EINE_AUFGABENART_AN(boolean uebersetzen) {
		return translate("Bitte geben Sie eine Aufgabenart an.", uebersetzen);
	}

	
	public static String BITTE_GEBEN_SIE_EINE_VERSION_AN(boolean uebersetzen) {
		return translate("Bitte geben Sie eine Version an.", uebersetzen);
	}

	
	/**
	 * The slashes separate alternatives within one sentence, and the whole sentence is one
	 * literal, so it is translated as a unit.
	 */
	public static String BITTE_GEBEN_SIE_EIN_PRODUKT_MODULE_KOMPONENTE_AN(boolean uebersetzen) {
		return translate("Bitte geben Sie ein Produkt/ein Module/eine Komponente an.", uebersetzen);
	}

	
	public static String BITTE_GEBEN_SIE_EINE_INTERNE_BEWERTUGNSKLASSE_AN(boolean uebersetzen) {
		return translate("Bitte geben Sie eine interne Bewertungsklasse an.", uebersetzen);
	}

	
	public static String BITTE_GEBEN_SIE_EINE_EXTERNE_BEWERTUGNSKLASSE_AN(boolean uebersetzen) {
		return translate("Bitte geben Sie eine externe Bewertungsklasse an.", uebersetzen);
	}
	
	
	public static String FESTGESTELLT_IN_VERSION(boolean uebersetzen) {
		return translate("Festgestellt in Version", uebersetzen);
		
	}
	
	/**
	 * Tooltip-only texts such as this one are plain one-sentence literals. Unlike the *_TOOLTIP
	 * builders further down, they are not wrapped by MultiLineToolTipUI.
	 */
	public static String FESTGESTELLT_IN_VERSION_TOOLTIP(boolean uebersetzen) {
		return translate("Bestimmt in welcher Version der Fehler festgestellt wurde.", uebersetzen);
		
	}
	
	
	public static String AUFGETRETEN_IN_PRODUKT_MODULE_KOMPONENTE(boolean uebersetzen) {
		return translate("Aufgetreten in Produkt/Module/Komponente", uebersetzen);
		
	}
	
	/**
	 * Formatting happens after translation, so any translated version of this literal must keep
	 * its %1s specifier, or the argument is not inserted.
	 */
	public static String BEWERTUNGSKLASSE_8XXX9(boolean uebersetzen, String text) {
		// In %1s the 1 is a minimum width, not an argument index. The single argument is still
		// used, but an empty text is padded to one space. Examples: text "A" gives
		// "Bewertungsklasse (A)" when untranslated, "" gives "Bewertungsklasse ( )", and null
		// gives "Bewertungsklasse (null)".
		return String.format(translate("Bewertungsklasse (%1s)", uebersetzen), text);
		
	}
	
	public static String DATEN_ZUM_PRODUKT7ZUM_MODUL7ZUR_KOMPONENTE(boolean uebersetzen) {
		return translate("Daten zum Produkt/zum Modul/zur Komponente", uebersetzen);
		
	}
	

	public static String VORAUSWAHL_DES_PRODUKTS7DES_MODULS7DER_KOMPONENTE(boolean uebersetzen) {
		return translate("Vorauswahl des Produkts/des Moduls/der Komponente", uebersetzen);
		
	}
	
	/**
	 * The long explanatory sentence is one literal, so the translation lookup matches the whole
	 * sentence, including its final full stop.
	 */
	public static String DIE_AUFGABENART_BESTIMMT_DEN_ABZUARBEITEN_WORKFLOW_UND_OB_EINE_BEWERTUNGSKLASSE_VERGEBEN_WERDEN_KANN(boolean uebersetzen) {
		return translate("Die Aufgabenart bestimmt den abzuarbeitenden Workflow und ob eine Bewertungsklasse angegeben/vergeben werden kann.", uebersetzen);
		
	}
	
	
	public static String BESCHREIBUNG_DER_AUFGABE(boolean uebersetzen) {
		return translate("Beschreibung der Aufgabe", uebersetzen);
		
	}
	
	
	public static String AUSLOESER(boolean uebersetzen) {
		return translate("Auslöser", uebersetzen);
		
	}
	
	/**
	 * The explanation spans two sentences within a single literal. Neither sentence can be looked
	 * up or reused on its own.
	 */
	public static String DATEIEN_HINZUFUEGEN_ERKLAERUNG(boolean uebersetzen) {
		return translate("Zum Hinzufügen von Dokumente muss der Haken gesetzt werden. Nachdem dieser Dialog mit OK bestätigt wurde, wird dann ein Dialog angezeigt, mit dem Sie Dokumente der Aufgabe hinzufügen können.", uebersetzen);
		
	}
	
	public static String VERSIONSMANAGEMENTTYP(boolean uebersetzen) {
		return translate("Versionsmanagementtyp", uebersetzen);
		
	}
	
	public static String EIGENE_VERSION(boolean uebersetzen) {
		return translate("Eigene Version", uebersetzen);
		
	}
	
	
	public static String ERSTELLUNGSDATUM(boolean uebersetzen) {
		return translate("Erstellungsdatum", uebersetzen);
		
	}
	

	public static String VERSION_DER_FERTIGSTELLUNG(boolean uebersetzen) {
		return translate("Version der Fertigstellung", uebersetzen);
		
	}
	
	public static String VERSION_DER_FERTIGSTELLUNG_TOOLTIP(boolean uebersetzen) {
		return translate("Bestimmt in welcher Version die Aufgabe voraussichtlich fertiggestellt ist.", uebersetzen);
		
	}
	
	/**
	 * The aktuell/nächst pairs for Bearbeiter, Zustand and Fertigstellungs-Version are separate
	 * literals, so a caller showing the before and after side by side makes two calls.
	 */
	public static String AKTUELLER_BEARBEITER(boolean uebersetzen) {
		return translate("Aktueller Bearbeiter", uebersetzen);
		
	}
	
	public static String NAECHSTER_BEARBEITER(boolean uebersetzen) {
		return translate("Nächster Bearbeiter", uebersetzen);
		
	}
	
	public static String AKTUELLER_ZUSTAND(boolean uebersetzen) {
		return translate("Aktueller Zustand", uebersetzen);
		
	}
	
	public static String NAECHSTER_ZUSTAND(boolean uebersetzen) {
		return translate("Nächster Zustand", uebersetzen);
		
	}
	
	
	public static String AKTUELLE_FERTIGSTELLUNGS_VERSION(boolean uebersetzen) {
		return translate("Aktuelle Fertigstellungs-Version", uebersetzen);
		
	}
	
	public static String ZUKUENFTIGE_FERTIGSTELLUNGS_VERSION(boolean uebersetzen) {
		return translate("Zukünftige Fertigstellungs-Version", uebersetzen);
		
	}
	
	public static String NUR_ALS_INTERNEN_KOMMENTAR_VERWENDEN(boolean uebersetzen) {
		return translate("Nur als internen Kommentar verwenden", uebersetzen);
		
	}
	
	public static String STUNDEN_BUCHEN(boolean uebersetzen) {
		return translate("Stunden buchen", uebersetzen);
		
	}
	
	public static String GEPLANTE_BEARBEITUNGSZEIT(boolean uebersetzen) {
		return translate("Geplante Bearbeitungszeit", uebersetzen);
		
	}
	
	/**
	 * Each planning time label has a matching *_TOOLTIP method with its own literal. The tooltip
	 * texts are plain sentences, not built through MultiLineToolTipUI.
	 */
	public static String GEPLANTE_BEARBEITUNGSZEIT_TOOLTIP(boolean uebersetzen) {
		return translate("Zeit die voraussichtlich für die Fertigstellung der Aufgabe benötigt wird.", uebersetzen);
		
	}
	
	public static String GEBUCHTE_BEARBEITUNGSZEIT(boolean uebersetzen) {
		return translate("Gebuchte Bearbeitungszeit", uebersetzen);
		
	}
	
	public static String GEBUCHTE_BEARBEITUNGSZEIT_TOOLTIP(boolean uebersetzen) {
		return translate("Zeit die bereits für die Fertigstellung der Aufgabe benötigt wurde.", uebersetzen);
		
	}
	
	public static String RESTLICHE_BEARBEITUNGSZEIT(boolean uebersetzen) {
		return translate("Restliche Bearbeitungszeit", uebersetzen);
		
	}
	
	public static String RESTLICHE_BEARBEITUNGSZEIT_TOOLTIP(boolean uebersetzen) {
		return translate("Zeit die voraussichtlich noch für die Fertigstellung der Aufgabe benötigt wird.", uebersetzen);
		
	}
	
	public static String GEBUCHTE_VON(boolean uebersetzen) {
		return translate("Gebucht von", uebersetzen);
		
	}
	
	/**
	 * The name is singular, but the question returned speaks of the marked tasks in the plural, so
	 * it fits a selection of one or more.
	 */
	public static String WOLLEN_SIE_DIE_MARKIERTE_AUFGABE_LOESCHEN(boolean uebersetzen) {
		return translate("Wollen Sie die markierten Aufgaben löschen?", uebersetzen);
		
	}
	
	/**
	 * The two newline characters sit inside the literal and therefore inside the key. Any
	 * translation that keeps them gives the same blank line between the note and the question.
	 */
	public static String WOLLEN_SIE_DIE_MARKIERTE_AUFGABE_LOESCHEN_MIT_MELDUNG(boolean uebersetzen) {
		return translate("An mindestens einer der zu löschenden Aufgaben hängt eine Meldung.\n\nWollen Sie die markierten Aufgaben dennoch löschen?", uebersetzen);
		
	}
	
	public static String NICHT_RELEVANT(boolean uebersetzen) {
		return translate("Nicht relevant", uebersetzen);
		
	}
	
	public static String KANN_NICHT_ABGESCHLOSSEN_WERDEN(boolean uebersetzen) {
		return translate("Kann nicht abgeschlossen werden", uebersetzen);
		
	}
	
	
	public static String VERSION_ANPASSEN(boolean uebersetzen) {
		return translate("Version anpassen", uebersetzen);
		
	}
	
	public static String ZUSTAND_AENDERN(boolean uebersetzen) {
		return translate("Zustand ändern", uebersetzen);
		
	}
	
	public static String AKTION_BEIM_VERSIONSWECHSEL_BESTIMMEN(boolean uebersetzen) {
		return translate("Aktion beim Versionswechsel bestimmen", uebersetzen);
		
	}
	
	public static String ZUSTAENDE_UND_FOLGEZUSTAENDE_FESTLEGEN(boolean uebersetzen) {
		return translate("Zustände und deren Folgezustände bestimmen", uebersetzen);
		
	}
	
	public static String NUTZUNGSMUSTER_LOESCHEN_FRAGE(boolean uebersetzen) {
		// The HTML texts from here on are whole documents, with umlauts written as numeric
		// entities (&#246; and similar) and not as literal characters. The full markup is part of
		// the key, so any edit to tags, attributes or entities changes the lookup key.
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das markierte Nutzungsmuster wird noch bei mindestens einem Gruppenknoten verwendet.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Wollen Sie das Nutzungsmuster trotzdem l&#246;schen?</p></body></html>", uebersetzen);
		
	}
	
	/**
	 * This short description uses the same HTML document structure as the question above, with the
	 * umlaut and sharp s written as numeric entities inside the key.
	 */
	public static String NUTZUNGSMUSTER_LOESCHEN_BESCHREIBUNG(boolean uebersetzen) {
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Entfernt das Nutzungsmuster von den Gruppenknoten und l&#246;scht es anschlie&#223;end.</p></body></html>", uebersetzen);
		
	}
	
	
	/**
	 * The bulleted conditions are ul and li elements with a p inside each item, all within one
	 * literal, so list and sentence are translated together.
	 */
	public static String BITTE_SELEKTIEREN_SIE_DAS_WURZELELEMENT_ODER_EINE_GRUPPE_(boolean uebersetzen) {
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das Anlegen ist nur m&#246;glich, wenn</p><ul><li><p style=\"margin-top: 0\" align=\"left\">das Wurzelelement oder</p></li><li><p style=\"margin-top: 0\" align=\"left\">eine Bewertungsklassengruppe</p></li></ul><p style=\"margin-top: 0\" align=\"left\">selektiert ist.</p></body></html>", uebersetzen);
		
	}
	
	
	/**
	 * This and the following *_LOESCHEN_NICHT_ERLAUBT texts list the conditions under which
	 * deletion is refused, as an HTML bullet list. Only the texts live here; the checks themselves
	 * happen where these strings are shown.
	 */
	public static String AUFGABENART_LOESCHEN_NICHT_ERLAUBT(boolean uebersetzen) {
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das L&#246;schen ist nicht erlaubt, wenn</p><ul><li><p style=\"margin-top: 0\" align=\"left\">Aufgaben existieren, die diese Aufgabenart verwenden oder</p></li><li><p style=\"margin-top: 0\" align=\"left\">diese Aufgabenart noch mindestens einem Nutzungmuster zugewiesen ist.</p></li></ul></body></html>", uebersetzen);
		
	}
	
	
	public static String WORKFLOW_LOESCHEN_NICHT_ERLAUBT(boolean uebersetzen) {
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das L&#246;schen ist nicht erlaubt, wenn</p><ul><li><p style=\"margin-top: 0\" align=\"left\">der Workflow noch mindestens einer Aufgabenart zugewiesen ist oder</p></li><li><p style=\"margin-top: 0\" align=\"left\">der Workflow einen oder mehrere Zust&#228;nde enth&#228;lt.</p></li></ul></body></html>", uebersetzen);
		
	}
	
	
	public static String ZUSTAND_LOESCHEN_NICHT_ERLAUBT(boolean uebersetzen) {
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das L&#246;schen ist nicht erlaubt, wenn</p><ul><li><p align=\"left\">der Zustand mindestens einem Workflow zugewiesen ist.</p></li></ul></body></html>", uebersetzen);
		
	}
	
	/**
	 * The three bullet points end with a comma, "oder" and a full stop respectively. They read as
	 * one sentence only when all three are shown together in this order.
	 */
	public static String BEWERTUNGSKLASSE_LOESCHEN_NICHT_ERLAUBT(boolean uebersetzen) {
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das L&#246;schen ist nicht erlaubt, wenn</p><ul><li><p align=\"left\">es sich um eine Bewertungsklassengruppe mit Kindelementen handelt,</p></li><li><p align=\"left\">die Bewertungsklasse mindestens einer Aufgabe zugewiesen ist oder</p></li><li><p align=\"left\">die Bewertungsklassengruppe mindestens einer Aufgabenart zugewiesen ist.</p></li></ul></body></html>", uebersetzen);
		
	}
	
	public static String ZUSTAENDE_ENTFERNEN_NICHT_ERLAUBT(boolean uebersetzen) {
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das L&#246;schen ist nicht erlaubt, wenn</p><ul><li><p align=\"left\">der Zustand noch bei mindestens einer Aufgabe zugewiesen ist.</p></li></ul></body></html>", uebersetzen);
		
	}
	
	public static String VERLAUF(boolean uebersetzen) {
		return translate("Verlauf", uebersetzen);
		
	}
	
	/**
	 * The title comes from the inherited XXX_HINZUFUEGEN applied to the inherited KOMMENTAR text,
	 * both called with the same uebersetzen flag, so title and body are translated or left
	 * untranslated together. As in ZUSTANDS_UND_BEARBEITERWECHSEL_TOOLTIP, the selection sentence
	 * is appended only when aufgabenTabellenTooltip is true.
	 */
	public static String KOMMENTAR_HINZUFUEGEN_TOOLTIP(boolean uebersetzen, boolean aufgabenTabellenTooltip) {
		String title = XXX_HINZUFUEGEN(uebersetzen, KOMMENTAR(uebersetzen));
		String nutzinhalt = translate("Öffnet einen Dialog, mit dem ein Kommentar hinzugefügt werden kann.", uebersetzen);
		if (aufgabenTabellenTooltip) {
			String beschreibungBeschraenkung = ES_MUSS_EINE_AUFGABE_SELEKTIERT_SEIN(uebersetzen);
			return MultiLineToolTipUI.getToolTipText(title,	nutzinhalt + "<br><br>" + beschreibungBeschraenkung);
		}
		return MultiLineToolTipUI.getToolTipText(title, nutzinhalt);
	}
	
	public static String WOLLEN_SIE_DIE_MARKIERTEN_KOMMENTARE_LOESCHEN(boolean uebersetzen) {
		return translate("Wollen Sie die markierten Kommentare löschen?", uebersetzen);
		
	}
	
	public static String WOLLEN_SIE_DIE_MARKIERTEN_BUCHUNGEN_LOESCHEN(boolean uebersetzen) {
		return translate("Wollen Sie die markierten Buchungen löschen?", uebersetzen);
		
	}
	
	public static String BUCHUNG(boolean uebersetzen) {
		return translate("Buchung", uebersetzen);
		
	}
	
	/**
	 * Same construction as KOMMENTAR_HINZUFUEGEN_TOOLTIP, but the title noun comes from BUCHUNG in
	 * this class rather than from an inherited method.
	 */
	public static String BUCHUNG_HINZUFUEGEN_TOOLTIP(boolean uebersetzen, boolean aufgabenTabellenTooltip) {
		String title = XXX_HINZUFUEGEN(uebersetzen, BUCHUNG(uebersetzen));
		String nutzinhalt = translate("Öffnet einen Dialog, mit dem eine Buchung hinzugefügt werden kann.", uebersetzen);
		if (aufgabenTabellenTooltip) {
			String beschreibungBeschraenkung = ES_MUSS_EINE_AUFGABE_SELEKTIERT_SEIN(uebersetzen);
			return MultiLineToolTipUI.getToolTipText(title,	nutzinhalt + "<br><br>" + beschreibungBeschraenkung);
		}
		return MultiLineToolTipUI.getToolTipText(title, nutzinhalt);
	}
	
	/**
	 * The wording requires exactly one selected task. Three builders append it as their
	 * restriction line, and only when their aufgabenTabellenTooltip argument is true:
	 * ZUSTANDS_UND_BEARBEITERWECHSEL_TOOLTIP, KOMMENTAR_HINZUFUEGEN_TOOLTIP and
	 * BUCHUNG_HINZUFUEGEN_TOOLTIP.
	 */
	public static String ES_MUSS_EINE_AUFGABE_SELEKTIERT_SEIN(boolean uebersetzen) {
		return translate("Es muss genau eine Aufgabe selektiert sein.", uebersetzen);
	}

	/**
	 * Unlike the *_HINZUFUEGEN builders, this one has no flag: the exactly-one-booking restriction
	 * is always appended after the two <br> tags.
	 */
	public static String BUCHUNG_BEARBEITEN_TOOLTIP(boolean uebersetzen) {
		String title = XXX_BEARBEITEN(uebersetzen, BUCHUNG(uebersetzen));
		String nutzinhalt = translate("Öffnet einen Dialog, mit dem eine Buchung bearbeitet werden kann.", uebersetzen);
		String beschreibungBeschraenkung = translate("Es muss genau eine Buchung selektiert sein.", uebersetzen);
		
		return MultiLineToolTipUI.getToolTipText(title, nutzinhalt + "<br><br>" + beschreibungBeschraenkung);
	}

	/**
	 * Requires at least one selected booking, where editing requires exactly one. This mirrors
	 * that deletion can handle several rows while editing handles a single one.
	 */
	public static String BUCHUNG_LOESCHEN_TOOLTIP(boolean uebersetzen) {
		String title = XXX_LOESCHEN(uebersetzen, BUCHUNG(uebersetzen));
		String nutzinhalt = translate("Öffnet einen Dialog, mit dem eine oder mehrere Buchungen gelöscht werden können.", uebersetzen);
		String beschreibungBeschraenkung = translate("Es muss mindestens eine Buchung selektiert sein.", uebersetzen);
		
		return MultiLineToolTipUI.getToolTipText(title, nutzinhalt + "<br><br>" + beschreibungBeschraenkung);
	}

	/**
	 * The restriction speaks of rows rather than comments, because the table rows it refers to can
	 * also hold state or editor changes, as the deletion text below explains.
	 */
	public static String KOMMENTAR_BEARBEITEN_TOOLTIP(boolean uebersetzen) {
		String title = XXX_BEARBEITEN(uebersetzen, KOMMENTAR(uebersetzen));
		String nutzinhalt = translate("Öffnet einen Dialog, mit dem ein Kommentar bearbeitet werden kann.", uebersetzen);
		String beschreibungBeschraenkung = translate("Es muss genau eine Zeile selektiert sein.", uebersetzen);
		return MultiLineToolTipUI.getToolTipText(title, nutzinhalt + "<br><br>" + beschreibungBeschraenkung);
	}
	
	/**
	 * The restriction has two conditions: at least one row must be selected, and at least one
	 * selected row must contain a comment. Both sit in one translated sentence pair.
	 */
	public static String KOMMENTAR_LOESCHEN_TOOLTIP(boolean uebersetzen) {
		String title = XXX_LOESCHEN(uebersetzen, KOMMENTAR(uebersetzen));
		String nutzinhalt = translate("Hiermit können eine oder mehrere Kommentare gelöscht werden. Bei Zeilen die zusätzlich einen Zustands- und/oder Bearbeiterwechsel enthalten werden nur die Kommentare entfernt.", uebersetzen);
		String beschreibungBeschraenkung = translate("Es muss mindestens eine Zeile selektiert sein. Mindestens eine selektierte Zeile muss einen Kommentar enthalten.", uebersetzen);
		return MultiLineToolTipUI.getToolTipText(title, nutzinhalt + "<br><br>" + beschreibungBeschraenkung);
	}
	
	/**
	 * The tooltips for Anlage, Kunde, Standort, Produktwurzel and Systemvariante share a sentence
	 * pattern but are separate literals. Each must be translated on its own.
	 */
	public static String ANLAGE_TOOLTIP(boolean uebersetzen) {
		return translate("Bestimmt ob und zu welcher Anlage das Element gehört für den die Aufgaben angelegt wurde.", uebersetzen);
	}
	
	public static String KUNDE_TOOLTIP(boolean uebersetzen) {
		return translate("Bestimmt ob und zu welchem Kunden das Element gehört für den die Aufgaben angelegt wurde.", uebersetzen);
	}
	
	public static String ANLAGENSTANDORT_TOOLTIP(boolean uebersetzen) {
		return translate("Bestimmt ob und zu welchem Standort das Element gehört für den die Aufgaben angelegt wurde.", uebersetzen);
	}
	
	public static String PRODUKTWURZEL_TOOLTIP(boolean uebersetzen) {
		return translate("Bestimmt ob und zu welcher Produktwurzel das Element gehört für die die Aufgaben angelegt wurde.", uebersetzen);
	}
	
	public static String SYSTEMVARIANTE_TOOLTIP(boolean uebersetzen) {
		return translate("Bestimmt ob und zu welcher Systemvariante das Element gehört für die die Aufgaben angelegt wurde.", uebersetzen);
	}
	
	public static String PRODUKT7MODUL7KOMPONENTE_TOOLTIP(boolean uebersetzen) {
		return translate("Element für das die Aufgabe angelegt wurde.", uebersetzen);
	}
	
	/**
	 * The title is built from the inherited XXX_LOESCHEN with this class's AUFGABE text. The body
	 * always ends with the at-least-one-task restriction.
	 */
	public static String AUFGABE_LOESCHEN_TOOLTIP(boolean uebersetzen) {
		String title = XXX_LOESCHEN(uebersetzen, AUFGABE(uebersetzen));
		String nutzinhalt = translate("Hiermit können eine oder mehrere Aufgaben gelöscht werden.", uebersetzen);
		String beschreibungBeschraenkung = translate("Es muss mindestens eine Aufgabe selektiert sein.", uebersetzen);
		return MultiLineToolTipUI.getToolTipText(title, nutzinhalt + "<br><br>" + beschreibungBeschraenkung);
	}
	
	/**
	 * The title is the ZUSTANDSWECHSEL_MEHRFACHER_WECHSEL label, so menu entry and tooltip title
	 * stay in step. The restriction lists which properties all selected tasks must share for a
	 * multi-task change.
	 */
	public static String ZUSTANDSWECHSEL_TOOLTIP(boolean uebersetzen) {
		String title = ZUSTANDSWECHSEL_MEHRFACHER_WECHSEL(uebersetzen);
		String nutzinhalt = translate("Öffnet einen Dialog, mit dem eine oder mehrere Aufgaben in einen anderen Zustand überführt werden können.", uebersetzen);
		String beschreibungBeschraenkung = translate("Es muss mindestens eine Aufgabe selektiert sein. Der Wechsel mehrerer Aufgaben kann nur dann vorgenommen werden, wenn alle selektierten Aufgaben denselben Zustand, denselben Workflow (unterschiedliche Aufgabenarten können denselben Workflow verwenden) und dieselbe Produktwurzel haben.", uebersetzen);
		return MultiLineToolTipUI.getToolTipText(title, nutzinhalt + "<br><br>" + beschreibungBeschraenkung);
	}
	
	/**
	 * The escaped quotes put the label "Version der Fertigstellung" in quotation marks inside the
	 * key. The restriction names the shared properties and additionally requires at least one
	 * selectable version.
	 */
	public static String VERSIONSWECHSEL_TOOLTIP(boolean uebersetzen) {
		String title = VERSIONSWECHSEL_MEHRFACHER_WECHSEL(uebersetzen);
		String nutzinhalt = translate("Öffnet einen Dialog, mit dem bei einer oder mehreren Aufgaben die \"Version der Fertigstellung\" gewechselt werden kann.", uebersetzen);
		String beschreibungBeschraenkung = translate("Es muss mindestens eine Aufgabe selektiert sein. Der Wechsel mehrerer Aufgaben kann nur dann vorgenommen werden, wenn alle selektierten Aufgaben dieselbe \"Version der Fertigstellung\", denselben Kunden und dieselbe Produktwurzel haben. Außerdem muss mindestens eine Version zur Auswahl stehen.", uebersetzen);
		return MultiLineToolTipUI.getToolTipText(title, nutzinhalt + "<br><br>" + beschreibungBeschraenkung);
	}
	
	/**
	 * Creating a task needs no selection, so this builder passes only title and description and
	 * adds no restriction line.
	 */
	public static String AUFGABE_ANLEGEN_TOOLTIP(boolean uebersetzen) {
		String title = XXX_ANLEGEN(uebersetzen, AUFGABE(uebersetzen));
		String nutzinhalt = translate("Öffnet einen Dialog, mit dem eine Aufgabe angelegt werden kann.", uebersetzen);
		return MultiLineToolTipUI.getToolTipText(title, nutzinhalt);
	}
	
	public static String AUFGABE_ALS_UNGELESEN_MARKIEREN(boolean uebersetzen) {
		return translate("Als ungelesen markieren", uebersetzen);
	}
	
	/**
	 * The title reuses AUFGABE_ALS_UNGELESEN_MARKIEREN, so the tooltip heading always matches the
	 * action's label text.
	 */
	public static String AUFGABE_ALS_UNGELESEN_MARKIEREN_TOOLTIP(boolean uebersetzen) {
		String title = AUFGABE_ALS_UNGELESEN_MARKIEREN(uebersetzen);
		String nutzinhalt = translate("Hiermit wird diese Aufgabe für Sie als ungelesen markiert.", uebersetzen);
		return MultiLineToolTipUI.getToolTipText(title, nutzinhalt);
	}
	
	public static String AUFGABE_ALS_GELESEN_MARKIEREN(boolean uebersetzen) {
		return translate("Als gelesen markieren", uebersetzen);
	}
	
	/**
	 * Built the same way as the ungelesen tooltip, with the gelesen label as title.
	 */
	public static String AUFGABE_ALS_GELESEN_MARKIEREN_TOOLTIP(boolean uebersetzen) {
		String title = AUFGABE_ALS_GELESEN_MARKIEREN(uebersetzen);
		String nutzinhalt = translate("Hiermit wird diese Aufgabe für Sie als gelesen markiert.", uebersetzen);
		return MultiLineToolTipUI.getToolTipText(title, nutzinhalt);
	}
	
	/**
	 * The name says MAILING, but the literal is "E-Mail Einstellungen für den Zustandswechsel",
	 * which ties these settings to state changes.
	 */
	public static String MAILING_EINSTELLUNGEN(boolean uebersetzen) {
		return translate("E-Mail Einstellungen für den Zustandswechsel", uebersetzen);
	}
	
	public static String MAILING_EINSTELLUNG(boolean uebersetzen) {
		return translate("E-Mail Einstellung", uebersetzen);
	}
	
	public static String E_MAIL_SENDEN(boolean uebersetzen) {
		return translate("E-Mail senden", uebersetzen);
	}
	
	public static String AUTOMATISCH_SENDEN(boolean uebersetzen) {
		return translate("Automatisch senden", uebersetzen);
	}
	
	/**
	 * The name mentions an e-mail to the initiator, but the text returned is the shorter
	 * "Initiator informieren"; the next method follows the same pattern for the editor.
	 */
	public static String EMAIL_AN_DEN_INITIATOR(boolean uebersetzen) {
		return translate("Initiator informieren", uebersetzen);
	}
	
	public static String EMAIL_AN_DEN_NEUEN_BEARBEITER(boolean uebersetzen) {
		return translate("Bearbeiter informieren", uebersetzen);
	}
	
	public static String BETREFF_MELDETEXT_AENDERN(boolean uebersetzen) {
		return translate("Betreff und/oder Meldetext ändern", uebersetzen);
	}
	
	public static String BETREFF_MELDETEXT(boolean uebersetzen) {
		return translate("Betreff und Meldetext", uebersetzen);
	}
	
	/**
	 * A plain sentence, not built through MultiLineToolTipUI like the *_TOOLTIP builders above.
	 */
	public static String EINSTELLUNGEN_TOOLTIP(boolean uebersetzen) {
		return translate("Öffnet einen Dialog mit den Einstellungen.", uebersetzen);
	}
	
	public static String REGISTRIERUNG_AKTIVIERT(boolean uebersetzen) {
		return translate("Registrierung aktiviert", uebersetzen);
	}
	
	public static String REGISTRIERUNG_AKTIVIEREN(boolean uebersetzen) {
		return translate("Registrierung aktivieren", uebersetzen);
	}
	
	public static String PASSWORT_ZURUECKSETZEN(boolean uebersetzen) {
		return translate("Passwort zurücksetzen", uebersetzen);
	}
	
	public static String WEBINTERFACE(boolean uebersetzen) {
		return translate("Webinterface", uebersetzen);
	}
	
	/**
	 * The two e-mail labels name the message sent for each webinterface event, registration
	 * activation and password reset, as separate literals.
	 */
	public static String E_MAIL_ZUR_AKTIVIERUNG_DER_REGISTRIERUNG(boolean uebersetzen) {
		return translate("E-Mail-Nachricht zur Aktivierung der Registrierung", uebersetzen);
	}
	
	public static String E_MAIL_NACH_DEM_DAS_PASSWORT_ZURUECKGESETZT_WURDE(boolean uebersetzen) {
		return translate("E-Mail-Nachricht nachdem das Passwort zurückgesetzt wurde", uebersetzen);
	}
	
	public static String ZUSAETZLICHE_EMPFANGER(boolean uebersetzen) {
		return translate("Zusätzliche Empfänger", uebersetzen);
	}
	
	public static String VORLAGENDATEN(boolean uebersetzen) {
		return translate("Vorlagendaten", uebersetzen);
	}

}
