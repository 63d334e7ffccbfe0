/*
 * Builds the list document for a whole company. fillDocument checks that the caller object is a
 * Company and runs the inherited init and header. It then gathers persons from every team of the
 * company into a set and writes each one through addPerson. The criterion map decides how persons
 * are gathered; when the map is null or empty, no person is gathered and only the header is
 * written.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageVAPListeFirma extends XmlVorlageVAPListeTeam {
	
	/**************************************************************************\
	 * Konstruktor
	 *  
	\**************************************************************************/
	/**
	 * Konstruktor 
	 */
	public XmlVorlageVAPListeFirma(Person loggedOnUser) 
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
	throws ClassCastException {
		if(!(super.getAufrufObjekt() instanceof Company))
			throw new ClassCastException("Das aufrufObjekt ist keine Company.");
		
		//Vorbereitungen
		super.init();
		
		//Kopfdaten
		super.addKopfdaten();
		
		Set<Person> personenSet = new HashSet<Person>();
		if(getKriteriumMap() != null && !getKriteriumMap().isEmpty()) {
			// Criterion KRITERIUM_PERSONEN_TYP decides whether persons are collected as team
			// members or as employees. A missing value selects team members.
			if("flm_personen".equals(super.getKriteriumOfMap(XmlVorlage.KRITERIUM_PERSONEN_TYP))) {
				super.setIsOgmPerson(false);
			} else {
				super.setIsOgmPerson(true);
			}

			// In team-member mode only teams that are not hidden contribute their persons. In
			// employee mode every team contributes its employed persons. Both modes take persons
			// at the current moment, not over the report period.
			for(Team team : ((Company) getAufrufObjekt()).getAllTeams()) {
				if(team.getHidden() == false && isOgmPerson()) {
					personenSet.addAll(team.getPersonsInZeitraum(new Date(), new Date(), false));
				} else if(!isOgmPerson()) {
					personenSet.addAll(team.getPersonsInZeitraumAngestellt(new Date(), new Date(), false));
				}
			}
		}
		
		
		for(Person person : personenSet) {
			super.addPerson(person);
		}
	}
}
