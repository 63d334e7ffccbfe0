/*
 * Implements task storage by passing every call to the injected SystemAdapter, which finds, lists
 * and creates the stored objects. The class keeps no state besides that adapter.
 */
package de.belnevex.emps.server.admileoweb.modules.util.repository.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.util.entities.AsyncTask;
import de.belnevex.emps.server.admileoweb.modules.util.entities.impl.AsyncTaskImpl;
import de.belnevex.emps.server.admileoweb.modules.util.repository.AsyncTaskRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class AsyncTaskRepositoryImpl implements AsyncTaskRepository {

	private final SystemAdapter systemAdapter;

	@Inject
	public AsyncTaskRepositoryImpl(final SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public Optional<AsyncTask> find(long nrTicket) {
		// Lookup goes by the interface type, while getAll and create name the implementation
		// class.
		return systemAdapter.find(AsyncTask.class, nrTicket);
	}

	@Override
	public List<AsyncTask> getAll() {
		return systemAdapter.getAll(AsyncTaskImpl.class);
	}

	@Override
	public AsyncTask create(WebPerson person) {
		// A null person throws NullPointerException before any object is created.
		Preconditions.checkNotNull(person);
		Map<String, Object> attributes = new HashMap<>();
		// The key person_id names the same column whose deletion check AsyncTaskImpl overrides.
		attributes.put("person_id", person);
		return systemAdapter.createObject(AsyncTaskImpl.class, attributes);
	}

}
