/*
 * Turns a Team and fixed filter settings into the factory the controller calls. Each call passes
 * the stored teams, buchungspflicht and fremde values to Team.createPEPModel, and only the dates
 * vary.
 */
package de.belnevex.emps.base.ui.pep;

import de.belnevex.base.pep.model.PEPModel;
import de.belnevex.base.pep.model.PEPModelFactory;
import de.belnevex.emps.server.dataModel.Team;

import java.util.Collection;
import java.util.Date;

public class AdmileoPEPModelFactory implements PEPModelFactory {

	private final Team team;
	private final Collection<Team> selectedTeams;
	/**
	 * Boxed Booleans, so null values are passed on unchanged.
	 */
	private final Boolean buchungspflicht;
	private final Boolean fremde;

	public AdmileoPEPModelFactory(Team team, Collection<Team> selectedTeams, Boolean buchungspflicht, Boolean fremde) {
		this.team = team;
		this.selectedTeams = selectedTeams;
		this.buchungspflicht = buchungspflicht;
		this.fremde = fremde;
	}

	@Override
	public PEPModel createPEPModel(Date startDate, Date endDate) {
		return team.createPEPModel(startDate, endDate, selectedTeams, buchungspflicht, fremde);
	}

}
