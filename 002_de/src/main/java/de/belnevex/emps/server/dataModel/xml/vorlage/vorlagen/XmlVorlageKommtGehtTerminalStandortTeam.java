/*
 * Builds a time-journal XML document for the persons of a team. fillDocument checks the call
 * object, writes the header through the inherited init and addKopfdaten, collects the team's
 * persons and passes them to addPersons. addPersons drops persons without time recording, aborts
 * with a warning on an empty or too large list, and otherwise adds each person through the
 * inherited addPerson.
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

public class XmlVorlageKommtGehtTerminalStandortTeam extends XmlVorlageKommtGehtTerminalStandortPerson {

	private static final Logger log = LoggerFactory.getLogger(XmlVorlageKommtGehtTerminalStandortTeam.class);
	/**
	 * False when criterion 5 equals "flm_personen", true for any other non-empty criteria map; it
	 * stays false if the map is null or empty, since fillDocument then never sets it.
	 */
	private boolean isOgmPerson;

	/**
	 * Konstruktor
	 * @param loggedOnUser
	 * @throws ParserConfigurationException
	 */
	public XmlVorlageKommtGehtTerminalStandortTeam(Person loggedOnUser)
			throws ParserConfigurationException {
		super(loggedOnUser);
	}

	/**
	 * Setzt ein boolean
	 * @param isOgmPerson
	 */
	protected void setIsOgmPerson(boolean isOgmPerson) {
		this.isOgmPerson = isOgmPerson;
	}

	/**
	 * Liefert ein Boolean
	 * @return
	 */
	protected boolean isOgmPerson() {
		return isOgmPerson;
	}

	/**
	 * Fügt die Team-Personen hinzu, überprüft aber erst, ob es überhaupt welche gibt.
	 */
	@Override
	public void fillDocument() throws Exception {
		if (!(super.getAufrufObjekt() instanceof Team)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Team.");
		}

		super.init();

		super.addKopfdaten();

		Team team = (Team) super.getAufrufObjekt();

		// A set, so a person returned more than once by the team query is added only once; the
		// order is lost when it becomes a list.
		Set<Person> personenSet = new HashSet<Person>();

		if (getKriteriumMap() != null
				&& !getKriteriumMap().isEmpty()) {
			if ("flm_personen".equals(super.getKriteriumOfMap(5))) {
				setIsOgmPerson(false);
				// Both dates are the current moment, so the query covers who belongs to the team
				// right now, not the report period.
				personenSet.addAll(team
						.getPersonsInZeitraumAngestelltRekursiv(new Date(),
								new Date()));
			} else {
				setIsOgmPerson(true);
				personenSet.addAll(team.getPersonsInZeitraumRekursiv(
						new Date(), new Date()));
			}
		}
		// With a null or empty criteria map the set stays empty and addPersons ends with the
		// no-persons warning.
		addPersons(new ArrayList<Person>(personenSet));
	}

	
    /**
     * Löscht wenn eine Person vorhanden ist, alle Personen, die keine "Zeiterfassung nutzen", aus der personenListe. 
     * Prüft dann noch, ob es einen Warnhinweis gibt und verlässt dann ggf. ohne Funktion, 
     * sonst wird jede Person aus der Liste hinzugefügt.
     * */
	protected void addPersons(List<Person> personenListe) {

		// Höchstzahl an Personen für ein Zeitjournal
		int maxAnzahl = 256;

		if (personenListe != null && !personenListe.isEmpty()) {

			// Iterating over a copy lets the loop remove persons from personenListe without a
			// ConcurrentModificationException.
			List<Person> tempList = new ArrayList<Person>(personenListe);

			for (Person person : tempList) {
				boolean isZeiterfassung = false;
				List<? extends Workcontract> workContractList = person
						.getWorkContract(super.getFromDate(), super.getToDate());
				// A person stays if at least one work contract in the report period has time
				// recording; a person with no contract in the period is removed.
				for (Workcontract workcontract : workContractList) {
					if (workcontract.getZeiterfassung()) {
						isZeiterfassung = true;
					}
				}
				if (!isZeiterfassung) {
					personenListe.remove(person);
					log.info(
							"Folgende Person wurde entfernt, da sie keine Zeiterfassung nutzt: {}",
							person.getName());
				}

			}
			
			/*
			 * Falls keine Personen mehr beinhaltet
			 */
			if (personenListe.isEmpty()) {
				super.exitWithWarning(
						new TranslatableString("Es sind keine Personen vorhanden, die die Zeiterfassung nutzen.")
								.getString());
				return;
			}
			
			// For example, 257 remaining persons exceed the limit and end with a warning, while
			// 256 pass.
			if(personenListe.size() > maxAnzahl) {
				super.exitWithWarning(String.format(
						new TranslatableString("Es kann für max. %1s Personen ein Zeitjournal erzeugt werden.")
								.getString(), 
								maxAnzahl));
				return;
			}

			super.setCountableObjectsForProgressBar(personenListe.size());
			for (Person person : personenListe) {
				// Stops at the first person after which a warning is set, so persons added before
				// it remain in the document.
				if (getExitWithWarning() == null
						|| getExitWithWarning().isEmpty()) {
					super.checkAndSetNextProgressbarValue();
					super.addPerson(person);
				} else {
					return;
				}
			}
		} else {
			super.exitWithWarning(
					new TranslatableString("Es sind keine Personen vorhanden, die die Zeiterfassung nutzen.")
							.getString());
		}
	}
}
