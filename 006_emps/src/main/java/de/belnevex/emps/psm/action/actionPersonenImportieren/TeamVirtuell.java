package de.belnevex.emps.psm.action.actionPersonenImportieren;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * A team of the import before it exists in the system: its short name, its place in the team
 * hierarchy (worked out from the short names) and the imported persons that belong to it.
 * Identity decides equality, since the short name may still be shortened.
 */
class TeamVirtuell {

	String kurzzeichen;
	TeamVirtuell parent;
	/**
	 * Stays null until setSubTeams is called. The given set is stored as is.
	 */
	Set<TeamVirtuell> subTeams;
	final List<PersonCellen> personen = new LinkedList<PersonCellen>();
	/** Set when a person row names the team, so it is kept even without persons of its own. */
	boolean mustExist;

	TeamVirtuell(String kurzzeichen) {
		this.kurzzeichen = kurzzeichen;
	}

	void addPerson(PersonCellen personCellen) {
		personen.add(personCellen);
	}

	void setSubTeams(Set<TeamVirtuell> subTeams) {
		this.subTeams = subTeams;
	}

	/**
	 * Shows only the short name, so two distinct teams with the same name print alike.
	 */
	@Override
	public String toString() {
		return kurzzeichen;
	}
}
