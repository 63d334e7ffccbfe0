/*
 * Navigation history record tied to a person: creating one notifies that person, and the deletion
 * check for its person column always reports OK, so deleting the person is not blocked by this
 * record.
 */
package de.belnevex.emps.server.dataModel.admileoweb.navigationhistory;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.NavigationHistoryBean;

import java.util.Arrays;
import java.util.Collection;

public class NavigationHistory extends NavigationHistoryBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getPerson_2());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * Casts the bean's person reference, so a value that is not a Person there throws
	 * ClassCastException.
	 */
	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

}
