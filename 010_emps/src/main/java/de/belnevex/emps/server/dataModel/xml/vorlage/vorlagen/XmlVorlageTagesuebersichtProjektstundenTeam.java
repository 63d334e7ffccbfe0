/*
 * Produces the daily project-hours report for a team by reusing the superclass's per-person report
 * for each member. fillDocument checks that the call object is a Team and runs init and the
 * header. It then collects the team's persons for the report period into a set and hands each one
 * to addPerson. The isOgmPerson flag records which member lookup was used.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageTagesuebersichtProjektstundenTeam extends XmlVorlageTagesuebersichtProjektstundenPerson {
	
	private boolean isOgmPerson;
	
	public XmlVorlageTagesuebersichtProjektstundenTeam(Person loggedOnUser)
	        throws ParserConfigurationException {
		super(loggedOnUser);
	}

	/**
	 * @param isOgmPerson the isOgmPerson to set
	 */
	protected void setIsOgmPerson(boolean isOgmPerson) {
		this.isOgmPerson = isOgmPerson;
	}

	/**
	 * @return the isOgmPerson
	 */
	protected boolean isOgmPerson() {
		return isOgmPerson;
	}

	@Override
	public void fillDocument() throws ClassCastException {
		if (!(super.getAufrufObjekt() instanceof Team)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Team.");
		}
		super.init();
		
		super.addKopfdaten();
		
		Team team = (Team) getAufrufObjekt();
		
		// A HashSet drops persons found more than once; its iteration order decides the output
		// order.
		Set<Person> personenListe = new HashSet<Person>();
		
		// With no criteria at all, no lookup runs, and the empty set leads to the warning in
		// addPersons.
		if (getKriteriumMap() != null && !getKriteriumMap().isEmpty()) {
			// Criterion KRITERIUM_PERSONEN_TYP equal to "flm_personen" restricts the lookup to
			// persons employed in the range. A missing entry KRITERIUM_PERSONEN_TYP is treated like
			// any other value.
			if ("flm_personen".equals(super.getKriteriumOfMap(XmlVorlage.KRITERIUM_PERSONEN_TYP))) {
				setIsOgmPerson(false);
				personenListe.addAll(team.getPersonsInZeitraumAngestelltRekursiv(super.getFromDate(), super.getToDate()));
			} else {
				setIsOgmPerson(true);
				personenListe.addAll(team.getPersonsInZeitraumRekursiv(super.getFromDate(), super.getToDate()));
			}
		}
		
		addPersons(personenListe);
	}
	
	/**
	 * Adds each person through the superclass; for a null or empty set it ends with a translated
	 * warning instead.
	 */
	protected void addPersons(Set<Person> personenListe) {
		if (personenListe != null && !personenListe.isEmpty()) {
			for (Person person : personenListe) {
				super.addPerson(person);
			}
			return;
		}
		
		super.exitWithWarning(new TranslatableString("Es sind keine Personen vorhanden.").getString());
	}
}
