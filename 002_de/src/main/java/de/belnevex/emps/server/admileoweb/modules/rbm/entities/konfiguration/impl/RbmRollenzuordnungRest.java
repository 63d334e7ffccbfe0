/*
 * Wraps a Rollenzuordnung model object and exposes it as an RbmRollenzuordnung. Scalar getters
 * read straight from the wrapped object, while getters for referenced entities take the stored id
 * and load the entity through SystemAdapter.find. They return null, an empty Optional or an empty
 * collection when the id is null or nothing is found. Each setter first writes the new value or id
 * into the wrapped object. It then looks up the persistent RbmRollenzuordnungImpl with this
 * object's id and, when one exists, applies the same change to it, so both copies stay in step.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl;

import de.belnevex.admileo.rbm.model.Rollenzuordnung;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRollenzuordnung;
import de.belnevex.emps.server.admileoweb.modules.rbm.mapper.RekursionTypMapper;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.impl.NavigationElementImpl;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.impl.NavigationTreeImpl;
import de.belnevex.emps.server.dataModel.ArbeitsgruppeImpl;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class RbmRollenzuordnungRest implements RbmRollenzuordnung {
	
	/**
	 * Used for every lookup by entity class and id, both to load referenced entities and to find
	 * the persistent counterpart of this assignment.
	 */
	private final SystemAdapter systemAdapter;
	/**
	 * The wrapped model; every setter writes here before touching the persistent entity, and
	 * getRestObject hands it out unchanged.
	 */
	private final Rollenzuordnung rollenzuordnung;
	/**
	 * Converts between RbmRekursionTyp and the model's recursion type in both directions.
	 */
	private final RekursionTypMapper rekursionTypMapper;
	
	/**
	 * All three arguments are required; a null throws NullPointerException at construction, so no
	 * later method needs to check the fields.
	 */
	public RbmRollenzuordnungRest(SystemAdapter systemAdapter, Rollenzuordnung rollenzuordnung, RekursionTypMapper rekursionTypMapper) {
		this.systemAdapter = Objects.requireNonNull(systemAdapter);
		this.rollenzuordnung = Objects.requireNonNull(rollenzuordnung);
		this.rekursionTypMapper = Objects.requireNonNull(rekursionTypMapper);
	}

	@Override
	public long getId() {
		return rollenzuordnung.getId();
	}

	@Override
	public String getName() {
		return rollenzuordnung.getName();
	}

	@Override
	public NavigationTree getNavigationTree() {
		// Optional.of cannot be empty because the field is non-null; map yields empty when the
		// tree id is null, so a missing id and an unknown tree both end in null.
		return Optional.of(rollenzuordnung)
				.map(Rollenzuordnung::getNavigationTreeId)
				.flatMap(ntid -> systemAdapter.find(NavigationTreeImpl.class, ntid))
				.orElse(null);
	}

	@Override
	public void setNavigationTree(NavigationTree navigationTree) {
		// A null tree is rejected before anything is written, so the wrapped object and the
		// persistent entity are never changed partly.
		Objects.requireNonNull(navigationTree);
		
		rollenzuordnung.setNavigationTreeId(navigationTree.getId());
		
		// getId reads the wrapped object's id; if no persistent entity has that id, only the
		// wrapped object carries the change.
		Optional<RbmRollenzuordnungImpl> find = systemAdapter.find(RbmRollenzuordnungImpl.class, getId());
		
		if(find.isPresent()) {
			RbmRollenzuordnungImpl rbmRollenzuordnungImpl = find.get();
			rbmRollenzuordnungImpl.setNavigationTree(navigationTree);
		}
	}

	@Override
	public NavigationElement getNavigationElement() {
		return Optional.of(rollenzuordnung)
				.map(Rollenzuordnung::getNavigationElementId)
				.flatMap(neid -> systemAdapter.find(NavigationElementImpl.class, neid))
				.orElse(null);
	}

	@Override
	public void setNavigationElement(NavigationElement navigationElement) {
		// Same order as setNavigationTree: reject null first, then store the id, then mirror the
		// change on the persistent entity if it exists.
		Objects.requireNonNull(navigationElement);
		rollenzuordnung.setNavigationElementId(navigationElement.getId());
		
		Optional<RbmRollenzuordnungImpl> find = systemAdapter.find(RbmRollenzuordnungImpl.class, getId());
		
		if(find.isPresent()) {
			RbmRollenzuordnungImpl rbmRollenzuordnungImpl = find.get();
			rbmRollenzuordnungImpl.setNavigationElement(navigationElement);
		}
	}

	@Override
	public Set<NavigationElement> getAdditionalNavigationElements() {
		// Additional elements are not held in the wrapped object; they come only from the
		// persistent entity, and the result is an empty set when none exists with this id.
		return Optional.of(rollenzuordnung)
				.map(Rollenzuordnung::getId)
				.flatMap(rid -> systemAdapter.find(RbmRollenzuordnungImpl.class, rid))
				.map(r -> r.getAdditionalNavigationElements())
				.orElse(Collections.emptySet());
	}

	@Override
	public void addAdditionalNavigationElement(NavigationElement navigationElement) {
		// Unlike the other setters, this writes nothing to the wrapped object; the change reaches
		// only the persistent entity and has no effect when none exists.
		Optional<RbmRollenzuordnungImpl> find = systemAdapter.find(RbmRollenzuordnungImpl.class, getId());
		
		if(find.isPresent()) {
			find.get().addAdditionalNavigationElement(navigationElement);		
		}
	}

	@Override
	public void removeAdditionalNavigationElement(NavigationElement navigationElement) {
		Optional<RbmRollenzuordnungImpl> find = systemAdapter.find(RbmRollenzuordnungImpl.class, getId());
		
		if(find.isPresent()) {
			find.get().removeAdditionalNavigationElement(navigationElement);		
		}
	}

	@Override
	public Set<NavigationElement> getAllNavigationElements() {
		// The combined set is computed by the persistent entity; with no entity for this id the
		// result is an empty set.
		return Optional.of(rollenzuordnung)
				.map(Rollenzuordnung::getId)
				.flatMap(rid -> systemAdapter.find(RbmRollenzuordnungImpl.class, rid))
				.map(RbmRollenzuordnungImpl::getAllNavigationElements)
				.orElseGet(Collections::emptySet);
	}

	@Override
	public RbmRolle getRolle() {
		// Returns null rather than an empty Optional when the role id is null or no RbmRolleImpl
		// with that id exists.
		return Optional.of(rollenzuordnung)
				.map(Rollenzuordnung::getRolleId)
				.flatMap(rid -> systemAdapter.find(RbmRolleImpl.class, rid))
				.orElse(null);
	}

	@Override
	public void setRolle(RbmRolle rolle) {
		// A null role is rejected before the id is stored.
		Objects.requireNonNull(rolle);
		
		rollenzuordnung.setRolleId(rolle.getId());
		
		Optional<RbmRollenzuordnungImpl> find = systemAdapter.find(RbmRollenzuordnungImpl.class, getId());
		
		if(find.isPresent()) {
			RbmRollenzuordnungImpl rbmRollenzuordnungImpl = find.get();
			rbmRollenzuordnungImpl.setRolle(rolle);
		}
	}

	@Override
	public Optional<Person> getPerson_2() {
		// Unlike getRolle, a missing person id or unknown person gives an empty Optional rather
		// than null.
		return Optional.of(rollenzuordnung)
				.map(Rollenzuordnung::getPersonId)
				.flatMap(pid -> systemAdapter.find(Person.class, pid));
	}

	@Override
	public void setPerson(Person person) {
		// A null person is accepted: the stored person id becomes null, and null is also passed on
		// to the persistent entity.
		rollenzuordnung.setPersonId(Optional.ofNullable(person)
				.map(p -> p.getId())
				.orElse(null));

		Optional<RbmRollenzuordnungImpl> find = systemAdapter.find(RbmRollenzuordnungImpl.class, getId());
		
		if(find.isPresent()) {
			RbmRollenzuordnungImpl rbmRollenzuordnungImpl = find.get();
			rbmRollenzuordnungImpl.setPerson(person);
		}
	}

	@Override
	public Optional<Team> getTeam() {
		return Optional.of(rollenzuordnung)
				.map(Rollenzuordnung::getTeamId)
				.flatMap(tid -> systemAdapter.find(Team.class, tid));
	}

	@Override
	public void setTeam(Team team) {
		// As with setPerson, null clears the stored team id instead of throwing.
		rollenzuordnung.setTeamId(Optional.ofNullable(team)
				.map(t -> t.getId())
				.orElse(null));
		
		Optional<RbmRollenzuordnungImpl> find = systemAdapter.find(RbmRollenzuordnungImpl.class, getId());
		
		if(find.isPresent()) {
			RbmRollenzuordnungImpl rbmRollenzuordnungImpl = find.get();
			rbmRollenzuordnungImpl.setTeam(team);
		}
	}

	@Override
	public Optional<Company> getFirma() {
		return Optional.of(rollenzuordnung)
				.map(Rollenzuordnung::getFirmaId)
				.flatMap(fid -> systemAdapter.find(Company.class, fid));
	}

	@Override
	public void setFirma(Company firma) {
		// Null clears the stored company id; the same null is handed to the persistent entity.
		rollenzuordnung.setFirmaId(Optional.ofNullable(firma)
				.map(f -> f.getId())
				.orElse(null));

		Optional<RbmRollenzuordnungImpl> find = systemAdapter.find(RbmRollenzuordnungImpl.class, getId());
		
		if(find.isPresent()) {
			RbmRollenzuordnungImpl rbmRollenzuordnungImpl = find.get();
			rbmRollenzuordnungImpl.setFirma(firma);
		}
	}

	@Override
	public Optional<Arbeitsgruppe> getArbeitsgruppe() {
		// The lookup needs the concrete ArbeitsgruppeImpl class, and the cast widens the result to
		// the Arbeitsgruppe interface the method returns.
		return Optional.of(rollenzuordnung)
				.map(Rollenzuordnung::getArbeitsgruppeId)
				.flatMap(agid -> systemAdapter.find(ArbeitsgruppeImpl.class, agid))
				.map(Arbeitsgruppe.class::cast);
	}

	@Override
	public void setArbeitsgruppe(Arbeitsgruppe arbeitsgruppe) {
		// Null clears the stored work-group id rather than being rejected.
		rollenzuordnung.setArbeitsgruppeId(Optional.ofNullable(arbeitsgruppe)
				.map(a -> a.getId())
				.orElse(null));

		Optional<RbmRollenzuordnungImpl> find = systemAdapter.find(RbmRollenzuordnungImpl.class, getId());
		
		if(find.isPresent()) {
			RbmRollenzuordnungImpl rbmRollenzuordnungImpl = find.get();
			rbmRollenzuordnungImpl.setArbeitsgruppe(arbeitsgruppe);
		}
	}

	@Override
	public boolean isJeder() {
		return rollenzuordnung.getJeder();
	}

	@Override
	public void setJeder(boolean jeder) {
		rollenzuordnung.setJeder(jeder);
		
		Optional<RbmRollenzuordnungImpl> find = systemAdapter.find(RbmRollenzuordnungImpl.class, getId());
		
		if(find.isPresent()) {
			RbmRollenzuordnungImpl rbmRollenzuordnungImpl = find.get();
			rbmRollenzuordnungImpl.setJeder(jeder);
		}
	}

	@Override
	public boolean isTeamRekursiv() {
		return rollenzuordnung.getTeamRekursiv();
	}

	@Override
	public void setTeamRekursiv(boolean teamRekursiv) {
		rollenzuordnung.setTeamRekursiv(teamRekursiv);
		
		Optional<RbmRollenzuordnungImpl> find = systemAdapter.find(RbmRollenzuordnungImpl.class, getId());
		
		if(find.isPresent()) {
			RbmRollenzuordnungImpl rbmRollenzuordnungImpl = find.get();
			rbmRollenzuordnungImpl.setTeamRekursiv(teamRekursiv);
		}
	}

	@Override
	public RbmRekursionTyp getRekursionTyp() {
		// The mapper runs only on a non-null model value; a null recursion type in the model gives
		// null here.
		return Optional.of(rollenzuordnung)
				.map(Rollenzuordnung::getRekursionTyp)
				.map(rekursionTypMapper::map)
				.orElse(null);
	}

	@Override
	public void setRekursionTyp(RbmRekursionTyp rekursionTyp) {
		// Null is rejected here, unlike the person, team, company and work-group setters, which
		// accept it.
		Objects.requireNonNull(rekursionTyp);
		
		// The wrapped object stores the mapped model value, while the persistent entity below
		// receives the original RbmRekursionTyp.
		rollenzuordnung.setRekursionTyp(rekursionTypMapper.map(rekursionTyp));
		
		Optional<RbmRollenzuordnungImpl> find = systemAdapter.find(RbmRollenzuordnungImpl.class, getId());
		
		if(find.isPresent()) {
			RbmRollenzuordnungImpl rbmRollenzuordnungImpl = find.get();
			rbmRollenzuordnungImpl.setRekursionTyp(rekursionTyp);
		}
	}

	@Override
	public boolean isPersoenlich() {
		return rollenzuordnung.getPersoenlich();
	}

	@Override
	public void setPersoenlich(boolean persoenlich) {
		rollenzuordnung.setPersoenlich(persoenlich);
		
		Optional<RbmRollenzuordnungImpl> find = systemAdapter.find(RbmRollenzuordnungImpl.class, getId());
		
		if(find.isPresent()) {
			RbmRollenzuordnungImpl rbmRollenzuordnungImpl = find.get();
			rbmRollenzuordnungImpl.setPersoenlich(persoenlich);
		}
	}

	@Override
	public boolean isAktiv() {
		// Active state belongs to the role; when no role id is stored or no role is found,
		// getRolle returns null and this call throws NullPointerException.
		return getRolle().isAktiv();
	}

	@Override
	public List<Person> getResolvedPersons() {
		// Resolution is done by the persistent entity; with no entity for this id the result is an
		// empty list.
		return Optional.of(rollenzuordnung)
				.map(r -> r.getId())
				.flatMap(rid -> systemAdapter.find(RbmRollenzuordnungImpl.class, rid))
				.map(r -> r.getResolvedPersons())
				.orElse(Collections.emptyList());
	}
	
	/**
	 * Gives out the wrapped model itself, holding every value the setters have written to it.
	 */
	public Rollenzuordnung getRestObject() {
		return rollenzuordnung;
	}
}
