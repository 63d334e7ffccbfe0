/*
 * Builds the VAP list for a whole team. fillDocument checks that the caller object is a Team, sets
 * up the year range and header once through the inherited methods, and then writes the person
 * section for each selected member. The persons-type criterion decides which members are selected,
 * and isOgmPerson records that choice.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageVAPListeTeam extends XmlVorlageVAPListePerson {
	/**
	 * False when the "flm_personen" type selects employed members, true otherwise; it is set only
	 * in fillDocument.
	 */
	private boolean isOgmPerson;

	public XmlVorlageVAPListeTeam(final Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	protected void setIsOgmPerson(final boolean isOgmPerson) {
		this.isOgmPerson = isOgmPerson;
	}

	protected boolean isOgmPerson() {
		return isOgmPerson;
	}

	@Override
	public void fillDocument() throws Exception {
		if (!(super.getAufrufObjekt() instanceof Team)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Team.");
		}
		super.init();
		super.addKopfdaten();

		final Team team = (Team)getAufrufObjekt();
		// A Set, so a person returned more than once by the recursive lookup is written only once.
		final Set<Person> personenListe = new HashSet<Person>();

		// With a null or empty criterion map, no persons are collected and the document holds only
		// the header.
		if ((getKriteriumMap() != null) && !getKriteriumMap().isEmpty()) {
			if ("flm_personen".equals(super.getKriteriumOfMap(XmlVorlage.KRITERIUM_PERSONEN_TYP))) {
				setIsOgmPerson(false);
				// Both dates are the current time, so membership is checked as of now, not over
				// the report's years.
				personenListe.addAll(team.getPersonsInZeitraumAngestelltRekursiv(new Date(), new Date()));
			} else {
				setIsOgmPerson(true);
				personenListe.addAll(team.getPersonsInZeitraumRekursiv(new Date(), new Date()));
			}
		}

		for (final Person person : personenListe) {
			super.addPerson(person);
		}
	}
}
