/*
 * Undo action for a PaamBaumelement's Aufgabe-zuweisen-erlaubt flag. It overrides the base class's
 * read and write hooks with getIsAufgabeZuweisenErlaubt and setIsAufgabeZuweisenErlaubt.
 */
package de.belnevex.emps.server.dataModel.paam.undoAction;

import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElementByMethod;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

public class UndoActionIsAufgabeZuweisenErlaubt extends
		UndoActionSetDataElementByMethod<Boolean> {

	private static final long serialVersionUID = 589020727198547802L;

	public UndoActionIsAufgabeZuweisenErlaubt(PaamBaumelement paamBaumelement) {
		super(paamBaumelement);
	}

	public UndoActionIsAufgabeZuweisenErlaubt(PaamBaumelement paamBaumelement, String name) {
		super(paamBaumelement, name);
	}

	@Override
	public PaamBaumelement getObject() {
		return (PaamBaumelement) super.getObject();
	}

	@Override
	public Boolean getUndoRedoValue() {
		return getObject().getIsAufgabeZuweisenErlaubt();
	}

	@Override
	public void setUndoRedoValue(Boolean value) {
		getObject().setIsAufgabeZuweisenErlaubt(value);
	}
}
