/*
 * SchichtGruppe is a persisted shift group whose LeitungPersonId column holds a Person, wrapped by
 * getLeitung and setLeitung over the bean accessors. Creation lists the data server for
 * notification, and the group reports no logging targets.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtteams;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.SchichtGruppeBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * SchichtGruppe
 */
public class SchichtGruppe extends SchichtGruppeBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDataServer());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLeitungPersonId(DeletionCheckResultEntry parent) {
		// The parent entry is ignored and an OK entry for this group is returned, so the
		// referenced Person does not block this check.
		return new DeletionCheckResultEntryOK(this);
	}

	public Person getLeitung() {
		return (Person) super.getLeitungPersonId();
	}

	public void setLeitung(Person person) {
		super.setLeitungPersonId(person);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
