/*
 * Builds the set of teams and persons the rights person may write to for mabId, limited to one
 * team's surroundings. Teams from the team and its getAllTeams result, plus persons in its
 * recursive membership for the period, are kept only if their state is WRITEABLE. The result is
 * then intersected with an allow-list made of the orga_ogm_pep search result rooted at the team
 * and the persons linked through its XPepPersonTeam entries.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.XPepPersonTeam;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.search.FilterSubset;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class FilterSubsetPepOrganisationselementSchreibrecht extends FilterSubset<OrganisationsElement>{

	private static final long serialVersionUID = -5329808065823458914L;

	/**
	 * Only ids, mabId and the period are held, and the team, the rights person and the rights
	 * management are looked up again on each getCollection call, so the result follows the data
	 * server's state at call time.
	 */
	private final long teamId;
	private final String mabId;
	private final DateUtil start;
	private final DateUtil ende;
	private final Long rechtePersonId;

	public FilterSubsetPepOrganisationselementSchreibrecht(long teamId, String mabId, DateUtil start, DateUtil ende, Long rechtePersonId) {
		this.teamId = teamId;
		this.mabId = mabId;
		this.start = start;
		this.ende = ende;
		this.rechtePersonId = rechtePersonId;
	}

	@Override
	public Set<OrganisationsElement> getCollection(DataServer dataServer) {
		Team team = (Team) dataServer.getObject(teamId);

		// The key selects the tree model and the value is its root, so the returned set is the
		// allow-list used by the retainAll at the end.
		Map<String, IAbstractPersistentEMPSObject> treemodelNamen = new HashMap<>();
		treemodelNamen.put("orga_ogm_pep", team);
		Set<IAbstractPersistentEMPSObject> childrenRekursiv = dataServer.getSearchObjects().getChildrenRekursiv(treemodelNamen);

		List<XPepPersonTeam> xPepPersonTeamObenUndUnten = team.getXPepPersonTeamObenUndUnten();
		Set<Person> personenXflm = xPepPersonTeamObenUndUnten.stream().map(x -> x.getPerson_2()).collect(Collectors.toSet());

		// Persons that are person_2 of the team's XPepPersonTeam links join the allow-list, so
		// they survive the final retainAll even if the tree search does not return them.
		childrenRekursiv.addAll(personenXflm);

		Person rechtePerson = (Person) dataServer.getObject(rechtePersonId);
		RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = dataServer.getRollenUndZugriffsrechteManagement();

		Set<OrganisationsElement> ret = new HashSet<>();

		Collection<Team> allTeams = team.getAllTeams();
		// Adding the team to the collection makes the team itself a candidate, but it is returned
		// only if the allow-list holds it too.
		allTeams.add(team);

		// Only WRITEABLE counts, so any other state drops the team. mabId must not be null because
		// toLowerCase is called on it for each team.
		Set<Team> setTeams = allTeams.stream().filter(t -> rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(rechtePerson, mabId.toLowerCase(), t) == ReadWriteState.WRITEABLE).collect(Collectors.toSet());
		ret.addAll(setTeams);

		// Persons from the team's recursive membership between start and ende pass the same
		// WRITEABLE check as the teams.
		List<Person> personsInZeitraumRekursiv = team.getPersonsInZeitraumRekursiv(start, ende);
		Set<Person> setPersonen = personsInZeitraumRekursiv.stream().filter(p -> rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(rechtePerson, mabId.toLowerCase(), p) == ReadWriteState.WRITEABLE).collect(Collectors.toSet());
		ret.addAll(setPersonen);

		// Example: candidates {team U, person A, person B} with an allow-list holding U and B but
		// not A give the result {U, B}.
		ret.retainAll(childrenRekursiv);

		return ret;
	}

}
