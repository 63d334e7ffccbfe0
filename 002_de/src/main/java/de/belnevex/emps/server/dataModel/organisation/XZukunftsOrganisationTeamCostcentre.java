/*
 * Assigns a cost centre to a team of the future organisation. Getters cast the bean's id
 * references to ZukunftsOrganisationTeam and Costcentre. Those two objects are notified on
 * creation and appended as inline objects. Both deletion checks pass, so, unlike XTeamCostcentre,
 * this record blocks deletion of neither its team nor its cost centre. The list of logging targets
 * is empty.
 */
package de.belnevex.emps.server.dataModel.organisation;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.XZukunftsOrganisationTeamCostcentreBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Zuweisung einer Kostenstelle an ein Team / eine Teamstruktur.
 */
public class XZukunftsOrganisationTeamCostcentre extends XZukunftsOrganisationTeamCostcentreBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zukunftsorganisation Kostenstellen-Teamzuweisungen");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The team is notified before the cost centre; neither is checked for null.
		return Arrays.asList(new PersistentAdmileoObject[] { getZukunftsOrganisationTeam(), getCostcentre() });
	}

	public ZukunftsOrganisationTeam getZukunftsOrganisationTeam() {
		return (ZukunftsOrganisationTeam) super.getZukunftsOrganisationTeamId();
	}

	public Costcentre getCostcentre() {
		return (Costcentre) super.getCostcentreId();
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		// The superclass's inline objects are copied first so they stay in the result. Team and
		// cost centre are then appended without a null check.
		final ArrayList<PersistentEMPSObject> ret = new ArrayList<>(super.getInlineObjects());
		ret.add(getZukunftsOrganisationTeam());
		ret.add(getCostcentre());
		return ret;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCostcentreId(DeletionCheckResultEntry parent) {
		// Returns OK without inspecting parent, so the cost centre can be deleted.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZukunftsOrganisationTeamId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes to this assignment are logged on no object.
		return Arrays.asList(new PersistentEMPSObject[] {});
	}
}
