/*
 * Produces the flexitime list for a whole team by reusing the person template: init, the month and
 * year fields and the single-person block are all inherited. fillDocument checks that the call
 * object is a Team, runs init and writes a header naming the team. It then collects the team's
 * persons recursively for the period and removes duplicates. addPersons drops everyone without
 * time recording and refuses more than 256 persons. Each remaining person gets the same block as
 * in the person list.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Vorlage für die Gleitzeitliste eines Teams.
 *
 */
public class XmlVorlageGleitzeitTeam extends XmlVorlageGleitzeitPerson {

	private static final Logger log = LoggerFactory.getLogger(XmlVorlageGleitzeitTeam.class);

	public XmlVorlageGleitzeitTeam(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	// #########################################################################################################

	@Override
	public void fillDocument() throws Exception {
		if(!(super.getAufrufObjekt() instanceof Team)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Team.");
		}

		// Sets month, year and period; getFromDate and getToDate below depend on it.
		super.init(); // von XmlVorlageGleitzeitPerson

		addKopfdaten();

		Team team = (Team)super.getAufrufObjekt();

		// The set removes persons returned more than once by the recursive lookup, using Person's
		// equals and hashCode. The list built from it follows HashSet iteration order, not team
		// order.
		Set<Person> personenSet = new HashSet<Person>();

		List<Person> personnenListe = team.getPersonsInZeitraumRekursiv(super.getFromDate(), super.getToDate());
		// A null or empty result leaves the set empty, so addPersons receives an empty list and
		// warns.
		if(personnenListe != null && !personnenListe.isEmpty()) {
			personenSet.addAll(personnenListe);
		}

		addPersons(new ArrayList<Person>(personenSet));
	}

	// #########################################################################################################

	@Override
	protected void addKopfdaten() {
		// Same header as for a person, but the caller is shown as "name (short code)".
		super.insertTag("header", true);

		super.addAttribute("month", super.changeToString(super.getMonat()));
		super.addAttribute("year", super.changeToString(super.getJahr()));

		super.insertTag("creation_date", super.changeToMilliseconds(new Date()), true);
		super.addAttribute("unit", "milliseconds", true);

		Team team = (Team)super.getAufrufObjekt();
		if(team != null) {
			super.insertTag("TAG_AUGERUFEN_AUF", super.changeToString(team.getName()) + " (" + super.changeToString(team.getTeamKurzzeichen()) + ")");
		} else {
			super.insertTag("TAG_AUGERUFEN_AUF", "", true);
		}

		super.setTagZeigerAufParent();
	}

	/**
	 * Filters out persons without time recording, enforces the upper limit and writes one block
	 * per remaining person. The list passed in is changed in place.
	 */
	protected void addPersons(List<Person> personenListe) {
		// With 257 persons left after filtering, only a warning is written and no person block.
		int maxAnzahl = 256;

		if(personenListe == null || personenListe.isEmpty()) {
			super.exitWithWarning(new TranslatableString("Es sind keine Personen vorhanden, die die Zeiterfassung nutzen.").getString());
			return;
		}

		// Die Personen die keine Zeiterfassung haben entfernen
		List<Person> tempList = new ArrayList<Person>(personenListe);

		for(Person person : tempList) {
			boolean isZeiterfassung = false;

			List<? extends Workcontract> workContractList = person.getWorkContract(super.getFromDate(), super.getToDate());

			for(Workcontract workcontract : workContractList) {
				if(workcontract.getZeiterfassung()) {
					isZeiterfassung = true;
				}
			}

			if(!isZeiterfassung) {
				// remove(Object) deletes the first equal entry; the set above already ensures
				// there is only one.
				personenListe.remove(person);
				log.info("Folgende Person wurde entfernt, da sie keine Zeiterfassung nutzt: {}", person.getName());
			}
		}

		// Checked again because the filter may have removed every person.
		if(personenListe.isEmpty()) {
			super.exitWithWarning(new TranslatableString("Es sind keine Personen vorhanden, die die Zeiterfassung nutzen.").getString());
			return;
		}

		if(personenListe.size() > maxAnzahl) {
			super.exitWithWarning(String.format(new TranslatableString("Es kann für max. %1s Personen eine Gleitzeitliste erzeugt werden.").getString(), maxAnzahl));
			return;
		}

		for(Person person: personenListe) {
			// This is the single-person block inherited from the person template.
			super.addPerson(person);
		}
	}
}
