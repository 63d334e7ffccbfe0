/*
 * Resolves the persons under a personnel deployment plan holder that a given person may write to
 * on a given UI element, looking both objects up from stored ids at evaluation time. For a team,
 * the candidates are the persons in the team tree within the start–end period, kept only if they
 * are writeable and inside the team's scope. For a PepGruppe, the result is every member that is
 * writeable, and for any other holder the set is empty.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.XPepPersonTeam;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.search.FilterSubset;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class FilterSubsetPepPersonSchreibrecht extends FilterSubset<Person> {

	private static final long serialVersionUID = 4184062514800934945L;
	
	private final long hasPersonaleinsatzplandatenId;
	private final String mabId;
	private final DateUtil start;
	private final DateUtil ende;
	private final Long rechtePersonId;

	public FilterSubsetPepPersonSchreibrecht(long hasPersonaleinsatzplandatenId, String mabId, DateUtil start,
			DateUtil ende, Long rechtePersonId) {
		super();
		this.hasPersonaleinsatzplandatenId = hasPersonaleinsatzplandatenId;
		this.mabId = mabId;
		this.start = start;
		this.ende = ende;
		this.rechtePersonId = rechtePersonId;
	}

	@Override
	public Set<Person> getCollection(DataServer dataServer) {
		PersistentEMPSObject object = dataServer.getObject(hasPersonaleinsatzplandatenId);
		Person rechtePerson = (Person) dataServer.getObject(rechtePersonId);
		RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = dataServer.getRollenUndZugriffsrechteManagement();
		// The scope is the team's descendants in the orga_ogm_pep tree, plus the persons linked
		// through XPepPersonTeam above and below it.
		if(object instanceof Team team) {
			Map<String, IAbstractPersistentEMPSObject> treemodelNamen = new HashMap<>();
			treemodelNamen.put("orga_ogm_pep", team);
			Set<IAbstractPersistentEMPSObject> childrenRekursiv = dataServer.getSearchObjects().getChildrenRekursiv(treemodelNamen);
			List<XPepPersonTeam> xPepPersonTeamObenUndUnten = team.getXPepPersonTeamObenUndUnten();
			Set<Person> personenXflm = xPepPersonTeamObenUndUnten.stream()
					.map(XPepPersonTeam::getPerson_2)
					.collect(Collectors.toSet());
			childrenRekursiv.addAll(personenXflm);
			List<Person> personsInZeitraumRekursiv = team.getPersonsInZeitraumRekursiv(start, ende);
			Set<Person> set = personsInZeitraumRekursiv.stream()
					.filter(p -> rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(rechtePerson, mabId.toLowerCase(), p) == ReadWriteState.WRITEABLE)
					.collect(Collectors.toSet());
			// Removes any person found for the period but not in the scope. For example, a
			// writeable member outside both the tree and the XPepPersonTeam links is dropped.
			set.retainAll(childrenRekursiv);
			return set;
		}else if (object instanceof PepGruppe gruppe) {
			// No period or scope limit applies to group members.
			return gruppe.getAllXPersonPepGruppe().stream()
					.map(XPersonPepGruppe::getPerson_2)
					.filter(p -> rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(rechtePerson, mabId.toLowerCase(), p) == ReadWriteState.WRITEABLE)
					.collect(Collectors.toSet());
		}else {
			return Collections.emptySet();
		}
	}

}
