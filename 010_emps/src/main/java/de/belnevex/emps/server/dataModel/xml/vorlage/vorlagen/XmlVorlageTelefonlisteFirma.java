/*
 * Builds the phone list for a whole company. For every team it collects the persons present at the
 * current time and merges them in a set, so a person in several teams appears once, then passes
 * them to the team list writer.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageTelefonlisteFirma extends XmlVorlageTelefonlisteTeam {

	public XmlVorlageTelefonlisteFirma(Person loggedOnUser)
	        throws ParserConfigurationException {
		super(loggedOnUser);
	}
	
	@Override
	public void fillDocument() throws ClassCastException {
		if (!(super.getAufrufObjekt() instanceof Company)) {
			throw new ClassCastException("Das aufrufObjekt ist keine Company.");
		}
		
		Set<Person> personenListe = new HashSet<Person>();
		
		for (Team team : ((Company)getAufrufObjekt()).getAllTeams()) {
			// Both bounds are the current time, so only membership at the moment of the call
			// counts.
			personenListe.addAll(team.getPersonsInZeitraum(new Date(), new Date(), false));
		}
		
		super.fillDocument(new LinkedList<Person>(personenListe));
	}

}
