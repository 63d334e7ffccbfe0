/*
 * Handles ScrumUserStoryHistory records through the injected SystemAdapter, with
 * ScrumUserStoryHistoryImpl as the stored type. Entries are created without attributes and can be
 * looked up by id or all at once. canDeleteUserStoryHistory asks the implementation whether
 * deletion is allowed. deleteUserStoryHistory performs the deletion and raises ScrumException when
 * it fails.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStoryHistory;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumUserStoryHistoryImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumUserStoryHistoryRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class ScrumUserStoryHistoryRepositoryImpl implements ScrumUserStoryHistoryRepository {

	private final SystemAdapter systemAdapter;
	
	@Inject
	public ScrumUserStoryHistoryRepositoryImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public Optional<ScrumUserStoryHistory> find(long id) {
		return systemAdapter.find(ScrumUserStoryHistoryImpl.class, id);
	}

	@Override
	public List<ScrumUserStoryHistory> getAll() {
		return systemAdapter.getAll(ScrumUserStoryHistoryImpl.class);
	}

	@Override
	public ScrumUserStoryHistory create() {
		// No attributes are supplied here, so the history entry is created from an empty map.
		Map<String, Object> attributes = new HashMap<>();
		return systemAdapter.createObject(ScrumUserStoryHistoryImpl.class, attributes);
	}

	@Override
	public boolean canDeleteUserStoryHistory(ScrumUserStoryHistory userStoryHistory) {
		Preconditions.checkNotNull(userStoryHistory, "invalid userStoryHistory - null");
		// A history entry of another implementation is rejected here with
		// IllegalArgumentException, before the cast below.
		Preconditions.checkArgument(userStoryHistory instanceof ScrumUserStoryHistoryImpl,
				"invalid userStoryHistory - wrong implementation");
		ScrumUserStoryHistoryImpl u = (ScrumUserStoryHistoryImpl) userStoryHistory;
		return u.checkDeletion().isStatusOK();
	}

	@Override
	public void deleteUserStoryHistory(ScrumUserStoryHistory userStoryHistory) {
		Preconditions.checkNotNull(userStoryHistory, "invalid userstory - null");
		// The type check must come before the cast on the next line, so a history entry of another
		// implementation fails with IllegalArgumentException instead of a ClassCastException.
		Preconditions.checkArgument(userStoryHistory instanceof ScrumUserStoryHistoryImpl,
				"invalid userstoryHistory - wrong implementation");
		ScrumUserStoryHistoryImpl u = (ScrumUserStoryHistoryImpl) userStoryHistory;

		// A false result is reported as ScrumException, while true returns normally without a
		// value.
		boolean delete = u.deleteIncludingDependants();

		if (delete == false) {
			throw new ScrumException("failed to delete user story");

		}		
	}

}
