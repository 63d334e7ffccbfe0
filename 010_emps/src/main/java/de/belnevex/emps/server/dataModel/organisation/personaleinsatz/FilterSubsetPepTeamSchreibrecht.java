/*
 * Returns the team, together with the teams from its getAllTeams result, wherever the rights
 * person holds WRITEABLE rights for mabId. Unlike the other Pep filters, no intersection with a
 * tree-model result is applied.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.search.FilterSubset;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

public class FilterSubsetPepTeamSchreibrecht extends FilterSubset<Team>{

	private static final long serialVersionUID = -2725408368204158430L;

	private final long teamId;
	private final String mabId;
	private final Long rechtePersonId;

	public FilterSubsetPepTeamSchreibrecht(long teamId, String mabId, Long rechtePersonId) {
		this.teamId = teamId;
		this.mabId = mabId;
		this.rechtePersonId = rechtePersonId;
	}

	@Override
	public Set<Team> getCollection(DataServer dataServer) {
		Person rechtePerson = (Person) dataServer.getObject(rechtePersonId);
		RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = dataServer.getRollenUndZugriffsrechteManagement();
		
		Team team = (Team) dataServer.getObject(teamId);
		Collection<Team> allTeams = team.getAllTeams();
		// Adding the team to the collection lets the team itself be checked, so a writable team is
		// part of its own result.
		allTeams.add(team);
		// Any state other than WRITEABLE excludes a team. mabId is lower-cased for every team and
		// must not be null.
		return allTeams.stream().filter(t -> rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(rechtePerson, mabId.toLowerCase(), t) == ReadWriteState.WRITEABLE).collect(Collectors.toSet());
	}

}
