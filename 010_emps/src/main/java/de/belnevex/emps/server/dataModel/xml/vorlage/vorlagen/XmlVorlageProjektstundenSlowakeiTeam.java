/*
 * Writes the project-hours document for every person of one team in the date range: the header
 * first, then one person block per person.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageProjektstundenSlowakeiTeam extends XmlVorlageProjektstundenSlowakeiPerson {

	private boolean isOgmPerson;

	public XmlVorlageProjektstundenSlowakeiTeam(Person loggedOnUser) throws ParserConfigurationException {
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
		if (!(super.getAufrufObjekt() instanceof Team)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Team.");
		}
		
		super.init();
		super.addKopfdaten();
		
		Team team = (Team) super.getAufrufObjekt();
		Set<Person> personenSet = new HashSet<Person>();
		
		// Unlike the company variant, a missing criterion KRITERIUM_PERSONEN_TYP also ends after
		// the header.
		if (super.getKriteriumMap() == null || super.getKriteriumMap().isEmpty() || super.getKriteriumOfMap(XmlVorlage.KRITERIUM_PERSONEN_TYP) == null) {
			return;
		}
		
		// flm_personen selects the employed-persons query and any other value the all-persons
		// query; unlike the company variant, no hidden check applies here.
		if (super.getKriteriumOfMap(XmlVorlage.KRITERIUM_PERSONEN_TYP).equals("flm_personen")) {
			setIsOgmPerson(false);
			personenSet.addAll(team.getPersonsInZeitraumAngestelltRekursiv(super.getFromDate(), super.getToDate()));
		} else {
			setIsOgmPerson(true);
			personenSet.addAll(team.getPersonsInZeitraumRekursiv(super.getFromDate(), super.getToDate()));
		}
		
		// The set writes each person once; block order follows HashSet iteration and is not
		// defined.
		for (Person person : personenSet) {
			super.addPerson(person);
		}
	}
}
