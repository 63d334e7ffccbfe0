/*
 * Records that a Company contact is released to a Company organisation element, implementing
 * KontaktOrganisationsElementFreigabe. Both sides come from casting the inherited id getters.
 * Creation notifies the contact first and the organisation element second. The display name is the
 * contact's name. Both deletion checks pass unconditionally, and no logging targets are listed.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XKontaktcompanyOrganisationselementcompanyBean;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XKontaktcompanyOrganisationselementcompany extends
		XKontaktcompanyOrganisationselementcompanyBean implements KontaktOrganisationsElementFreigabe {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		final List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();
		// The interface return types are cast back to PersistentEMPSObject. Both ends are Company
		// objects, so the casts hold.
		retList.add((PersistentEMPSObject)getKontakt());
		retList.add((PersistentEMPSObject)getOrganisationsElement());
		return retList;
	}

	@Override
	public String getName() {
		// Needs the contact to be set; the organisation element does not affect the name.
		return getKontakt().getName();
	}

	@Override
	public KontaktInterface getKontakt() {
		// Declared as KontaktInterface but built from a Company, so callers needing Company
		// members must cast.
		return (Company) super.getKontaktCompanyId();
	}

	@Override
	public OrganisationsElement getOrganisationsElement() {
		return (Company) super.getOrganisationselementCompanyId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrganisationselementCompanyId(
			DeletionCheckResultEntry parent) {
		// Always OK for this link; the parent entry is not consulted.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontaktCompanyId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
