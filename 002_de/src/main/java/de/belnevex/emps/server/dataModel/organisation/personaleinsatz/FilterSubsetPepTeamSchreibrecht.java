/*
 * Lists the teams under a plan holder, the team itself included, on which a given person has write
 * access for a given UI element. Both objects are resolved from stored ids when the filter is
 * evaluated. Unlike the person and element filters, no tree-scope intersection is applied, and a
 * holder that is not a team yields an empty set.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.search.FilterSubset;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

public class FilterSubsetPepTeamSchreibrecht extends FilterSubset<Team> {

	private static final long serialVersionUID = -2725408368204158430L;
	
	private final long hasPersonaleinsatzplandatenId;
	private final String mabId;
	private final Long rechtePersonId;

	public FilterSubsetPepTeamSchreibrecht(long hasPersonaleinsatzplandatenId, String mabId, Long rechtePersonId) {
		super();
		this.hasPersonaleinsatzplandatenId = hasPersonaleinsatzplandatenId;
		this.mabId = mabId;
		this.rechtePersonId = rechtePersonId;
	}

	@Override
	public Set<Team> getCollection(DataServer dataServer) {
		Person rechtePerson = (Person) dataServer.getObject(rechtePersonId);
		RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = dataServer.getRollenUndZugriffsrechteManagement();
		PersistentEMPSObject object = dataServer.getObject(hasPersonaleinsatzplandatenId);
		if(object instanceof Team team) {
			Collection<Team> allTeams = team.getAllTeams();
			// The root team is added so that its own write access is checked as well.
			allTeams.add(team);
			return allTeams.stream()
					.filter(t -> rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(rechtePerson, mabId.toLowerCase(), t) == ReadWriteState.WRITEABLE)
					.collect(Collectors.toSet());
		}else {
			return Collections.emptySet();
		}
	}

}
