/*
 * Records that a Person contact is released to a Team organisation element, implementing
 * KontaktOrganisationsElementFreigabe. Both sides come from casting the inherited id getters.
 * Creation notifies the person before the team. The display name is the person's name. Both
 * deletion checks pass unconditionally, and no logging targets are listed.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XKontaktpersonOrganisationselementteamBean;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XKontaktpersonOrganisationselementteam extends
		XKontaktpersonOrganisationselementteamBean implements KontaktOrganisationsElementFreigabe {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		final List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();
		// Casts from the interface types back to PersistentEMPSObject. A Person and a Team are
		// added, in that order.
		retList.add((PersistentEMPSObject)getKontakt());
		retList.add((PersistentEMPSObject)getOrganisationsElement());
		return retList;
	}

	@Override
	public String getName() {
		// Uses only the person side, so links from one person to several teams share a name.
		return getKontakt().getName();
	}

	@Override
	public KontaktInterface getKontakt() {
		return (Person) super.getKontaktPersonId();
	}

	@Override
	public OrganisationsElement getOrganisationsElement() {
		// Declared as OrganisationsElement but built from a Team, so Team members need a cast.
		return (Team) super.getOrganisationselementTeamId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrganisationselementTeamId(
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
