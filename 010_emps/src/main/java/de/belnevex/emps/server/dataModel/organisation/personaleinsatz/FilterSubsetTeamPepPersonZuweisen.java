/*
 * Collects the persons who can be assigned to a team for mabId. The candidates are released
 * orga_ogm persons who are not members of the team today, plus released FLM persons with
 * Arbeitnehmerueberlassung contracts. Both groups pass only if they are not HIDDEN for the rights
 * person. Released FLM persons without Arbeitnehmerueberlassung are added after that check, so no
 * rights check applies to them.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.search.FilterSubset;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class FilterSubsetTeamPepPersonZuweisen extends FilterSubset<Person>{

	private static final long serialVersionUID = 8326487009110608081L;

	private final long teamId;
	private final String mabId;
	private final Long rechtePersonId;

	public FilterSubsetTeamPepPersonZuweisen(long teamId, String mabId, Long rechtePersonId) {
		this.teamId = teamId;
		this.mabId = mabId;
		this.rechtePersonId = rechtePersonId;
	}

	@Override
	public Set<Person> getCollection(DataServer dataServer) {
		Team team = (Team) dataServer.getObject(teamId);
		// Only the date part of the server date is used; passing it as both start and end below
		// removes just the persons who are team members on that one day.
		DateUtil heute = dataServer.getServerDate().getOnlyDate();

		Set<Person> childrenRekursiv = new HashSet<>();

		Map<String, IAbstractPersistentEMPSObject> treemodelNamen = new HashMap<>();
		treemodelNamen.put("orga_ogm", null);
		// The orga_ogm search runs with a null root and keeps only Person objects. The null test
		// on the current work contract comes before getPersonaleinsatzplanFreigegeben is read, so
		// persons without a contract are skipped instead of failing.
		Set<Person> childrenRekursivOgm = dataServer.getSearchObjects().getChildrenRekursiv(treemodelNamen).stream()
				.filter(o -> o instanceof Person) 
				.map(p -> (Person) p)
				.filter(p -> p.getCurrentWorkcontract()!= null && p.getCurrentWorkcontract().getPersonaleinsatzplanFreigegeben()) 
				.collect(Collectors.toSet());

		// Example: an orga_ogm set {A, B}, where A is returned as a team member for today, leaves
		// {B}.
		childrenRekursivOgm.removeAll(team.getPersonsInZeitraumRekursiv(heute, heute));

		childrenRekursiv.addAll(childrenRekursivOgm);

		Map<String, IAbstractPersistentEMPSObject> treemodelNamenFlm = new HashMap<>();
		treemodelNamenFlm.put("orga_flm", null);
		Set<IAbstractPersistentEMPSObject> childrenRekursivFlm = dataServer.getSearchObjects().getChildrenRekursiv(treemodelNamenFlm);

		// FLM candidates need a current contract that is both FLM and released; the later
		// getCurrentWorkcontract calls on these persons depend on this non-null filter.
		Set<Person> flmpersonen = childrenRekursivFlm.stream()
										.filter(o -> o instanceof Person) 
										.map(p -> (Person) p)
										.filter(p -> p.getCurrentWorkcontract()!= null && p.getCurrentWorkcontract().isFLM() && p.getCurrentWorkcontract().getPersonaleinsatzplanFreigegeben()) 
										.collect(Collectors.toSet());
		
		// fixed test person; the contains checks below do not affect the result
		Person testp = (Person) dataServer.getObject(9643284735l);
		flmpersonen.contains(testp);
		
		Set<Person> arbeitnehmerueberlassungen =  flmpersonen.stream().filter(p -> p.getCurrentWorkcontract().getIsArbeitnehmerueberlassung()).collect(Collectors.toSet());
		arbeitnehmerueberlassungen.contains(testp);
		// Only the Arbeitnehmerueberlassung FLM persons join the rights-checked pool, and unlike
		// the orga_ogm persons they are not compared with today's team members.
		childrenRekursiv.addAll(arbeitnehmerueberlassungen);
		
		Person rechtePerson = (Person) dataServer.getObject(rechtePersonId);
		RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = dataServer.getRollenUndZugriffsrechteManagement();

		// Unlike the Pep filters, any state except HIDDEN passes here, so persons the rights
		// person may only read are still offered.
		Set<Person> personen = childrenRekursiv.stream().filter(p -> rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(rechtePerson, mabId.toLowerCase(), p) != ReadWriteState.HIDDEN).collect(Collectors.toSet());
		personen.contains(testp);
		
		Set<Person> nichtArbeitnehmerueberlassungen =  flmpersonen.stream().filter(p -> !p.getCurrentWorkcontract().getIsArbeitnehmerueberlassung()).collect(Collectors.toSet());
		nichtArbeitnehmerueberlassungen.contains(testp);
		// These FLM persons are added after the rights check, so they appear even when they are
		// HIDDEN for the rights person.
		personen.addAll(nichtArbeitnehmerueberlassungen);
		personen.contains(testp);

		return personen;
	}

}
