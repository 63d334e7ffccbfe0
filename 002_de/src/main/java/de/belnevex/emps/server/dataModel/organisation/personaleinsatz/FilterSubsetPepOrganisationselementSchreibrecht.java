/*
 * Computes, against a data server, the organisation elements (teams and persons) under a personnel
 * deployment plan holder that a given person may write to on a given UI element. Only ids and
 * plain values are stored, and the plan holder and the rights person are looked up when the filter
 * is evaluated. For a team, the result holds its teams and period members that pass the write
 * check and also lie in the team's scope. A PepGruppe yields only its permitted members, and any
 * other holder yields an empty set.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.XPepPersonTeam;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.search.FilterSubset;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class FilterSubsetPepOrganisationselementSchreibrecht extends FilterSubset<OrganisationsElement> {

	private static final long serialVersionUID = -5329808065823458914L;

	private final long hasPersonaleinsatzplandatenId;
	private final String mabId;
	private final DateUtil start;
	private final DateUtil ende;
	private final Long rechtePersonId;

	public FilterSubsetPepOrganisationselementSchreibrecht(long hasPersonaleinsatzplandatenId, String mabId, DateUtil start, DateUtil ende, Long rechtePersonId) {
		super();
		this.hasPersonaleinsatzplandatenId = hasPersonaleinsatzplandatenId;
		this.mabId = mabId;
		this.start = start;
		this.ende = ende;
		this.rechtePersonId = rechtePersonId;
	}

	@Override
	public Set<OrganisationsElement> getCollection(DataServer dataServer) {
		PersistentEMPSObject object = dataServer.getObject(hasPersonaleinsatzplandatenId);
		Person rechtePerson = (Person) dataServer.getObject(rechtePersonId);
		RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = dataServer.getRollenUndZugriffsrechteManagement();
		// The scope is the team's descendants in the orga_ogm_pep tree model, plus every person
		// linked to the team through XPepPersonTeam above or below it.
		if (object instanceof Team team) {
			Map<String, IAbstractPersistentEMPSObject> treemodelNamen = new HashMap<>();
			treemodelNamen.put("orga_ogm_pep", team);
			Set<IAbstractPersistentEMPSObject> childrenRekursiv = dataServer.getSearchObjects().getChildrenRekursiv(treemodelNamen);
			List<XPepPersonTeam> xPepPersonTeamObenUndUnten = team.getXPepPersonTeamObenUndUnten();
			Set<Person> personenXflm = xPepPersonTeamObenUndUnten.stream()
				.map(XPepPersonTeam::getPerson_2)
				.collect(Collectors.toSet());
			childrenRekursiv.addAll(personenXflm);
			Set<OrganisationsElement> ret = new HashSet<>();
			Collection<Team> allTeams = team.getAllTeams();
			// The team itself joins its sub-teams as a candidate.
			allTeams.add(team);
			Set<Team> setTeams = allTeams.stream().filter((t) -> {
				// mabId is lower-cased before the rights lookup, and it must be non-null because
				// toLowerCase is called on it. Only WRITEABLE passes, so read-only results are
				// dropped.
				return rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(rechtePerson, mabId.toLowerCase(), t) == ReadWriteState.WRITEABLE;
			}).collect(Collectors.toSet());
			ret.addAll(setTeams);
			List<Person> personsInZeitraumRekursiv = team.getPersonsInZeitraumRekursiv(start, ende);
			Set<Person> setPersonen = personsInZeitraumRekursiv.stream().filter((p) -> {
				return rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(rechtePerson, mabId.toLowerCase(), p) == ReadWriteState.WRITEABLE;
			}).collect(Collectors.toSet());

			ret.addAll(setPersonen);
			// Intersects the candidates with the scope, so a writeable team or person outside the
			// orga_ogm_pep subtree and the XPepPersonTeam links is dropped.
			ret.retainAll(childrenRekursiv);
			return ret;
		} else {
			// Group members are not intersected with any scope or limited by the period.
			return object instanceof PepGruppe ? ((PepGruppe)object).getAllXPersonPepGruppe().stream().map(XPersonPepGruppe::getPerson_2).filter((p) -> {
				return rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(rechtePerson, mabId.toLowerCase(), p) == ReadWriteState.WRITEABLE;
			}).collect(Collectors.toSet()) : Collections.emptySet();
		}
	}
}
