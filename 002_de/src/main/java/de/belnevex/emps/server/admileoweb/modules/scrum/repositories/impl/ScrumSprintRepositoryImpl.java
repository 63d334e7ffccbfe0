/*
 * Manages ScrumSprint records through the injected SystemAdapter, with ScrumSprintImpl as the
 * stored type. Lookups and creation go straight to the adapter. The deletion check and the
 * deletion itself are handed to the ScrumSprintImpl object. Callers can ask canDeleteSprint before
 * calling deleteSprint, which turns a failed delete into a ScrumException.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektVorgangImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumSprint;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumSprintImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumSprintRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class ScrumSprintRepositoryImpl implements ScrumSprintRepository {

	private final SystemAdapter systemAdapter;
	
	@Inject
	public ScrumSprintRepositoryImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public Optional<ScrumSprint> find(long id) {
		return systemAdapter.find(ScrumSprintImpl.class, id);
	}

	@Override
	public List<ScrumSprint> getAll() {
		return systemAdapter.getAll(ScrumSprintImpl.class);
	}

	@Override
	public ScrumSprint create(ProjektVorgang projekt, String name, String beschreibung) {
		// Only projekt and name are checked, so beschreibung may be null and is stored as given. A
		// project that is not a ProjektVorgangImpl fails checkArgument with
		// IllegalArgumentException before anything is written.
		Preconditions.checkNotNull(projekt, "projekt not null");
		Preconditions.checkNotNull(name, "invalid name - null");
		Preconditions.checkArgument(projekt instanceof ProjektVorgangImpl , "wrong implementation of projekt" );
		Map<String, Object> attributes = new HashMap<>();
		// The sprint is linked to its project through the project's id rather than the object, and
		// erstelldatum gets a freshly constructed DateUtil.
		attributes.put("projekt_vorgang_id", projekt.getId());
		attributes.put("name", name);
		attributes.put("beschreibung", beschreibung);
		attributes.put("erstelldatum", new DateUtil());
		return systemAdapter.createObject(ScrumSprintImpl.class, attributes);
	}

	@Override
	public boolean canDeleteSprint(ScrumSprint sprint) {
		Preconditions.checkNotNull(sprint, "invalid sprint - null");
		Preconditions.checkArgument(sprint instanceof ScrumSprintImpl,
				"invalid sprint - wrong implementation");
		// The instanceof check above guarantees this cast succeeds, since a sprint of any other
		// implementation has already been rejected with IllegalArgumentException.
		ScrumSprintImpl s = (ScrumSprintImpl) sprint;
		return s.checkDeletion().isStatusOK();
	}

	@Override
	public void deleteSprint(ScrumSprint sprint) {
		Preconditions.checkNotNull(sprint, "invalid sprint - null");
		Preconditions.checkArgument(sprint instanceof ScrumSprintImpl,
				"invalid sprint - wrong implementation");
		ScrumSprintImpl s = (ScrumSprintImpl) sprint;

		// deleteIncludingDependants reports success as a flag. A false result becomes a
		// ScrumException, so a failed delete never returns normally.
		boolean delete = s.deleteIncludingDependants();

		if (delete == false) {
			throw new ScrumException("failed to delete sprint");

		}		
	}

}
