/*
 * Builds the PSO weekly timesheet for a team. After init and the header it collects the team's
 * members over the template's date range through the recursive team queries, adds each person and
 * then writes the data section with fillDataTab. An empty result ends the run with a warning
 * before any person is added.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Team variant of the PSO weekly timesheet: the team's members are collected recursively
 * (criterion 5 chooses employed or all members) and each one is written through the inherited
 * person output, followed by one data section for all of them.
 */
public class XmlVorlageWochenstundenzettelPSOTeam extends XmlVorlageWochenstundenzettelPSOPerson {

	public XmlVorlageWochenstundenzettelPSOTeam(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument() throws Exception {
		if (!(super.getAufrufObjekt() instanceof Team)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Team.");
		}

		init();
		addKopfdaten();
		final Team team = (Team) super.getAufrufObjekt();

		Set<Person> personenSet = new HashSet<Person>();
		if (getKriteriumMap() != null && !getKriteriumMap().isEmpty()) {
			// Only the text "flm_personen" selects employed members; any other value, null
			// included, selects all members.
			if ("flm_personen".equals(super.getKriteriumOfMap(5))) {
				personenSet.addAll(team.getPersonsInZeitraumAngestelltRekursiv(super.getFromDate(), super.getToDate()));
			} else {
				personenSet.addAll(team.getPersonsInZeitraumRekursiv(super.getFromDate(), super.getToDate()));
			}
		}

		// Missing criteria also lead here, since the set then stays empty.
		if (personenSet.isEmpty()) {
			super.exitWithWarning(new TranslatableString("Es sind keine Personen vorhanden.").getString());
			return;
		}

		// Personen + DataTag je Person
		super.setCountableObjectsForProgressBar(2 * personenSet.size());
		// The loop advances the bar once per person, which covers half of the steps counted above.
		for (Person person : personenSet) {
			addPerson(person);
			super.checkAndSetNextProgressbarValue();
		}
		fillDataTab();
	}
}
