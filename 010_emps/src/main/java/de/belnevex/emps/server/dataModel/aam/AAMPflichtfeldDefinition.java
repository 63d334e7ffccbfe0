/*
 * Links one ProjectQueryType to one AAMPflichtfeld, which is stored as its constant name and
 * parsed back on each read, and keeps the visible and mandatory flags for that pair.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.AamPflichtfeldDefinitionBean;

import java.util.Arrays;
import java.util.Collection;

public class AAMPflichtfeldDefinition extends AamPflichtfeldDefinitionBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// On creation, the linked ProjectQueryType is the one object to be notified.
		return Arrays.asList(getProjectQueryType());
	}

	public ProjectQueryType getProjectQueryType() {
		return (ProjectQueryType) super.getAProjectQueryTypeId();
	}

	public AAMPflichtfeld getAamPflichtfeld() {
		return AAMPflichtfeld.get(getAamPflichtfeldStr());
	}

	@Override
	public String getName() {
		// Joins both sides by string concatenation, so a missing side shows up as the text null.
		return getProjectQueryType() + " <-> " + getAamPflichtfeld();
	}

	@Override
	public void setIsSichtbar(boolean isSichtbar) {
		// A hidden field cannot stay mandatory, so hiding clears the mandatory flag first; showing
		// leaves that flag as it was.
		if (!isSichtbar) {
			setIsPflichtfeld(false);
		}
		super.setIsSichtbar(isSichtbar);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAProjectQueryTypeId(DeletionCheckResultEntry parent) {
		// Deleting the linked query type is never blocked by this record; the check always reports
		// OK.
		return new DeletionCheckResultEntryOK(this);
	}
}
