/*
 * Epic repository over SystemAdapter. An epic is created either under a backlog or under another
 * epic. Both paths build a fresh map with name, beschreibung and the parent's numeric id, stored
 * under scrum_backlog_id or scrum_epic_id respectively, and neither path sets the other key. The
 * delete and its check rely on ScrumEpicImpl, so only that implementation is accepted there.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumEpic;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumBacklogImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumEpicImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumEpicRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class ScrumEpicRepositoryImpl implements ScrumEpicRepository {

	private final SystemAdapter systemAdapter;

	@Inject
	public ScrumEpicRepositoryImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public Optional<ScrumEpic> find(long id) {
		return systemAdapter.find(ScrumEpicImpl.class, id);
	}

	@Override
	public List<ScrumEpic> getAll() {
		return systemAdapter.getAll(ScrumEpicImpl.class);
	}

	@Override
	public ScrumEpic create(ScrumBacklog backlog, String name, String beschreibung) {
		// The backlog must be a non-null ScrumBacklogImpl and name must be non-null; beschreibung
		// is stored as given, null included.
		checkNotNull(backlog, "invalid backlog - null");
		checkArgument(backlog instanceof ScrumBacklogImpl, "invalid backlog - wrong implementation");
		checkNotNull(name, "invalid name - null");

		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("beschreibung", beschreibung);
		// Only the backlog's id is stored here, whereas the backlog repository stores the
		// ProjektVorgang object itself.
		attributes.put("scrum_backlog_id", backlog.getId());

		return systemAdapter.createObject(ScrumEpicImpl.class, attributes);
	}

	@Override
	public ScrumEpic create(ScrumEpic epic, String name, String beschreibung)
	{
		// Same checks as the backlog variant, applied to the parent epic.
		checkNotNull(epic, "invalid epic - null");
		checkArgument(epic instanceof ScrumEpicImpl, "invalid epic - wrong implementation");
		checkNotNull(name, "invalid name - null");

		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("beschreibung", beschreibung);
		// Example: creating under an epic with id 7 yields a map of name, beschreibung and
		// scrum_epic_id=7, with no scrum_backlog_id entry.
		attributes.put("scrum_epic_id", epic.getId());

		return systemAdapter.createObject(ScrumEpicImpl.class, attributes);
	}

	@Override
	public boolean canDeleteEpic(ScrumEpic epic){
		checkNotNull(epic, "invalid backlog - null");
		checkArgument(epic instanceof ScrumEpicImpl, "invalid epic - wrong implementation");

		ScrumEpicImpl impl = (ScrumEpicImpl) epic;

		// Pure check through checkDeletion().isStatusOK(); deleteEpic does not call it.
		return impl.checkDeletion().isStatusOK();
	}

	@Override
	public void deleteEpic(ScrumEpic epic) {
		checkNotNull(epic, "invalid epic - null");
		checkArgument(epic instanceof ScrumEpicImpl, "invalid epic - wrong implementation");

		ScrumEpicImpl impl = (ScrumEpicImpl) epic;

		// Deletes the epic with its dependants; false becomes a ScrumException.
		boolean delete = impl.deleteIncludingDependants();

		if (!delete) {
			throw new ScrumException("failed to delete epic");
		}
	}

}
