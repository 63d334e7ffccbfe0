/*
 * Declares how tasks are stored: lookup of one task by number, listing of all tasks, and creation
 * of a task for a given person.
 */
package de.belnevex.emps.server.admileoweb.modules.util.repository;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.util.entities.AsyncTask;

import java.util.List;
import java.util.Optional;

public interface AsyncTaskRepository {
	Optional<AsyncTask> find(long nrBenutzer);

	List<AsyncTask> getAll();

	AsyncTask create(WebPerson person);
}
