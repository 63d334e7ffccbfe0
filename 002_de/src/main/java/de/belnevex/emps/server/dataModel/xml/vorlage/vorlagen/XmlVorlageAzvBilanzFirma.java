/*
 * Builds the AZV balance template for a company. It collects the persons of every team of the
 * called company over the template's date range and passes them to the inherited addPersons.
 * Criterion 5 chooses the mode: the text "flm_personen" selects the employed persons of all teams,
 * and anything else selects the members of the visible teams.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Generiert ein XML als Vorlage für die AZV-Bilanz für eine Firma;
 * dazu werden die Personen aller Teams der Firma geholt
 * (anhand eines Parameters organisatorisch oder disziplinarisch)
 */
public class XmlVorlageAzvBilanzFirma extends XmlVorlageAzvBilanzTeam {

	public XmlVorlageAzvBilanzFirma(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument() throws ClassCastException {
		if(!(super.getAufrufObjekt() instanceof Company)) {
			throw new ClassCastException("Das aufrufObjekt ist keine Company.");
		}
		super.addKopfdaten();
		Company company = (Company)getAufrufObjekt();

		// The HashSet keeps a person who belongs to several teams only once; without criteria it
		// stays empty, and addPersons gets no persons.
		Set<Person> personenListe = new HashSet<Person>();
		if(getKriteriumMap() != null && !getKriteriumMap().isEmpty()) {
			setIsOgmPerson(!"flm_personen".equals(super.getKriteriumOfMap(5)));

			for(Team team : company.getAllTeams()) {
				// Hidden teams are skipped only in organisational mode; in disciplinary mode every
				// team counts.
				if(team.getHidden() == false && isOgmPerson()) {
					// organisatorisches Team
					personenListe.addAll(team.getPersonsInZeitraum(super.getFromDate(), super.getToDate(), false));
				}
				else if(!isOgmPerson()) {
					// disziplinarisches Team
					personenListe.addAll(team.getPersonsInZeitraumAngestellt(super.getFromDate(), super.getToDate(), false));
				}
			}
		}

		addPersons(personenListe);
	}
}
