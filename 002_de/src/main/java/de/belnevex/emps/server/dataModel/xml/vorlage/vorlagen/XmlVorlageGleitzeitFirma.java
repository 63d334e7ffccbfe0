/*
 * Writes the flextime list of a company. After the call object is checked and init has run, it
 * writes a header with month, year, creation time and company name, then passes the people of
 * every non-hidden team in the chosen period to addPersons.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

/**
 *
 * Vorlage für die Gleitzeitliste einer Firma; dazu werden die Personen
 * aller (nicht versteckten) Teams der Firma geholt.
 *
 */
public class XmlVorlageGleitzeitFirma extends XmlVorlageGleitzeitTeam {

	public XmlVorlageGleitzeitFirma(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument() throws Exception {
		// Only a Company is accepted; addKopfdaten below casts the call object to Company without
		// checking again.
		if(!(super.getAufrufObjekt() instanceof Company)) {
			throw new ClassCastException("Das aufrufObjekt ist keine Company.");
		}

		super.init(); // von XmlVorlageGleitzeitPerson

		addKopfdaten();

		Company company = (Company)super.getAufrufObjekt();

		// A set, so a person in several teams is written once; its order is not fixed, so the list
		// passed to addPersons has no set order.
		Set<Person> personenSet = new HashSet<Person>();
		for(Team team : company.getAllTeams()) {
			if(team.getHidden() == false) {
				personenSet.addAll(team.getPersonsInZeitraum(super.getFromDate(), super.getToDate(), false));
			}
		}

		addPersons(new ArrayList<Person>(personenSet));
	}

	@Override
	protected void addKopfdaten() {
		super.insertTag("header", true);

		super.addAttribute("month", super.changeToString(super.getMonat()));
		super.addAttribute("year", super.changeToString(super.getJahr()));

		// The unit attribute below goes onto creation_date, and its true flag then moves back to
		// header so the next tag is a sibling.
		super.insertTag("creation_date", super.changeToMilliseconds(new Date()), true);
		super.addAttribute("unit", "milliseconds", true);

		Company company = (Company)super.getAufrufObjekt();
		if(company != null) {
			super.insertTag("TAG_AUGERUFEN_AUF", super.changeToString(company.getName()));
		} else {
			super.insertTag("TAG_AUGERUFEN_AUF", "", true);
		}

		super.setTagZeigerAufParent();
	}
}
