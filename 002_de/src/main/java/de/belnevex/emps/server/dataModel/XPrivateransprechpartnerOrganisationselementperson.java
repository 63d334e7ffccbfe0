/*
 * Join record linking a Person who acts as a private contact (PrivaterAnsprechpartner) to a Person
 * of an Organisationselement, both cast from the bean's id columns. Only the private contact is
 * notified on creation, deletion via either column is always accepted, and no logging targets are
 * reported.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XPrivateransprechpartnerOrganisationselementpersonBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XPrivateransprechpartnerOrganisationselementperson extends
		XPrivateransprechpartnerOrganisationselementpersonBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// A one-element modifiable list; the Organisationselement person is deliberately absent
		// from it and is not notified.
		List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();
		retList.add(getPrivaterAnsprechpartner());
		return retList;
	}

	public Person getPrivaterAnsprechpartner() {
		return (Person) super.getPrivaterAnsprechpartnerId();
	}

	public Person getOrganisationselementPerson() {
		return (Person) super.getOrganisationselementPersonId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrganisationselementPersonId(DeletionCheckResultEntry parent) {
		// Neither referenced person blocks deletion; both checks return OK without consulting the
		// parent.
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPrivaterAnsprechpartnerId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// The empty list means changes to this link are logged against no other object.
		return Arrays.asList();
	}
}
