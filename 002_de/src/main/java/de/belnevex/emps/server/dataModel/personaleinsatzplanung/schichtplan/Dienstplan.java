/*
 * Dienstplan is a persisted record whose vorlagen_id column is read and written as a
 * SchichtplanVorlage through typed wrappers over the bean's VorlagenId accessors. Creation lists
 * the data server for notification, deletion checks on the template column return OK, and the
 * record reports no logging targets.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtplan;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.DienstplanBean;
import de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtplanvorlage.SchichtplanVorlage;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Dienstplan
 */
public class Dienstplan extends DienstplanBean {

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorlagenId(DeletionCheckResultEntry parent) {
		// The parent entry is ignored and an OK entry for this record is returned, so the
		// referenced template never blocks this check.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDataServer());
	}

	public SchichtplanVorlage getSchichtplanVorlage() {
		return (de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtplanvorlage.SchichtplanVorlage) super.getVorlagenId();
	}

	public void setSchichtplanVorlage(de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtplanvorlage.SchichtplanVorlage schichtplanVorlage) {
		super.setVorlagenId(schichtplanVorlage);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
