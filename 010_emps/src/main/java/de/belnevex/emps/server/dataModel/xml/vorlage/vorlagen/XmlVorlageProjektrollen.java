/*
 * Builds an XML document listing who holds which company role on a project element and on every
 * element beneath it. fillDocument writes the calling project element first, then its sub-elements
 * in project-number order, each through addProjektElementToXml. That method emits a project tag
 * with number, name and one project_role entry per role assignment. addTranslations separately
 * emits a table pairing the fixed label keys of the output with the current Translator's wording.
 * The order-node subclass reuses addProjektElementToXml, so both documents share the same project
 * layout.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.util.comparatoren.ComparatorProjektelementProjektnummerFull;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageProjektrollen extends AbstractXmlVorlage {

	public XmlVorlageProjektrollen(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument() throws ClassCastException {
		// Only a ProjektElement can be rendered; anything else, including null, fails here with a
		// ClassCastException before any tag is written.
		if (!(super.getAufrufObjekt() instanceof ProjektElement)) {
			throw new ClassCastException("Das aufrufObjekt ist kein ProjektElement.");
		}
		
		ProjektElement projektElement = (ProjektElement) super.getAufrufObjekt();
		
		addProjektElementToXml(projektElement);
		
		// Copying into a new list means the sort reorders only this copy, not the collection the
		// project element returned. The root was already written above, so it always precedes its
		// sorted descendants.
		List<ProjektElement> list = new LinkedList<ProjektElement>(projektElement.getAllSubProjektElemente());
		Collections.sort(list, new ComparatorProjektelementProjektnummerFull());
		
		for (ProjektElement pe : list) {
			addProjektElementToXml(pe);
		}
	}

	@Override
	public void addTranslations() {
		Translator translator = super.getTranslator();
		
		// Without a Translator no translations element is written at all.
		if (translator == null) {
			return;
		}
		
		// Each translated entry pairs the untranslated label, as key, with its translation, so the
		// output can be looked up by the source text.
		super.insertTag("translations", true);
			super.insertTag("translated", true);
				super.addAttribute("key", "Stand: %1s");
				super.addAttribute("value", translator.translate("Stand: %1s"), true);
			super.insertTag("translated", true);
				super.addAttribute("key", "Seite %1s von %2s");
				super.addAttribute("value", translator.translate("Seite %1s von %2s"), true);
			
				super.insertTag("translated", true);
				super.addAttribute("key", "Projektrollen");
				super.addAttribute("value", translator.translate("Projektrollen"), true);
				
				super.insertTag("translated", true);
				super.addAttribute("key", "Projekt-Nr.");
				super.addAttribute("value", translator.translate("Projekt-Nr."), true);
				
				super.insertTag("translated", true);
				super.addAttribute("key", "Projektname");
				super.addAttribute("value", translator.translate("Projektname"), true);
				
				super.insertTag("translated", true);
				super.addAttribute("key", "Firmenrolle");
				super.addAttribute("value", translator.translate("Firmenrolle"), true);
				
				super.insertTag("translated", true);
				super.addAttribute("key", "Person");
				super.addAttribute("value", translator.translate("Person"), true);
				
				super.insertTag("translated", true);
				super.addAttribute("key", "Personal-Nr.");
				super.addAttribute("value", translator.translate("Personal-Nr."), true);
				
				super.insertTag("translated", true);
				super.addAttribute("key", "Team");
				super.addAttribute("value", translator.translate("Team"), true);
				
				super.insertTag("translated", true);
				super.addAttribute("key", "Ordnungsknoten");
				super.addAttribute("value", translator.translate("Ordnungsknoten"), true);
		super.setTagZeigerAufParent();
	}
	
	protected void addProjektElementToXml(ProjektElement projektElement) {
		super.insertTag("project", true);
		super.insertTag("number", projektElement.getProjektNummerFull());
		super.insertTag("name", projektElement.getName());
		
		List<XProjektelementFirmenrollePerson> list = projektElement.getRollen();
		
		// One project_role is written per assignment; a project element with no roles yields a
		// project holding only number and name.
		for (XProjektelementFirmenrollePerson person : list) {
			super.insertTag("project_role", true);
			super.insertTag("intern_role", true);
			super.insertTag("name", person.getFirmenrolle().getName());
			super.setTagZeigerAufParent();
			super.insertTag("person", true);
			// A role without an assigned person still gets all four person fields, left empty, so
			// every project_role has the same children.
			if (person.getPerson_2() == null) {
				super.insertTag("forename", "");
				super.insertTag("surname", "");
				super.insertTag("personnel_number", "");
				super.insertTag("team_token", "");
			} else {
				super.insertTag("forename", person.getPerson_2().getFirstname());
				super.insertTag("surname", person.getPerson_2().getSurname());
				super.insertTag("personnel_number", person.getPerson_2().getPersonelnumber());
				// The team token is empty when the person belongs to no team.
				super.insertTag("team_token", person.getPerson_2().getTeam() != null ? person.getPerson_2().getTeam().getTeamKurzzeichen() : "");
			}
			
			// These two steps close person and then project_role, matching the two tags opened
			// with true inside this loop; the step after the loop closes project.
			super.setTagZeigerAufParent();
			super.setTagZeigerAufParent();
		}
		super.setTagZeigerAufParent();
	}
	
}
