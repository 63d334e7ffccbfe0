/*
 * Builds a contact list in XML for the persons of a team. fillDocument checks the call object,
 * fetches the persons through getPersonsInZeitraumRekursiv for the current time and passes them to
 * fillDocument(List), which the company and person variants also call with their own lists. Each
 * kept person becomes one person element holding name, team token, cost center, location,
 * building, room, phone, fax, mobile number and e-mail. addTranslations supplies the translated
 * column labels.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageTelefonlisteTeam extends AbstractXmlVorlage {

	public XmlVorlageTelefonlisteTeam(Person loggedOnUser)
			throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument() throws ClassCastException {
		if (!(super.getAufrufObjekt() instanceof Team)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Team.");
		}
		
		// Start and end are both the current time, so only persons belonging at the moment of the
		// call are listed.
		List<Person> personenListe = ((Team)getAufrufObjekt()).getPersonsInZeitraumRekursiv(new Date(), new Date());
		
		fillDocument(personenListe);
	}
	
	/**
	 * Writes one translated element per column label, keyed by the untranslated text; nothing is
	 * written when no translator is set.
	 */
	@Override
	public void addTranslations() {
		Translator translator = super.getTranslator();
		
		if (translator == null) {
			return;
		}
		
		super.insertTag("translations", true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Stand: %1s");
			super.addAttribute("value", translator.translate("Stand: %1s"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Seite %1s von %2s");
			super.addAttribute("value", translator.translate("Seite %1s von %2s"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Kontaktliste");
			super.addAttribute("value", translator.translate("Kontaktliste"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Vorname");
			super.addAttribute("value", translator.translate("Vorname"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Name");
			super.addAttribute("value", translator.translate("Name"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Abt.");
			super.addAttribute("value", translator.translate("Abt."), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Kst.");
			super.addAttribute("value", translator.translate("Kst."), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Standort");
			super.addAttribute("value", translator.translate("Standort"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Geb./Raum");
			super.addAttribute("value", translator.translate("Geb./Raum"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Präfix-Nr.");
			super.addAttribute("value", translator.translate("Präfix-Nr."), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Tel");
			super.addAttribute("value", translator.translate("Tel"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Fax");
			super.addAttribute("value", translator.translate("Fax"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Mobiltelefon");
			super.addAttribute("value", translator.translate("Mobiltelefon"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "E-Mail");
			super.addAttribute("value", translator.translate("E-Mail"), true);
			
		super.setTagZeigerAufParent();
	}
	
	/**
	 * Writes persons in list order, skipping null entries and persons for whom isFLM holds at
	 * their server date.
	 */
	protected void fillDocument(List<Person> personenListe) {
		for (Person person : personenListe) {
			
			if (person == null || person.isFLM(person.getServerDate())) {
				continue;
			}
			
			// Each person element is opened here and closed by the step back at the end of the
			// iteration, so the next person does not nest inside it.
			super.insertTagInRoot("person", true);
			
			// Missing values are written as empty strings so every person element carries the same
			// child tags; building and room are passed as returned.
			super.insertTag("forename", (person.getFirstname() != null) ? person.getFirstname() : "");
			super.insertTag("surname", (person.getSurname() != null) ? person.getSurname() : "");
			super.insertTag("team_token", (person.getTeam() != null) ? person.getTeam().getTeamKurzzeichen() : "");
			super.insertTag("cost_center", (person.getCurrentKostenstelle() != null) ? person.getCurrentKostenstelle().getName() : "");
			// The location is looked up twice, once for the null check and once to read its name.
			super.insertTag("location", (person.getLocationAtDate(new DateUtil()) != null) ? person.getLocationAtDate(new DateUtil()).getName() : "");
			super.insertTag("building", person.getBuilding());
			super.insertTag("room", person.getRoom());
			
			// Phone and fax use the full number text of the default entries, or an empty string
			// when there is none.
			super.insertTag("phone_extension", (person.getDefaultTelefonNummer() != null) ? person.getDefaultTelefonNummer().getTelefonKomplett() : "");
			super.insertTag("fax_extension", (person.getDefaultFaxNummer() != null) ? person.getDefaultFaxNummer().getTelefonKomplett() : "");
			
			String nummer = person.getMobilnummerGeschaeftlichKomplett();
			super.insertTag("mobile_cellular_telephone", (nummer != null) ? nummer : "");
			
			super.insertTag("e_mail", (person.getEmail() != null) ? person.getEmail() : "");
			
			super.setTagZeigerAufParent();
			
		}
	}
	
	
}
