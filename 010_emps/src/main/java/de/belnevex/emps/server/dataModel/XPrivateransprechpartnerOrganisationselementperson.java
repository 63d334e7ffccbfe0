/*
 * Persisted link between two Person objects held in separate columns: a private contact and an
 * organisation element person. Only the private contact is named for the creation notice, so the
 * other person is not told. Deleting either referenced person reports no objection for this link.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XPrivateransprechpartnerOrganisationselementpersonBean;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XPrivateransprechpartnerOrganisationselementperson extends XPrivateransprechpartnerOrganisationselementpersonBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The mutable list gets exactly one entry, the private contact, and that entry is added
		// even when the reference is null.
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
	public DeletionCheckResultEntry checkDeletionForColumnOrganisationselementPersonId(
	        DeletionCheckResultEntry parent) {
	    return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPrivaterAnsprechpartnerId(
	        DeletionCheckResultEntry parent) {
	    return new DeletionCheckResultEntryOK(this);
	}

}
