/*
 * Writes the project-hours document for every person of a company. The header comes first, then
 * one person block per distinct person gathered from all the company's teams for the date range.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageProjektstundenSlowakeiFirma extends XmlVorlageProjektstundenSlowakeiPerson {

	private boolean isOgmPerson;

	public XmlVorlageProjektstundenSlowakeiFirma(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}
	
	protected void setIsOgmPerson(boolean isOgmPerson) {
		this.isOgmPerson = isOgmPerson;
	}
	
	protected boolean isOgmPerson() {
		return isOgmPerson;
	}
	
	@Override
	public void fillDocument() throws Exception {
		if (!(super.getAufrufObjekt() instanceof Company)) {
			throw new ClassCastException("Das aufrufObjekt ist keine Firma.");
		}
		
		super.init();
		super.addKopfdaten();
		
		Company company = (Company) super.getAufrufObjekt();
		Set<Person> personenSet = new HashSet<Person>();
		
		// With no criteria the document ends after the header, with no person blocks.
		if (super.getKriteriumMap() == null || super.getKriteriumMap().isEmpty()) {
			return;
		}
		
		// Criterion KRITERIUM_PERSONEN_TYP decides the person source: "flm_personen" takes employed
		// persons, any other value, or a missing one, takes all persons.
		if ("flm_personen".equals(super.getKriteriumOfMap(XmlVorlage.KRITERIUM_PERSONEN_TYP))) {
			setIsOgmPerson(false);
		} else {
			setIsOgmPerson(true);
		}
		
		// In the all-persons mode hidden teams are skipped; in the employed mode every team
		// contributes, hidden or not.
		for (Team team : company.getAllTeams()) {
			if (!team.getHidden() && isOgmPerson()) {
				personenSet.addAll(team.getPersonsInZeitraumRekursiv(super.getFromDate(), super.getToDate()));
			} else if (!isOgmPerson()) {
				personenSet.addAll(team.getPersonsInZeitraumAngestelltRekursiv(super.getFromDate(), super.getToDate()));
			}
		}
		
		// The HashSet writes each person once even if several teams list them, but its iteration
		// order, and so the order of person blocks, is not defined.
		for (Person person : personenSet) {
			super.addPerson(person);
		}

	}



}
