/*
 * Returns the persons from a team's recursive membership in a period who are WRITEABLE for mabId
 * for the rights person. The result is restricted to the orga_ogm_pep search result rooted at the
 * team and to the persons linked through its XPepPersonTeam entries, the same allow-list the
 * organisation-element filter uses, but no teams are included.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.XPepPersonTeam;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.search.FilterSubset;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class FilterSubsetPepPersonSchreibrecht extends FilterSubset<Person>{

	private static final long serialVersionUID = 4184062514800934945L;

	private final long teamId;
	private final String mabId;
	private final DateUtil start;
	private final DateUtil ende;
	private final Long rechtePersonId;
	
	public FilterSubsetPepPersonSchreibrecht(long teamId, String mabId, DateUtil start, DateUtil ende, Long rechtePersonId) {
		this.teamId = teamId;
		this.mabId = mabId;
		this.start = start;
		this.ende = ende;
		this.rechtePersonId = rechtePersonId;
	}

	@Override
	public Set<Person> getCollection(DataServer dataServer) {	
		Team team = (Team) dataServer.getObject(teamId);
		
		Map<String, IAbstractPersistentEMPSObject> treemodelNamen = new HashMap<>();
		treemodelNamen.put("orga_ogm_pep", team);
		// The orga_ogm_pep result rooted at this team is the allow-list applied by retainAll
		// below.
		Set<IAbstractPersistentEMPSObject> childrenRekursiv = dataServer.getSearchObjects().getChildrenRekursiv(treemodelNamen);
		
		List<XPepPersonTeam> xPepPersonTeamObenUndUnten = team.getXPepPersonTeamObenUndUnten();
		Set<Person> personenXflm = xPepPersonTeamObenUndUnten.stream().map(x -> x.getPerson_2()).collect(Collectors.toSet());

		// Persons that are person_2 of the team's XPepPersonTeam links are added to the
		// allow-list, so they are kept even when the tree search does not return them.
		childrenRekursiv.addAll(personenXflm);
		
		Person rechtePerson = (Person) dataServer.getObject(rechtePersonId);
		RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = dataServer.getRollenUndZugriffsrechteManagement();
		
		List<Person> personsInZeitraumRekursiv = team.getPersonsInZeitraumRekursiv(start, ende);
		// Only WRITEABLE passes, so a person the rights person may only read is dropped.
		// Duplicates in the membership list collapse into one set entry.
		Set<Person> set = personsInZeitraumRekursiv.stream().filter(p -> rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(rechtePerson, mabId.toLowerCase(), p) == ReadWriteState.WRITEABLE).collect(Collectors.toSet());
		// Example: writable {A, B} with an allow-list of {A, C} gives {A}.
		set.retainAll(childrenRekursiv);
		
		return set;
	}

}
