/*
 * Undoes and redoes moving a PaamBaumelement to another parent. The constructor records the
 * element's parent and its kind flags (category, sub-element, standalone). undo saves the
 * element's current state into the old* fields and then restores the recorded state. redo
 * reapplies the saved state. Both steps do nothing when the two parents are equal.
 */
package de.belnevex.emps.server.dataModel.paam.undoAction;

import de.belnevex.base.util.undo.UndoActionNothing;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.io.Serializable;

public class UndoActionMoveBaumelement extends UndoActionNothing implements Serializable {

	private static final long serialVersionUID = -7829651555183059883L;
	private final PaamBaumelement paamBaumelement;
	private PersistentEMPSObject parent;
	private PersistentEMPSObject oldParent;
	private boolean isKategorie;
	private boolean oldIsKategorie;
	private boolean isUnterelement;
	private boolean oldIsUnterelement;
	private boolean isEigenstaendig;
	private boolean oldIsEigenstaendig;
	/**
	 * Set by undo to whether the recorded parent equals the parent at undo time. While it is true,
	 * undo and redo leave the element unchanged.
	 */
	private boolean equals;

	/**
	 * This must run before the move is applied, because the values captured here are what undo
	 * restores.
	 */
	public UndoActionMoveBaumelement(PaamBaumelement baumelementToMove, String name) {
		super.setName(name);
		this.paamBaumelement = baumelementToMove;
		this.setParent(getPaamBaumelement().getParent());
		this.setKategorie(getPaamBaumelement().getIsKategorie());
		this.setUnterelement(getPaamBaumelement().getIsUnterelement());
		this.setEigenstaendig(getPaamBaumelement().getIsEigenstaendigesElement());
	}

	public final PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	public PersistentEMPSObject getParent() {
		return parent;
	}

	public void setParent(PersistentEMPSObject parent) {
		this.parent = parent;
	}

	public PersistentEMPSObject getOldParent() {
		return oldParent;
	}

	public void setOldParent(PersistentEMPSObject oldParent) {
		this.oldParent = oldParent;
	}

	public boolean isKategorie() {
		return isKategorie;
	}

	public void setKategorie(boolean isKategorie) {
		this.isKategorie = isKategorie;
	}

	public boolean isUnterelement() {
		return isUnterelement;
	}

	public void setUnterelement(boolean isUnterelement) {
		this.isUnterelement = isUnterelement;
	}

	public boolean isOldIsKategorie() {
		return oldIsKategorie;
	}

	public void setOldIsKategorie(boolean oldIsKategorie) {
		this.oldIsKategorie = oldIsKategorie;
	}

	public boolean isOldIsUnterelement() {
		return oldIsUnterelement;
	}

	public void setOldIsUnterelement(boolean oldIsUnterelement) {
		this.oldIsUnterelement = oldIsUnterelement;
	}

	public boolean isEigenstaendig() {
		return isEigenstaendig;
	}

	public void setEigenstaendig(boolean isEigenstaendig) {
		this.isEigenstaendig = isEigenstaendig;
	}

	public boolean isOldIsEigenstaendig() {
		return oldIsEigenstaendig;
	}

	public void setOldIsEigenstaendig(boolean oldIsEigenstaendig) {
		this.oldIsEigenstaendig = oldIsEigenstaendig;
	}

	/**
	 * For example, if the element moved from parent A to B, undo records B and the current flags
	 * as old values, then restores the flags and reattaches the element to A. A later redo moves
	 * it back to B.
	 */
	@Override
	public void undo() {
		setOldParent(getPaamBaumelement().getParent());
		setOldIsKategorie(getPaamBaumelement().getIsKategorie());
		setOldIsUnterelement(getPaamBaumelement().getIsUnterelement());
		setOldIsEigenstaendig(getPaamBaumelement().getIsEigenstaendigesElement());

		// getParent() must be non-null here, since equals is called on it.
		this.equals = getParent().equals(getOldParent());

		if(!equals) {
			getPaamBaumelement().setIsKategorie(isKategorie());
			getPaamBaumelement().setIsUnterelement(isUnterelement());
			getPaamBaumelement().setIsEigenstaendigesElemente(isEigenstaendig());
			// Flags are set before the parent so the element already has its old type when it is
			// reattached.
			getPaamBaumelement().setParent(getParent());
		}
	}

	/**
	 * Reads the old* fields and the equals result written by the preceding undo, so it is only
	 * meaningful after undo has run. As in undo, the flags are set before the parent.
	 */
	@Override
	public void redo() {
		if(!equals) {
			getPaamBaumelement().setIsKategorie(isOldIsKategorie());
			getPaamBaumelement().setIsUnterelement(isOldIsUnterelement());
			getPaamBaumelement().setIsEigenstaendigesElemente(isOldIsEigenstaendig());
			getPaamBaumelement().setParent(getOldParent());
		}
	}

}
