/*
 * Contract for running work on behalf of an async task and for deleting stored tasks.
 */
package de.belnevex.emps.server.admileoweb.modules.util.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.util.entities.AsyncTask;

import java.util.function.Function;

public interface AsyncTaskHandler {
	void execute(AsyncTask asyncTask, Function<Void, String> function);
	void clearTasks();
}
