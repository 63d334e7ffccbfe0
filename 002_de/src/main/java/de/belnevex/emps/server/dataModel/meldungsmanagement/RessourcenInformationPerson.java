/*
 * Links a person to a message configuration record. Both foreign keys always pass the deletion
 * check, so this link never blocks deleting the person or the configuration. The typed accessors
 * cast the generic references, and creation notifies both referenced objects through them.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.RessourcenInformationPersonBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class RessourcenInformationPerson extends RessourcenInformationPersonBean {

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMdmMeldungskonfigurationsdatenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Created rows notify the linked person and the configuration record, read through the
		// typed getters below.
		return Arrays.asList(getPerson(), getMdmMeldungskonfigurationsdaten());
	}

	public Person getPerson() {
		return (Person) super.getPersonId();
	}

	public MdmMeldungskonfigurationsdaten getMdmMeldungskonfigurationsdaten() {
		return (MdmMeldungskonfigurationsdaten) super.getMdmMeldungskonfigurationsdatenId();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
