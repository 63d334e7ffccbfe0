/*
 * Fronts task handling by splitting calls between two injected collaborators. find, getAll and
 * create go to the repository, while clearTasks and execute go to the AsyncTaskHandler. The
 * service holds no state of its own beyond these two references, so both must be supplied when it
 * is constructed.
 */
package de.belnevex.emps.server.admileoweb.modules.util.services.impl;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.util.businesslogics.AsyncTaskHandler;
import de.belnevex.emps.server.admileoweb.modules.util.entities.AsyncTask;
import de.belnevex.emps.server.admileoweb.modules.util.repository.AsyncTaskRepository;
import de.belnevex.emps.server.admileoweb.modules.util.services.AsyncTaskService;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import javax.inject.Inject;

public class AsyncTaskServiceImpl implements AsyncTaskService {

	private final AsyncTaskHandler asyncTaskHandler;
	private final AsyncTaskRepository asyncTaskRepository;

	@Inject
	public AsyncTaskServiceImpl(AsyncTaskHandler asyncTaskHandler, AsyncTaskRepository asyncTaskRepository) {
		this.asyncTaskHandler = asyncTaskHandler;
		this.asyncTaskRepository = asyncTaskRepository;
	}

	@Override
	public Optional<AsyncTask> find(long ticketId) {
		return asyncTaskRepository.find(ticketId);
	}

	@Override
	public List<AsyncTask> getAll() {
		return asyncTaskRepository.getAll();
	}

	@Override
	public AsyncTask create(WebPerson person) {
		return asyncTaskRepository.create(person);
	}

	@Override
	public void clearTasks() {
		// Clearing is left wholly to the handler; the repository is not touched.
		asyncTaskHandler.clearTasks();
	}

	@Override
	public void execute(AsyncTask asyncTask, Function<Void, String> function) {
		// The task and function are passed on unchanged; how and when the function runs is decided
		// by the handler.
		asyncTaskHandler.execute(asyncTask, function);
	}

}
