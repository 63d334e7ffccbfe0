/*
 * Links a team to a message configuration record. Both foreign keys always pass the deletion
 * check, so this link never blocks deleting the team or the configuration. The typed accessors
 * cast the generic references, and creation notifies both referenced objects through them.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.RessourcenInformationTeamBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class RessourcenInformationTeam extends RessourcenInformationTeamBean {

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMdmMeldungskonfigurationsdatenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Created rows notify the linked team and the configuration record, read through the typed
		// getters below.
		return Arrays.asList(getTeam(), getMdmMeldungskonfigurationsdaten());
	}

	public Team getTeam() {
		return (Team) super.getTeamId();
	}

	public MdmMeldungskonfigurationsdaten getMdmMeldungskonfigurationsdaten() {
		return (MdmMeldungskonfigurationsdaten) super.getMdmMeldungskonfigurationsdatenId();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
