/*
 * Holds the settings of one AAMPflichtfeld for one ProjectQueryType, named by joining both with "
 * <-> ". Its visibility and Pflichtfeld flags are kept consistent.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.AamPflichtfeldDefinitionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class AAMPflichtfeldDefinition extends AamPflichtfeldDefinitionBean {

	/**
	 * On creation, the only object notified is the linked ProjectQueryType.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getProjectQueryType());
	}

	public ProjectQueryType getProjectQueryType() {
		return (ProjectQueryType)super.getAProjectQueryTypeId();
	}

	public AAMPflichtfeld getAamPflichtfeld() {
		return AAMPflichtfeld.get(this.getAamPflichtfeldStr());
	}
	
	@Override
	public String getName() {
		return getProjectQueryType() + " <-> " + getAamPflichtfeld();
	}

	@Override
	public void setIsSichtbar(boolean isSichtbar) {
		// Hiding a field clears its Pflichtfeld flag before visibility is stored, so a hidden
		// field is never left as Pflichtfeld; showing it leaves that flag unchanged.
		if(!isSichtbar) {
			setIsPflichtfeld(false);
		}
		super.setIsSichtbar(isSichtbar);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAProjectQueryTypeId(DeletionCheckResultEntry parent) {
		// This row never blocks deletion of the referenced ProjectQueryType; the check always
		// returns OK.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so this object names no logging targets.
		return Arrays.asList();
	}
}
