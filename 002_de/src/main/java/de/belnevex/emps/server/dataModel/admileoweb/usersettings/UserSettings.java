/*
 * Stores one key and value setting for a person. The person-id column passes the deletion check
 * with an OK result. Creating a setting notifies that person. The display name joins key and
 * value, so key "a" with value "b" reads "a --> b". There are no logging targets.
 */
package de.belnevex.emps.server.dataModel.admileoweb.usersettings;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.UserSettingsBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class UserSettings extends UserSettingsBean {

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
		return getKey() + " --> " + getValue();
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
