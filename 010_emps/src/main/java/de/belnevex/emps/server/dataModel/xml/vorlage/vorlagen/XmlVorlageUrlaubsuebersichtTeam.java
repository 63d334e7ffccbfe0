/*
 * Builds the same yearly leave overview for every person of a team. fillDocument checks that the
 * caller object is a Team and runs the inherited init and header. It then collects the persons
 * that getPersonsInZeitraumRekursiv returns for the year period and hands them to the list
 * overload of addPerson, which tracks progress and writes each person in turn.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageUrlaubsuebersichtTeam extends XmlVorlageUrlaubsuebersichtPerson{
	
	/**************************************************************************\
	 * Konstruktor
	 *  
	\**************************************************************************/
	public XmlVorlageUrlaubsuebersichtTeam(Person loggedOnUser)
	throws ParserConfigurationException {
		super(loggedOnUser);
	}
	
	/**************************************************************************\
	 * Implementierung der abstract-Methoden der Elternklasse
	 *  
	\**************************************************************************/
	/**
	 * Methode um das Dokument zu befuellen. 
	 */
	public void fillDocument() 
	throws Exception {
		if(!(super.getAufrufObjekt() instanceof Team))
			throw new ClassCastException("Das aufrufObjekt ist kein Team.");
		
		//Vorbereitungen
		super.init();
		
		//Kopfdaten
		super.addKopfdaten();
		
		Team team = (Team) getAufrufObjekt();
		// A HashSet drops persons returned more than once, so each person is written once, and the
		// output order follows the set rather than the team list. A null or empty result writes
		// only the header.
		Set<Person> personenSet = new HashSet<Person>();
		List<Person> personenListe = team.getPersonsInZeitraumRekursiv(super.getFromDate(), super.getToDate());
		if(personenListe != null && !personenListe.isEmpty()) {
			personenSet.addAll(personenListe);
		}
		
		super.addPerson(new ArrayList<Person>(personenSet));
	}
}
