/*
 * Declares a stored task record with an id, a string data payload, deletion checks and a typed
 * person accessor.
 */
package de.belnevex.emps.server.admileoweb.modules.util.entities;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

public interface AsyncTask {
	long getId();
	void setData(String data);
	String getData();
	DeletionCheckResultEntry checkDeletion();
	boolean deleteIncludingDependants();
	WebPerson getPerson_2();
}
