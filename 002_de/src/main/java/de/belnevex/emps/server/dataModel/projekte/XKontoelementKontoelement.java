/*
 * Links a virtual account to a real account element whose bookings feed it, with an operator
 * telling whether they are added or subtracted. Creation, delete and removal from the system each
 * clear the project manager's cost cache after the inherited step, so cost figures are recomputed
 * with the changed link.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XKontoelementKontoelementBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * Buchungen vom Virtuellem Konto zum Real.
 * Subtrahieren nicht umgskekrt!
 * 
 *
 */
public class XKontoelementKontoelement extends XKontoelementKontoelementBean {
	/**
	 * Operator codes compared against the stored operator value.
	 */
	public static final int ADD = 1;
	public static final int SUB = 2;

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return new LinkedList<PersistentEMPSObject>(Arrays.asList(getKontoElement(), getVirtualKonto()));
	}

	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();
		// Creation also clears the cost cache, since a new link changes computed costs just as a
		// removed one does.
		onDelete();
	}

	@Override
	public void delete() {
		super.delete();
		// The cache is cleared after the super call, so any later recomputation sees the state
		// after the change.
		onDelete();
	}

	@Override
	public void removeFromSystem() {
		super.removeFromSystem();
		onDelete();
	}

	private void onDelete() {
			getDataServer().getPM().clearKostenCache();
	}

	public KontoElement getVirtualKonto() {
		return (KontoElement) super.getVirtualKontoelementId();
	}

	public KontoElement getKontoElement() {
		return (KontoElement) super.getKontoelementId();
	}

	@Override
	public String getName() {
		// Uses each account's string form, virtual account first, with the arrow pointing from the
		// real account.
		return getVirtualKonto() + " <- " + getKontoElement();
	}

	public boolean isAddieren() {
		// Only ADD counts as adding; SUB and any other stored value return false.
		return getOperator() == ADD;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVirtualKontoelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
