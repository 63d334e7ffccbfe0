/*
 * Declares the task operations offered to callers: find, list and create tasks, clear tasks, and
 * execute a task with a function that yields a string from a Void input.
 */
package de.belnevex.emps.server.admileoweb.modules.util.services;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.util.entities.AsyncTask;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public interface AsyncTaskService {
	Optional<AsyncTask> find(long id);

	List<AsyncTask> getAll();

	AsyncTask create(WebPerson person);

	void clearTasks();

	void execute(AsyncTask asyncTask, Function<Void, String> function);
}
