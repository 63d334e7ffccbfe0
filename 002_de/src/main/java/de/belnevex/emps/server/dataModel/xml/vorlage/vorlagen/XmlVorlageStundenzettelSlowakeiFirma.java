/*
 * Builds the Slovak timesheet XML for a whole company. It first checks that the call object is a
 * Company, then runs the inherited init and header steps. Next it collects persons from the
 * company's teams into an insertion-ordered set. The set goes as a list to the inherited person
 * output.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Company variant of the Slovak timesheet: the persons of all teams of the company
 * (organisational or disciplinary, by criterion 5) are written through the inherited person output.
 */
public class XmlVorlageStundenzettelSlowakeiFirma extends XmlVorlageStundenzettelSlowakeiTeam {

	public XmlVorlageStundenzettelSlowakeiFirma(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument() throws ClassCastException {
		// The type check comes before init, so a wrong call object throws before any document
		// content is started.
		if(!(super.getAufrufObjekt() instanceof Company)) {
			throw new ClassCastException("Das aufrufObjekt ist keine Company.");
		}
		super.init();
		super.addKopfdaten();

		Company company = (Company)getAufrufObjekt();
		// A LinkedHashSet holds a person who is in several teams only once and keeps the order in
		// which persons were first met.
		Set<Person> personenSet = new LinkedHashSet<Person>();

		// Without criteria the set stays empty and addPersons gets an empty list.
		if(getKriteriumMap() != null && !getKriteriumMap().isEmpty()) {
			// Only the value "flm_personen" selects disciplinary mode; any other value of
			// criterion 5, null included, selects organisational mode.
			setIsOgmPerson(!"flm_personen".equals(super.getKriteriumOfMap(5)));

			for(Team team : company.getAllTeams()) {
				// In organisational mode hidden teams are skipped; in disciplinary mode every team
				// counts, hidden or not.
				if(team.getHidden() == false && isOgmPerson()) {
					// organisatorisches Team
					personenSet.addAll(team.getPersonsInZeitraum(super.getFromDate(), super.getToDate(), false));
				}
				else if(!isOgmPerson()) {
					// disziplinarisches Team
					personenSet.addAll(team.getPersonsInZeitraumAngestellt(super.getFromDate(), super.getToDate(), false));
				}
			}
		}

		addPersons(new ArrayList<Person>(personenSet));
	}
}
