package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.List;

/**
 * Holds teams below it (a company or a team).
 */
public interface ITeamHolder {

	String getName();

	/**
	 * The teams below this holder; each of them can hold teams itself.
	 */
	List<? extends ITeamHolder> getTeams();

	/**
	 * Creates a team below this one and returns it.
	 */
	PersistentAdmileoObject createAndGetTeam(String name, String kurzzeichen);
}
