package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Team variant of the Slovak timesheet template; it collects the team's members recursively and
 * adds each one through the inherited person output.
 */
public class XmlVorlageStundenzettelSlowakeiTeam extends XmlVorlageStundenzettelSlowakeiPerson {

	private boolean isOgmPerson;

	public XmlVorlageStundenzettelSlowakeiTeam(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	protected void setIsOgmPerson(boolean isOgmPerson) {
		this.isOgmPerson = isOgmPerson;
	}

	protected boolean isOgmPerson() {
		return isOgmPerson;
	}


	@Override
	public void fillDocument() throws ClassCastException {
		if(!(super.getAufrufObjekt() instanceof Team)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Team.");
		}
		super.init();
		super.addKopfdaten();

		Team team = (Team)this.getAufrufObjekt();
		List<Person> personenListe = null;

		// Without criteria the list stays null, so addPersons ends with the "no persons" warning.
		if(this.getKriteriumMap() != null && !this.getKriteriumMap().isEmpty()) {
			// Criterion KRITERIUM_PERSONEN_TYP selects the member kind: "flm_personen" takes only
			// employed persons, any other value takes all persons and sets the flag to true.
			if("flm_personen".equals(super.getKriteriumOfMap(XmlVorlage.KRITERIUM_PERSONEN_TYP))) {
				setIsOgmPerson(false);
				// The lists hold the persons who were members at some time in the report period.
				personenListe = team.getPersonsInZeitraumAngestelltRekursiv(super.getFromDate(),super.getToDate());
			} else {
				setIsOgmPerson(true);

				personenListe = team.getPersonsInZeitraumRekursiv(super.getFromDate(),super.getToDate());
			}
		}

		addPersons(personenListe);
	}

	/*
	 * Hier wird jede Person, die im Team ist, hinzugefuegt
	 */
	protected void addPersons(List<Person> personenListe) {
		// A null or empty list never writes any person; it ends with a warning instead.
		if(personenListe != null && !personenListe.isEmpty()) {
			for(Person person : personenListe) {
				super.addPerson(person);
			}
		} else {
			super.exitWithWarning(new TranslatableString("Es sind keine Personen vorhanden.").getString());
		}
	}


}
