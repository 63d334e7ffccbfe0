/*
 * Builds the monthly flexitime and leave template for a company. After init and the header it
 * collects the persons of all teams of the called company and adds each one through the inherited
 * addPerson, advancing the progress bar once per person. Criterion 5 set to "flm_personen" selects
 * employed team members, and any other value selects members of visible teams.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Erzeugt einen XML-String mit den Gleitzeitstaenden und offenen Urlaubstagen
 * der Personen aller Teams der aktuellen Firma als Grundlage fuer einen HTML-/PDF-Druck
 * (anhand eines Parameters organisatorisch oder disziplinarisch)
 */
public class XmlVorlageGleitzeitUrlaubMonatsbezogenFirma extends XmlVorlageGleitzeitUrlaubMonatsbezogenTeam {

	public XmlVorlageGleitzeitUrlaubMonatsbezogenFirma(Person loggedOnUser)
			throws ParserConfigurationException {
		super(loggedOnUser);
	}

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
		if (getKriteriumMap() != null && !getKriteriumMap().isEmpty()) {
			setIsOgmPerson(!"flm_personen".equals(getKriteriumOfMap(5)));

			// Both bounds of the period are the current date, so only persons who belong to a team
			// at the moment of the run are taken.
			for (Team team : company.getAllTeams()) {
				if (team.getHidden() == false && isOgmPerson()) {
					// organisatorisches Team
					personenSet.addAll(team.getPersonsInZeitraum(new Date(), new Date(), false));
				} else if (!isOgmPerson()) {
					// disziplinarisches Team
					personenSet.addAll(team.getPersonsInZeitraumAngestellt(new Date(), new Date(), false));
				}
			}
		}

		// One step per distinct person, matching the loop below.
		setCountableObjectsForProgressBar(personenSet.size());

		for (Person person : personenSet) {
			// A warning set while writing stops the loop before the next person; persons already
			// added stay in the document.
			if(getExitWithWarning() != null && !getExitWithWarning().isEmpty()){
				return;
			}
			checkAndSetNextProgressbarValue();
			super.addPerson(person);
		}
	}
}
