/*
 * Builds an XML tree of the notification configuration for the strategy editor. It starts from
 * every MeldeKlasse of the server's Meldungsmanagement and nests, in turn, its strategies, each
 * strategy's MeldeTyp links, each link's data containers, and their MeldungsDaten with texts and
 * recipients. fillDocument walks these levels depth first, and the private helpers each write one
 * reusable sub-tree. All writing goes through the base class's current insertion point. insertTag
 * with true opens a child that later tags go into, and setTagZeigerAufParent steps back out, so
 * each open needs exactly one matching step back in the same order.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDatenContainer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsempfaenger;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;

import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageMeldungsstrategieEditor extends AbstractXmlVorlage {

	public XmlVorlageMeldungsstrategieEditor(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	/**
	 * Contributes no translation entries of its own; names and descriptions are passed through
	 * changeToStringAndTranslate while filling instead.
	 */
	@Override
	public void addTranslations() { }

	@Override
	public void fillDocument() throws Exception {
		// Classes are written in the order the management returns them; an empty list leaves the
		// document without any TAG_MELDEKLASSE.
		List<MeldeKlasse> allMeldeklasse = getServer().getMeldungsmanagement().getAllMeldeKlassen();
		for(MeldeKlasse meldeKlasse : allMeldeklasse) {
			super.insertTag("TAG_MELDEKLASSE", true);
			// The name is the object's translated string form, while position and java_constant
			// below are written untranslated.
			super.insertTag("name", super.changeToStringAndTranslate(meldeKlasse));
			super.insertTag("TAG_BESCHREIBUNG", super.changeToStringAndTranslate(meldeKlasse.getBeschreibung()));
			super.insertTag("position", super.changeToString(meldeKlasse.getPosition()));
			super.insertTag("java_constant", super.changeToString(meldeKlasse.getJavaConstant()));
			
			List<MeldeStrategie> allMeldestrategien = meldeKlasse.getAllMeldeStrategien();
			for(MeldeStrategie meldeStrategie : allMeldestrategien) {
				super.insertTag("TAG_MELDESTRATEGIE", true);
				super.insertTag("name", super.changeToStringAndTranslate(meldeStrategie));
				super.insertTag("TAG_BESCHREIBUNG", super.changeToStringAndTranslate(meldeStrategie.getBeschreibung()));
				super.insertTag("TAG_IS_STANDARDSTRATEGIE", super.changeToString(meldeStrategie.getIsStandardstrategie()));
				
				List<XMeldestrategieMeldeTyp> allMeldestrategieMeldeTyp = meldeStrategie.getAllXMeldestrategieMeldeTyp();
				for(XMeldestrategieMeldeTyp meldestrategieMeldeTyp : allMeldestrategieMeldeTyp) {
					super.insertTag("TAG_X_MELDESTRATEGIE_MELDETYP", true);
					// The linked MeldeTyp gets its own message_type child inside the link element,
					// written before the link's own fields.
					MeldeTyp meldeTyp = meldestrategieMeldeTyp.getMeldeTyp();
					//meldenTyp
					super.insertTag("message_type", true);
					super.insertTag("name", super.changeToStringAndTranslate(meldeTyp));
					super.insertTag("TAG_BESCHREIBUNG", super.changeToStringAndTranslate(meldeTyp.getBeschreibung()));
					super.insertTag("position", super.changeToString(meldeTyp.getPosition()));
					super.insertTag("java_constant", super.changeToString(meldeTyp.getJavaConstant()));
					super.insertTag("TAG_IS_WORKFLOW", super.changeToString(meldeTyp.getWorkflow()));
					super.insertTag("TAG_IS_GEHENDE_MELDUNG_SENDEN", super.changeToString(meldeTyp.getGehendeMeldungSenden()));
					super.insertTag("TAG_HAS_OBJEKTMELDUNG", super.changeToString(meldeTyp.getHasObjektmeldung()));
					super.insertTag("TAG_IS_MELDESTRATEGIE", super.changeToString(meldeTyp.getIsMeldestrategie()));
					super.insertTag("TAG_IS_NUR_KOMMEND_MELDUNGEN", super.changeToString(meldeTyp.getNurKommendMeldungen()));
					// Type-level priorities: the incoming one is marked is_incoming true, the
					// outgoing one false; a null priority produces no element at all.
					insertMeldeprioritaet(meldeTyp.getPrioritaetKommend(), true);
					insertMeldeprioritaet(meldeTyp.getPrioritaetGehend(), false);
					
					// Closes message_type so that the following priorities and flags land on the
					// strategy link itself; moving this call would put the link's priorities
					// inside the type element.
					super.setTagZeigerAufParent();
					
					//Meldestrategie Meldetyp
					insertMeldeprioritaet(meldestrategieMeldeTyp.getMeldeprioritaetKommt(), true);
					insertMeldeprioritaet(meldestrategieMeldeTyp.getMeldeprioritaetGeht(), false);
					super.insertTag("TAG_IS_SAMMELMELDUNG", super.changeToString(meldestrategieMeldeTyp.getIsSammelmeldung()));
					super.insertTag("TAG_IS_MENGENBASIERT", super.changeToString(meldestrategieMeldeTyp.getIsMengenbasiert()));
					super.insertTag("TAG_IS_ZEITBASIERT", super.changeToString(meldestrategieMeldeTyp.getIsZeitbasiert()));
					super.insertTag("TAG_ANZAHL_MELDUNGEN", super.changeToString(meldestrategieMeldeTyp.getAnzahlMeldungen()));
					// The weekday times and the uniform time go through changeToMilliseconds
					// rather than changeToString, so they are written as millisecond values.
					super.insertTag("TAG_ZEIT_MONTAG", super.changeToMilliseconds(meldestrategieMeldeTyp.getZeitMontag()));
					super.insertTag("TAG_ZEIT_DIENSTAG", super.changeToMilliseconds(meldestrategieMeldeTyp.getZeitDienstag()));
					super.insertTag("TAG_ZEIT_MITTWOCH", super.changeToMilliseconds(meldestrategieMeldeTyp.getZeitMittwoch()));
					super.insertTag("TAG_ZEIT_DONNERSTAG", super.changeToMilliseconds(meldestrategieMeldeTyp.getZeitDonnerstag()));
					super.insertTag("TAG_ZEIT_FREITAG", super.changeToMilliseconds(meldestrategieMeldeTyp.getZeitFreitag()));
					super.insertTag("TAG_ZEIT_SAMSTAG", super.changeToMilliseconds(meldestrategieMeldeTyp.getZeitSamstag()));
					super.insertTag("TAG_ZEIT_SONNTAG", super.changeToMilliseconds(meldestrategieMeldeTyp.getZeitSonntag()));
					super.insertTag("TAG_ZEIT_EINHEITLICH", super.changeToMilliseconds(meldestrategieMeldeTyp.getZeitEinheitlich()));
					super.insertTag("TAG_IS_NUR_EINZELMELDUNGEN", super.changeToString(meldestrategieMeldeTyp.getNurEinzelmeldungen()));
					super.insertTag("TAG_BE_ERSTE_ERINNERUNG", super.changeToString(meldestrategieMeldeTyp.getBeErsteErinnerung()));
					super.insertTag("TAG_BE_ZWEITE_ERINNERUNG", super.changeToString(meldestrategieMeldeTyp.getBeZweiteErinnerung()));
					super.insertTag("TAG_BE_DRITTE_ERINNERUNG", super.changeToString(meldestrategieMeldeTyp.getBeDritteErinnerung()));
					super.insertTag("TAG_BE_ERINNERUNG_WIEDERHOLT", super.changeToString(meldestrategieMeldeTyp.getBeErinnerungWiederholt()));
					super.insertTag("TAG_IS_GESCHAEFTSEMAIL_IMMER_SENDEN", super.changeToString(meldestrategieMeldeTyp.getIsGeschaeftsemailImmerSenden()));
					super.insertTag("TAG_IS_MELDUNG_AN_BETROFFENE_PERSON_SENDEN", super.changeToString(meldestrategieMeldeTyp.getIsMeldungAnBetroffenePersonSenden()));
					super.insertTag("TAG_CC_EMAIL_ADRESSE", super.changeToString(meldestrategieMeldeTyp.getCcEmailAdresse()));
					super.insertTag("TAG_IS_EMAIL_WIEDERHOLUNG_AN_CC_SENDEN", super.changeToString(meldestrategieMeldeTyp.getEmailWiederholungAnCcSenden()));
					super.insertTag("TAG_IS_KERNZEITVERLETZUNG_KOMMEN_ZEITVERZOEGERT_SENDEN", super.changeToString(meldestrategieMeldeTyp.getIsKernzeitverletzungKommenZeitverzoegertSenden()));
					super.insertTag("TAG_KERNZEITVERLETZUNG_KOMMEN_ZEITVERZOEGERUNG", super.changeToString(meldestrategieMeldeTyp.getKernzeitverletzungKommenZeitverzoegerung()));
					
					List<MeldungsDatenContainer> allMeldungsdatenContainer = meldestrategieMeldeTyp.getAllMeldungsDatenContainer();
					for(MeldungsDatenContainer meldungsDatenContainer : allMeldungsdatenContainer) {
						super.insertTag("TAG_MELDUNGSDATEN_CONTAINER", true);
						super.insertTag("name", super.changeToStringAndTranslate(meldungsDatenContainer));
						super.insertTag("TAG_BESCHREIBUNG", super.changeToStringAndTranslate(meldungsDatenContainer.getBeschreibung()));
						
						//Abwesenheit an Tag
						AbwesenheitsartAnTag abwesenheitAnTag = meldungsDatenContainer.getAbwesenheitAnTag();
						// The absence type is optional per container; when it is null, no
						// TAG_ABWESENHEITSART_AN_TAG is opened, which is why its step back sits
						// inside the if.
						if(abwesenheitAnTag!= null) {
							super.insertTag("TAG_ABWESENHEITSART_AN_TAG", true);
							// Unlike the container's name, the absence type's name and description
							// use changeToString without translation.
							super.insertTag("name", super.changeToString(abwesenheitAnTag));
							super.insertTag("TAG_BESCHREIBUNG", super.changeToString(abwesenheitAnTag.getBeschreibung()));
							super.insertTag("TAG_FAKTOR", super.changeToString(abwesenheitAnTag.getRating()));
							super.insertTag("java_constant",super.changeToString(abwesenheitAnTag.getJavaConstant()));
							super.insertTag("booking_obligatory", super.changeToString(abwesenheitAnTag.getBuchungspflicht()));
							super.insertTag("TAG_IS_BEZAHLT", super.changeToString(abwesenheitAnTag.getBezahlt()));
							super.insertTag("color", super.changeToString(abwesenheitAnTag.getFarbe()));
							super.insertTag("TAG_IS_BEANTRAGUNGSPFLICHTIG", super.changeToString(abwesenheitAnTag.getBeantragungspflichtig()));
							super.insertTag("TAG_IS_INFORMATIONSPFLICHTIG", super.changeToString(abwesenheitAnTag.getInformationspflichtig()));
							super.insertTag("TAG_IS_SHOW_IN_FLM", super.changeToString(abwesenheitAnTag.getShowInFlm()));
							super.insertTag("TAG_IS_SELBST_EINTRAGEN", super.changeToString(abwesenheitAnTag.getSelbstEintragen()));
							super.insertTag("TAG_IS_FEHLZEIT", super.changeToString(abwesenheitAnTag.getIsFehlzeit()));
							super.setTagZeigerAufParent();
						}
						
						List<MeldungsDaten> allMeldungsDaten = meldungsDatenContainer.getAllMeldungsdaten();
						for(MeldungsDaten meldungsDaten : allMeldungsDaten) {
							//TAG_MELDUNGSDATEN
							super.insertTag("TAG_MELDUNGSDATEN", true);
							
							// Body texts come first, then the data type, then subjects; the two
							// flags choose the direction and whether a subject or a message
							// element wraps the text.
							insertText(meldungsDaten.getTexteKommend(), true, false);
							insertText(meldungsDaten.getTexteGehend(), false, false);
							super.insertTag("TAG_IS_GEHENDE_MELDUNG_SENDEN", super.changeToString(meldungsDaten.getGehendeMeldungSenden()));
							
							insertMeldungsdatenTyp(meldungsDaten.getMeldungsdatentypEnum());
							insertText(meldungsDaten.getTexteBetreffKommend(), true, true);
							insertText(meldungsDaten.getTexteBetreffGehend(), false, true);
							super.insertTag("is_active", super.changeToString(meldungsDaten.getIsAktiv()));
							super.insertTag("TAG_IS_MELDUNG_AN_BETROFFENE_PERSON_SENDEN", super.changeToString(meldungsDaten.getIsMeldungAnBetroffenePersonSenden()));
							super.insertTag("TAG_ANZAHL_TAGE_PUFFERZEIT_FEHLER_A", 	super.changeToString(meldungsDaten.getAnzahlTagePufferzeitFehlerA()));
							super.insertTag("TAG_ANZAHL_TAGE_PUFFERZEIT_FEHLER_B", 	super.changeToString(meldungsDaten.getAnzahlTagePufferzeitFehlerB()));
							super.insertTag("TAG_ANZAHL_TAGE_PUFFERZEIT_FEHLER_C", 	super.changeToString(meldungsDaten.getAnzahlTagePufferzeitFehlerC()));
							super.insertTag("TAG_IS_MELDUNG_LOESCHEN_ERLAUBT",super.changeToString(meldungsDaten.getIsMeldungLoeschenErlaubt()));
							
							// Incoming and outgoing recipients go one after the other into the
							// same TAG_MELDUNGSDATEN; each recipient's own is_incoming flag, not
							// the list it came from, records its direction.
							List<Meldungsempfaenger> allMeldungsempfaengerKommend = meldungsDaten.getAllMeldungsempfaengerKommend();
							for(Meldungsempfaenger meldungsempfaenger : allMeldungsempfaengerKommend) {
								insertMeldungsempfaenger(meldungsempfaenger);
							}
							List<Meldungsempfaenger> allMeldungsempfaengerGehend = meldungsDaten.getAllMeldungsempfaengerGehend();
							for(Meldungsempfaenger meldungsempfaenger : allMeldungsempfaengerGehend) {
								insertMeldungsempfaenger(meldungsempfaenger);
							}
							
							super.setTagZeigerAufParent();
							//END TAG_MELDUNGSDATEN
						}
						
						// Closes TAG_MELDUNGSDATEN_CONTAINER; the next three steps back unwind the
						// link, the strategy and the class in that order.
						super.setTagZeigerAufParent();
					}
					
					super.setTagZeigerAufParent();
					//END Meldestrategie Meldetyp
				}
				
				super.setTagZeigerAufParent();
				//END Meldestrategie
			}

			super.setTagZeigerAufParent();
			//ENDE Meldklasse			
		} 
	}
	
	/**
	 * Writes one recipient element; a null entry is skipped without opening anything, so the
	 * caller's loops need no check of their own.
	 */
	private void insertMeldungsempfaenger(Meldungsempfaenger meldungsempfaenger) {
		if(meldungsempfaenger != null) {
			super.insertTag("TAG_MELDUNGSEMPFAENGER", true);
			super.insertTag("is_incoming", super.changeToString(meldungsempfaenger.getIsKommtEmpfaenger()));
			
			// Only company roles, system roles and persons produce a TAG_EMPFAENGER child; a null
			// or other recipient type leaves the element with just is_incoming. Each branch opens
			// the wrapper, lets HelperObjectToXmlMaker fill it through this document, then steps
			// back.
			PersistentEMPSObject empfaenger = meldungsempfaenger.getEmpfaenger();
			if(empfaenger instanceof Firmenrolle) {
				super.insertTag("TAG_EMPFAENGER", true);
				HelperObjectToXmlMaker.getInstance().addFirmenrolle(this, true, (Firmenrolle) empfaenger, true);
				super.setTagZeigerAufParent();
			} else if(empfaenger instanceof Systemrolle) {
				super.insertTag("TAG_EMPFAENGER", true);
				HelperObjectToXmlMaker.getInstance().addSystemrolle(this, true, (Systemrolle) empfaenger);
				super.setTagZeigerAufParent();
			} else if(empfaenger instanceof Person) {
				super.insertTag("TAG_EMPFAENGER", true);
				HelperObjectToXmlMaker.getInstance().addPersonBasics(this, true, (Person) empfaenger);
				super.setTagZeigerAufParent();
			}
			
			// The alternative recipient goes through the same three-way dispatch under
			// TAG_ALTERNATIV_EMPFAENGER, independent of which branch the main recipient took.
			PersistentEMPSObject alternativEmpfaenger = meldungsempfaenger.getAlternativEmpfaenger();
			if(alternativEmpfaenger instanceof Firmenrolle) {
				super.insertTag("TAG_ALTERNATIV_EMPFAENGER", true);
				HelperObjectToXmlMaker.getInstance().addFirmenrolle(this, true, (Firmenrolle) alternativEmpfaenger, true);
				super.setTagZeigerAufParent();
			} else if(alternativEmpfaenger instanceof Systemrolle) {
				super.insertTag("TAG_ALTERNATIV_EMPFAENGER", true);
				HelperObjectToXmlMaker.getInstance().addSystemrolle(this, true, (Systemrolle) alternativEmpfaenger);
				super.setTagZeigerAufParent();
			} else if(alternativEmpfaenger instanceof Person) {
				super.insertTag("TAG_ALTERNATIV_EMPFAENGER", true);
				HelperObjectToXmlMaker.getInstance().addPersonBasics(this, true, (Person) alternativEmpfaenger);
				super.setTagZeigerAufParent();
			}
			
			// Closes TAG_MELDUNGSEMPFAENGER, matching the open at the start of the non-null
			// branch.
			super.setTagZeigerAufParent();
		}
	}
	
	/**
	 * Writes the enum constant's translated name under message_data_type; a null type writes
	 * nothing.
	 */
	private void insertMeldungsdatenTyp(Meldungsdatentyp meldungsdatenTyp) {
		if(meldungsdatenTyp != null) {
			super.insertTag("message_data_type", true);
			super.insertTag("name", super.changeToStringAndTranslate(meldungsdatenTyp.name()));
			super.setTagZeigerAufParent();
		}
	}
	
	/**
	 * Wraps one Texte in subject when isBetreff is set and in message otherwise; a null text
	 * writes nothing, so optional texts can be passed straight through.
	 */
	private void insertText(Texte text, boolean isKommend, boolean isBetreff) {
		if(text != null) {
			if(isBetreff) {
				super.insertTag("subject", true);
			} else {
				super.insertTag("message", true);
			}
			
			// One text element per released language: with two released languages, two text
			// children are written, each marked with isKommend and that language's ISO-2 code.
			for(Sprachen sprache : super.getServer().getSprachenFreigegeben()) {
				super.insertTag("text", text.getText(sprache), true);
				super.addAttribute("is_incoming", super.changeToString(isKommend));
				super.addAttribute("language_iso_2", super.changeToString(sprache.getIso2()), true);
			}
			
			// The version is written once per Texte, after all languages, in milliseconds.
			super.insertTag("TAG_VERSION", super.changeToMilliseconds(text.getVersion()));
			
			super.setTagZeigerAufParent();
		}
	}
	
	/**
	 * Writes value, colour key and direction of one priority. The direction comes from the
	 * caller's flag, not from the priority object, so the same priority can appear once as
	 * incoming and once as outgoing.
	 */
	private void insertMeldeprioritaet(Meldeprioritaet meldeprioritaet, boolean isKommend) {
		if(meldeprioritaet != null) {
			super.insertTag("message_priority", true);
			super.insertTag("value", super.changeToString(meldeprioritaet.getValue()));
			super.insertTag("color", super.changeToString(meldeprioritaet.getColorkey()));
			super.insertTag("is_incoming", super.changeToString(isKommend));
			super.setTagZeigerAufParent();
		}
	}

}
