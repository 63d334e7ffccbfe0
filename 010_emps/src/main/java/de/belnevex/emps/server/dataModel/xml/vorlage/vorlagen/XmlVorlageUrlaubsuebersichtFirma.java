/*
 * Builds the holiday overview for a whole company by reusing the single-person holiday report. It
 * collects the persons of every team of the company that is not hidden, for the report's date
 * range, and passes them as one list to the inherited addPerson.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageUrlaubsuebersichtFirma extends XmlVorlageUrlaubsuebersichtPerson {

	public XmlVorlageUrlaubsuebersichtFirma(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument(  ) throws Exception {
		if( !(super.getAufrufObjekt() instanceof Company ) ) {
			throw new ClassCastException("Das aufrufObjekt ist keine Company.");
		}

		// init runs before the header and before getFromDate and getToDate are read below.
		super.init();
		super.addKopfdaten();

		Company company = (Company)this.getAufrufObjekt( );

		// The set drops persons who belong to more than one team; as a HashSet it keeps no order,
		// so the list passed on has none either.
		Set<Person> personenSet = new HashSet<>();

		Collection<Team> allTeams = company.getAllTeams();
		for (Team team : allTeams) {
			if (!team.getHidden()) {				
				personenSet.addAll(team.getPersonsInZeitraum( super.getFromDate(), super.getToDate(), false));
			}
		}

		super.addPerson( new ArrayList<Person>(personenSet) );
	}
}
