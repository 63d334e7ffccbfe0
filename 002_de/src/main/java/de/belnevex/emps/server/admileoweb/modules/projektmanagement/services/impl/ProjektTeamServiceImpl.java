/*
 * Exposes project team membership as an injectable service. Lookups and creation of ProjektTeam
 * records go straight to ProjektTeamRepository, while listing the people in a project's team and
 * the deletion check go to ProjektTeamHandler. No state is kept beyond the two injected
 * collaborators, so calls need no particular order. The class also extends the persistent base
 * type, and it builds equality and hash code from the superclass plus the repository.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.projektteam.ProjektTeamHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.projektteam.ProjektTeamPersonPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektTeam;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektTeamRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektTeamService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ProjektTeamServiceImpl extends PersistentAdmileoObject implements ProjektTeamService {

	private final ProjektTeamHandler projektTeamHandler;
	private final ProjektTeamRepository projektTeamRepository;

	@Inject
	public ProjektTeamServiceImpl(SystemAdapter systemAdapter, ProjektTeamHandler projektTeamHandler, ProjektTeamRepository projektTeamRepository) {
		// Passes the object store from the system adapter to the persistent base class; the
		// adapter itself is not kept afterwards.
		super(systemAdapter.getObjectStore());
		this.projektTeamHandler = projektTeamHandler;
		this.projektTeamRepository = projektTeamRepository;
	}

	@Override
	public List<ProjektTeam> getAll() {
		return projektTeamRepository.getAll();
	}

	@Override
	public Optional<ProjektTeam> find(long id) {
		return projektTeamRepository.find(id);
	}

	@Override
	public Optional<ProjektTeam> find(WebPerson person, ProjektKopf projektKopf) {
		return projektTeamRepository.find(person, projektKopf);
	}

	@Override
	public ProjektTeam create(ProjektKopf projektKopf, WebPerson person, boolean aktiv, String rolle) {
		return projektTeamRepository.create(projektKopf, person, aktiv, rolle);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public int hashCode() {
		// Standard 31-based combination: with a superclass hash of 7 and a repository hash of 5
		// the result is 31 * 7 + 5 = 222, and a null repository adds 0.
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((projektTeamRepository == null) ? 0 : projektTeamRepository.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The superclass check runs first, so two instances differ if their inherited state
		// differs, even when their repositories match.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		ProjektTeamServiceImpl other = (ProjektTeamServiceImpl) obj;
		// A null repository equals only another null repository; the handler field takes no part
		// in equality, matching hashCode.
		if (projektTeamRepository == null) {
			if (other.projektTeamRepository != null)
				return false;
		} else if (!projektTeamRepository.equals(other.projektTeamRepository))
			return false;
		return true;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Arrays.asList with no arguments yields an empty fixed-size list, so no logging targets
		// are named.
		return Arrays.asList();
	}

	@Override
	public List<ProjektTeamPersonPojo> getAllPersonenImProjektTeam(ProjektKopf projektKopf) {
		return projektTeamHandler.getAllPersonenImProjektTeam(projektKopf);
	}

	@Override
	public boolean canDelete(WebPerson person, ProjektKopf projektKopf) {
		return projektTeamHandler.canDelete(person, projektKopf);
	}

}
