/*
 * Holds one navigation-history entry that belongs to a person. The person's id column passes the
 * deletion check with an OK result. Creating an entry notifies that person. The entry's name is
 * its title, and it has no logging targets.
 */
package de.belnevex.emps.server.dataModel.admileoweb.navigationhistory;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.NavigationHistoryBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class NavigationHistory extends NavigationHistoryBean {

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getPerson_2());
	}

	@Override
	public String getName() {
		return getTitle();
	}

	public Person getPerson_2() {
		// Casts the person id reference from the bean to Person; the creation notice uses it.
		return (Person) super.getPersonId();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so no object receives log entries for changes to this row.
		return Arrays.asList();
	}
}
