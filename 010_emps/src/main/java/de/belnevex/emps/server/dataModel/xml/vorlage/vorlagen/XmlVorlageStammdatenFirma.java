/*
 * Builds the master-data report for a company by collecting persons and passing them to the team
 * report's fillDocument after its header. The persons come either from every company whose
 * getShowInFlm is set or from the caller company alone. getAllPerson chooses which persons of a
 * company count and, on each call, sets the parent's OGM flag before the output is written.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageStammdatenFirma extends XmlVorlageStammdatenTeam {

	public XmlVorlageStammdatenFirma(final Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument() throws ClassCastException {
		if(!(super.getAufrufObjekt() instanceof Company)) {
			throw new ClassCastException("Das aufrufObjekt ist keine Company.");
		}

		// A set, so persons found twice are kept once; the list built from it has no fixed order.
		Set<Person> personenListe = new HashSet<Person>();
		// With no criteria the set stays empty, so an empty list is passed on after the header.
		if(this.getKriteriumMap() != null && !this.getKriteriumMap().isEmpty()) {
			// Criterion KRITERIUM_PARAMETER "all_companies" gathers persons from every company with
			// getShowInFlm set; the set drops persons found in more than one.
			if(super.getKriteriumOfMap(XmlVorlage.KRITERIUM_PARAMETER) != null && super.getKriteriumOfMap(XmlVorlage.KRITERIUM_PARAMETER).equals("all_companies")) {
				Collection<Company> allFLMCompanies = super.getServer().getAllCompanies(false);
				for(Company company : allFLMCompanies) {
					if(company.getShowInFlm()) {
						personenListe.addAll(getAllPerson(company));
					}
				}
			}else {
				Company company = (Company) this.getAufrufObjekt();
				personenListe = getAllPerson(company);
			}
		}

		super.addKopfdaten();
		super.fillDocument(new LinkedList<Person>(personenListe));
	}

	private Set<Person> getAllPerson(Company company) {
		Set<Person> personenListe = new HashSet<Person>();
		
		// A missing criterion KRITERIUM_PERSONEN_TYP counts like any other value. Each call also
		// resets the OGM flag used by the rest of the report.
		if("flm_personen".equals(super.getKriteriumOfMap(XmlVorlage.KRITERIUM_PERSONEN_TYP))) {
			super.setIsOgmPerson(false);
		}else {
			super.setIsOgmPerson(true);
		}

		// OGM case: persons of every non-hidden team, looked up for a period that starts and ends
		// at the current moment.
		if(super.isOgmPerson()){
			for(Team team : company.getAllTeams()){
				if(!team.getHidden()) {
					personenListe.addAll(team.getPersonsInZeitraum(new Date(), new Date(), false));
				}
			}
		} else if(!super.isOgmPerson()) {
			//Add  Ungültige Personen
			personenListe.addAll(company.getUngueltigePersonen());
			//Add Personen mit Austritt
			TreeMap<Integer, Collection<Person>> personsWithAustrittOnYear = company.getPersonsWithAustrittOnYear();
			for(Collection<Person> personen : personsWithAustrittOnYear.values()) {
				personenListe.addAll(personen);
			}
			personenListe.addAll(company.getAllPersonen());
		}

		return personenListe;
	}
}
