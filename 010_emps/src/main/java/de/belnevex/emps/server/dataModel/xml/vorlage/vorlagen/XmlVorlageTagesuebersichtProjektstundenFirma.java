/*
 * Builds the daily project hours overview for a whole company. fillDocument checks that the call
 * object is a Company and writes the header. It then gathers the persons of the company's teams
 * for the report period into one set and passes that set to the inherited addPersons.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageTagesuebersichtProjektstundenFirma extends XmlVorlageTagesuebersichtProjektstundenTeam {

	public XmlVorlageTagesuebersichtProjektstundenFirma(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument() {
		if(!(super.getAufrufObjekt() instanceof Company)) {
			throw new ClassCastException("Das aufrufObjekt ist keine Company.");
		}
		super.init();
		super.addKopfdaten();

		// A HashSet, so a person who belongs to several teams is passed on once; with a null or
		// empty criterion map it stays empty.
		Set<Person> personenSet = new HashSet<>();

		if(getKriteriumMap() != null && !getKriteriumMap().isEmpty()) {
			if("flm_personen".equals(super.getKriteriumOfMap(XmlVorlage.KRITERIUM_PERSONEN_TYP))) {
				super.setIsOgmPerson(false);
			} else {
				super.setIsOgmPerson(true);
			}

			for(Team team : ((Company)getAufrufObjekt()).getAllTeams()) {
				// Hidden teams are skipped only on this branch; the getPersonsInZeitraumAngestellt
				// branch takes hidden teams too.
				if(!team.getHidden() && isOgmPerson()) {
					personenSet.addAll(team.getPersonsInZeitraum(super.getFromDate(), super.getToDate(), false));
				} else if(!isOgmPerson()) {
					personenSet.addAll(team.getPersonsInZeitraumAngestellt(super.getFromDate(), super.getToDate(), false));
				}
			}

		}
		super.addPersons(personenSet);
	}


}
