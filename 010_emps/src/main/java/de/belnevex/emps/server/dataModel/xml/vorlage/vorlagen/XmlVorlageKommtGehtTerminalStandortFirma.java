/*
 * Builds the come-and-go terminal report for a whole company, reusing the team variant's init,
 * header and person output. It gathers persons from every team of the company into one set,
 * without recursion, since all teams are visited. The persons are then handed over once, so a
 * person in several teams appears only once.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageKommtGehtTerminalStandortFirma extends
		XmlVorlageKommtGehtTerminalStandortTeam {

	public XmlVorlageKommtGehtTerminalStandortFirma(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}
	
	/**
	 * Collects the persons of every team of the company and passes them on in one call to
	 * addPersons. Criteria key KRITERIUM_PERSONEN_TYP decides employed-only versus all members, as
	 * in the team variant.
	 */
	@Override
	public void fillDocument() throws Exception {
		if (!(getAufrufObjekt() instanceof Company)) {
			throw new ClassCastException(
					"Das aufrufObjekt ist keine Company.");
		}
		
		super.init();
		
		super.addKopfdaten();

		Company company = (Company) getAufrufObjekt();

		Set<Person> personenSet = new HashSet<Person>();
		// Personen in Team
		if (getKriteriumMap() != null && !getKriteriumMap().isEmpty()) {
			if ("flm_personen".equals(super.getKriteriumOfMap(XmlVorlage.KRITERIUM_PERSONEN_TYP))) {
				super.setIsOgmPerson(false);
			} else {
				super.setIsOgmPerson(true);
			}
			
			for (Team team : company.getAllTeams()) {
				
				// Hidden teams are skipped only when all members are wanted. For employed persons
				// only, members of hidden teams are included too.
				if (!team.getHidden() && isOgmPerson()) {
					personenSet.addAll(team.getPersonsInZeitraum(new Date(),
							new Date(), false));
				} else if (!isOgmPerson()) {
					personenSet.addAll(team.getPersonsInZeitraumAngestellt(new Date(),
							new Date(), false));
				}
			}

		}

		super.addPersons(new ArrayList<Person>(personenSet));
	}

}
