/*
 * Runs the work for an async task on a thread of its own and stores the result on the task. It
 * also removes stored tasks that pass their deletion check.
 */
package de.belnevex.emps.server.admileoweb.modules.util.businesslogics.impl;

import de.belnevex.emps.server.admileoweb.modules.util.businesslogics.AsyncTaskHandler;
import de.belnevex.emps.server.admileoweb.modules.util.entities.AsyncTask;
import de.belnevex.emps.server.admileoweb.modules.util.repository.AsyncTaskRepository;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.List;
import java.util.function.Function;

import javax.inject.Inject;

public class AsyncTaskHandlerImpl implements AsyncTaskHandler {
	
	private final AsyncTaskRepository asyncTaskRepository;
	
	@Inject
	public AsyncTaskHandlerImpl(AsyncTaskRepository asyncTaskRepository) {
		this.asyncTaskRepository = asyncTaskRepository;
	}

	@Override
	public void execute(AsyncTask asyncTask, Function<Void, String> function) {
		
		// The function receives null as its Void argument, and the string it returns is written to
		// the task with setData.
		Runnable runnable = () -> {
			String result = function.apply(null);
			asyncTask.setData(result);
		};
		
		// Each call starts a new thread. execute returns at once without waiting, so the task data
		// is set later.
		Thread thread = new Thread(runnable);
		thread.start();
	}

	@Override
	public void clearTasks() {
		List<AsyncTask> all = asyncTaskRepository.getAll();
		for (AsyncTask asyncTask: all) {
			DeletionCheckResultEntry checkResultEntry = asyncTask.checkDeletion();
			// Tasks whose deletion check reports an error are kept; every other task is deleted
			// together with its dependants.
			if (!checkResultEntry.isStatusError()) {
				asyncTask.deleteIncludingDependants();
			}
		}
	}	
}
