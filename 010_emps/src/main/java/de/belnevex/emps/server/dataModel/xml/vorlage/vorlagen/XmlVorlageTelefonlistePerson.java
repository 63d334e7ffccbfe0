/*
 * Builds the phone list for a single person: after checking that the call object is a Person, it
 * wraps it in a one-element list and hands it to the team list writer, which applies the same
 * skipping rules as for teams.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Person;

import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageTelefonlistePerson extends XmlVorlageTelefonlisteTeam {

	public XmlVorlageTelefonlistePerson(Person loggedOnUser)
	        throws ParserConfigurationException {
		super(loggedOnUser);
	}
	
	@Override
	public void fillDocument() throws ClassCastException {
		if (!(super.getAufrufObjekt() instanceof Person)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Person.");
		}
		
		List<Person> personenListe = new LinkedList<Person>();
		personenListe.add((Person) super.getAufrufObjekt());
		
		super.fillDocument(personenListe);
	}

}
