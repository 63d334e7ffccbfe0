/*
 * Stores, finds and removes ScrumStatus records through the injected SystemAdapter, with
 * ScrumStatusImpl as the persisted type. Creation builds an attribute map for the adapter. Whether
 * a status can be deleted, and the deletion itself, are decided by the ScrumStatusImpl instance,
 * and a failed delete raises ScrumException.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatus;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumStatusImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumStatusRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class ScrumStatusRepositoryImpl implements ScrumStatusRepository {
	private final SystemAdapter systemAdapter;

	@Inject
	public ScrumStatusRepositoryImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public List<ScrumStatus> getAll() {
		return systemAdapter.getAll(ScrumStatusImpl.class);
	}

	@Override
	public Optional<ScrumStatus> find(long id) {
		return systemAdapter.find(ScrumStatusImpl.class, id);
	}

	@Override
	public ScrumStatus create(String text, String beschreibung) {
		// The text argument is stored under the "name" attribute, while beschreibung is not
		// checked and may be null.
		Preconditions.checkNotNull(text, "invalid text - null");
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", text);
		attributes.put("beschreibung", beschreibung);
		return systemAdapter.createObject(ScrumStatusImpl.class, attributes);
	}

	@Override
	public boolean canDeleteStatus(ScrumStatus status) {
		Preconditions.checkNotNull(status, "invalid status - null");
		// Any ScrumStatus not backed by ScrumStatusImpl fails here with IllegalArgumentException,
		// because the deletion check lives on the implementation class.
		Preconditions.checkArgument(status instanceof ScrumStatusImpl,
				"invalid status - wrong implementation");
		ScrumStatusImpl statusImpl = (ScrumStatusImpl) status;
		return statusImpl.checkDeletion().isStatusOK();
	}

	@Override
	public void deleteStatus(ScrumStatus status) {
		Preconditions.checkNotNull(status, "invalid status - null");
		Preconditions.checkArgument(status instanceof ScrumStatusImpl,
				"invalid status - wrong implementation");
		ScrumStatusImpl statusImpl = (ScrumStatusImpl) status;

		// The boolean result is the only failure signal, so false is turned into a ScrumException
		// instead of being returned to the caller.
		boolean delete = statusImpl.deleteIncludingDependants();

		if (delete == false) {
			throw new ScrumException("failed to delete status");

		}

	}

}
