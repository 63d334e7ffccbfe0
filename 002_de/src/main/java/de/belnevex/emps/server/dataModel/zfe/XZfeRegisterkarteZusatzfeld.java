/*
 * Link row between a ZfeRegisterkarte and a ZfeZusatzfeld. Creating it notifies both linked
 * objects. Deletion is forwarded to the server when called elsewhere. Deleting either linked
 * object passes the check for this row without a warning, and the row names no logging targets.
 */
package de.belnevex.emps.server.dataModel.zfe;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.XZfeRegisterkarteZusatzfeldBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XZfeRegisterkarteZusatzfeld extends XZfeRegisterkarteZusatzfeldBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both linked objects are notified. An unset reference becomes a null element, because
		// Arrays.asList keeps nulls.
		return Arrays.asList(new PersistentAdmileoObject[]{getZfeRegisterkarte(), getZfeZusatzfeld()});
	}

	protected ZfeRegisterkarte getZfeRegisterkarte() {
		return (ZfeRegisterkarte) super.getZfeRegisterkarteId();
	}

	protected ZfeZusatzfeld getZfeZusatzfeld() {
		return (ZfeZusatzfeld) super.getZfeZusatzfeldId();
	}



	@Override
	public void removeFromSystem() {
		// Deletion is only carried out on the server
		if (!isServer()) {
			// Off the server the call is forwarded rather than executed, so the row is removed
			// only by the server-side branch below.
			executeOnServer();
		} else {
			super.removeFromSystem();
		}
	}






	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZfeZusatzfeldId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZfeRegisterkarteId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
