/*
 * Binds the task interface to the AsyncTaskBean persistence class and fills in the hooks the bean
 * asks for. These hooks set which objects hear of a new task, which objects receive log entries,
 * and how a deletion check through the person column turns out. The class also adds a person
 * getter typed as WebPerson.
 */
package de.belnevex.emps.server.admileoweb.modules.util.entities.impl;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.util.entities.AsyncTask;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.AsyncTaskBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class AsyncTaskImpl extends AsyncTaskBean implements AsyncTask {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the data server is notified when a task is created.
		return Arrays.asList(getDataServer());
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Tasks write log entries to no target at all.
		return Collections.emptyList();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry parent) {
		// The person-column check returns an OK entry for this task every time, whatever the
		// parent entry holds.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public WebPerson getPerson_2() {
		// The cast requires the stored person reference to be a WebPerson; any other type throws
		// ClassCastException here.
		return (WebPerson) super.getPersonId();
	}

}
