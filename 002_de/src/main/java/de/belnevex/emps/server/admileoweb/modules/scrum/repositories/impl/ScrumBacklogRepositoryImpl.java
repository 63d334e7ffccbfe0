/*
 * Backlog repository on top of SystemAdapter: find and getAll delegate to it. The two create
 * methods either assemble a new attribute map from a ProjektVorgang, name and beschreibung, or
 * clone an existing backlog's object data. The delete and its check go through ScrumBacklogImpl's
 * deleteIncludingDependants and checkDeletion, and a delete that reports failure becomes a
 * ScrumException.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumBacklogImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumBacklogRepository;
import de.belnevex.emps.server.base.MappedMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class ScrumBacklogRepositoryImpl implements ScrumBacklogRepository {

	private final SystemAdapter systemAdapter;

	@Inject
	public ScrumBacklogRepositoryImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public Optional<ScrumBacklog> find(long id) {
		return systemAdapter.find(ScrumBacklogImpl.class, id);
	}

	@Override
	public List<ScrumBacklog> getAll() {
		return systemAdapter.getAll(ScrumBacklogImpl.class);
	}

	@Override
	public ScrumBacklog create(ProjektVorgang projektVorgang, String name, String beschreibung) {
		// name and projektVorgang must be non-null, while beschreibung may be null. With both
		// null, the name message is the one seen, because name is checked first.
		checkNotNull(name, "invalid name - null");
		checkNotNull(projektVorgang, "invalid scrumProject - null");

		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("beschreibung", beschreibung);
		// The ProjektVorgang object itself, not its id, is stored under projekt_vorgang_id.
		attributes.put("projekt_vorgang_id", projektVorgang);

		return systemAdapter.createObject(ScrumBacklogImpl.class, attributes);
	}

	@Override
	public ScrumBacklog create(ScrumBacklog original)
	{
		// No precondition checks here. A null original passes the cast and then throws
		// NullPointerException at getObjectData, and any other ScrumBacklog implementation throws
		// ClassCastException.
		ScrumBacklogImpl impl = (ScrumBacklogImpl) original;

		MappedMap<String> objectData = impl.getObjectData();

		// Without the id, the remaining object data alone describes the new backlog handed to
		// createObject.
		objectData.remove("id");

		return systemAdapter.createObject(ScrumBacklogImpl.class, objectData);
	}

	@Override
	public void deleteBacklog(ScrumBacklog backlog) {
		checkNotNull(backlog, "invalid backlog - null");
		checkArgument(backlog instanceof ScrumBacklogImpl, "invalid backlog - wrong implementation");

		ScrumBacklogImpl implementation = (ScrumBacklogImpl) backlog;

		// Removes the backlog with its dependants; a false result is converted to a ScrumException
		// below.
		boolean result = implementation.deleteIncludingDependants();


		if (!result) {
			throw new ScrumException("failed to delete backlog");
		}
	}

	@Override
	public boolean canDeleteBacklog(ScrumBacklog backlog) {
		checkNotNull(backlog, "invalid backlog - null");
		checkArgument(backlog instanceof ScrumBacklogImpl, "invalid backlog - wrong implementation");

		ScrumBacklogImpl implementation = (ScrumBacklogImpl) backlog;

		// True only when checkDeletion reports an OK status; deleteBacklog does not call this
		// check itself.
		return implementation.checkDeletion().isStatusOK();
	}

}
