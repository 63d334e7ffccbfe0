/*
 * Records that a Person contact is released to another Person acting as organisation element,
 * implementing KontaktOrganisationsElementFreigabe. Both sides come from casting the inherited id
 * getters. Creation notifies the contact person before the element person. The display name is the
 * contact's name. Both deletion checks pass unconditionally, and no logging targets are listed.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XKontaktpersonOrganisationselementpersonBean;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XKontaktpersonOrganisationselementperson extends
		XKontaktpersonOrganisationselementpersonBean implements KontaktOrganisationsElementFreigabe {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		final List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();
		// Casts from the interface types back to PersistentEMPSObject. Both entries are Person
		// objects, contact first.
		retList.add((PersistentEMPSObject)getKontakt());
		retList.add((PersistentEMPSObject)getOrganisationsElement());
		return retList;
	}

	@Override
	public String getName() {
		// Uses the contact side only, never the element person.
		return getKontakt().getName();
	}

	@Override
	public KontaktInterface getKontakt() {
		return (Person) super.getKontaktPersonId();
	}

	@Override
	public OrganisationsElement getOrganisationsElement() {
		// Calls the inherited getter without super. Because this class does not override it, the
		// call reaches the same method.
		return (Person) getOrganisationselementPersonId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrganisationselementPersonId(
			DeletionCheckResultEntry parent) {
		// Always OK for this link; the parent entry is not consulted.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontaktPersonId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}



}
