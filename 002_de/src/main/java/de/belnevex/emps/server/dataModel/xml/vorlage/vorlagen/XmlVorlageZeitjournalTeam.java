/*
 * Builds a time journal for a team by collecting its members and adding one person section per
 * member through the inherited person journal. fillDocument checks that the call object is a Team,
 * runs the inherited init and header steps, and gathers members recursively for the date range. If
 * criterion 5 is "flm_personen" it takes only employed persons, otherwise all. addPersons then
 * drops members without a time-recording work contract in the range. It either stops with a
 * warning, when none remain or more than 256 do, or adds each one while advancing the progress
 * bar.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlVorlageZeitjournalTeam extends XmlVorlageZeitjournalPerson {

	private static final Logger log = LoggerFactory.getLogger(XmlVorlageZeitjournalTeam.class);

	/**
	 * Records which member selection fillDocument used: false for employed persons only, true for
	 * all; it keeps its default false when the criterion map is null or empty.
	 */
	private boolean isOgmPerson;

	public XmlVorlageZeitjournalTeam(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	protected void setIsOgmPerson(boolean isOgmPerson) {
		this.isOgmPerson = isOgmPerson;
	}

	protected boolean isOgmPerson() {
		return isOgmPerson;
	}

	@Override
	public void fillDocument() throws Exception {
		// Guards the cast below, so a wrong call object fails with a German message before any
		// document content is written.
		if(!(super.getAufrufObjekt() instanceof Team)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Team." );
		}
		// Header data is added before any person entries are appended.
		super.init();
		super.addKopfdaten();

		Team team = (Team) super.getAufrufObjekt();
		// The set drops duplicates the recursive lookups may return, so each person gets one
		// section; the later list order follows the HashSet, not the team structure.
		Set<Person> personenSet = new HashSet<Person>();

		// With no criteria the set stays empty, and addPersons ends with the "no persons" warning.
		if(getKriteriumMap() != null && !getKriteriumMap().isEmpty()) {
			if("flm_personen".equals(super.getKriteriumOfMap(5))) {
				setIsOgmPerson(false);
				personenSet.addAll(team.getPersonsInZeitraumAngestelltRekursiv(super.getFromDate(), super.getToDate()));
			}
			else {
				setIsOgmPerson(true);
				personenSet.addAll(team.getPersonsInZeitraumRekursiv(super.getFromDate(), super.getToDate()));
			}
		}

		addPersons(new ArrayList<Person>(personenSet));
	}

	/**
	 * Es wird jede Person hinzugefügt, die ein Zeiterfassungskonto hat.
	 */
	protected void addPersons(List<Person> personenListe) {
		// Bei mehr als 256 Personen wird mit einer Warnung abgebrochen.
		int maxAnzahl = 256;
		if(personenListe != null && !personenListe.isEmpty()) {
			// Iterates a copy because persons are removed from personenListe inside the loop; the
			// passed list must therefore be modifiable.
			List<Person> tempList = new ArrayList<Person>(personenListe);
			for (Person person : tempList) {
				boolean isZeiterfassung = false;

				List<? extends Workcontract> workContractList = person.getWorkContract(super.getFromDate(), super.getToDate());

				// A person stays if any contract in the range has time recording; a person with no
				// contracts at all is removed.
				for (Workcontract workcontract : workContractList) {
					if(workcontract.getZeiterfassung()) {
						isZeiterfassung = true;
					}
				}

				if(!isZeiterfassung) {
					personenListe.remove(person);
					log.info("Folgende Person wurde entfernt, da sie keine Zeiterfassung nutzt: {}", person.getName());
				}
			}

			if(personenListe.isEmpty()) {
				super.exitWithWarning(new TranslatableString("Es sind keine Personen vorhanden, die die Zeiterfassung nutzen.").getString());
			}
			else if(personenListe.size() > maxAnzahl) {
				super.exitWithWarning(String.format(new TranslatableString("Es kann für max. %1s Personen ein Zeitjournal erzeugt werden.").getString(), maxAnzahl));
			}
			else {
				super.setCountableObjectsForProgressBar(personenListe.size());

				for (Person person : personenListe) {
					// Once a warning exists, the remaining persons are skipped.
					if(getExitWithWarning() != null && !getExitWithWarning().isEmpty()) {
						break;
					}
					else {
						super.checkAndSetNextProgressbarValue();
						super.addPerson(person);
					}
				}
			}
		}
		else {
			// Reached for a null or empty input list.
			super.exitWithWarning(new TranslatableString("Es sind keine Personen vorhanden, die die Zeiterfassung nutzen.").getString());
		}
	}
}
