/*
 * Link row between a ZfeModul and a ZfeObjekttyp, read back through typed casts of its two id
 * columns. Creating it notifies no object, deleting either referenced row raises no objection for
 * this row, and it names no logging targets.
 */
package de.belnevex.emps.server.dataModel.zfe;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XZfeModulObjekttypBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XZfeModulObjekttyp extends XZfeModulObjekttypBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	protected ZfeModul getZfeModul() {
		// The cast assumes the column holds a ZfeModul; any other type throws ClassCastException.
		return (ZfeModul)super.getZfeModulId();
	}

	protected ZfeObjekttyp getZfeObjekttyp() {
		return (ZfeObjekttyp)super.getZfeObjekttypId();
	}



	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZfeModulId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZfeObjekttypId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
