/*
 * Undo action for a PaamBaumelement's in-dem-Kontext-ignorieren flag. It reads the value through
 * getInDemKontextIgnorieren and writes it back through setInDemKontextIgnorieren.
 */
package de.belnevex.emps.server.dataModel.paam.undoAction;

import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElementByMethod;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

public class UndoActionInDemKontextIgnorieren extends
		UndoActionSetDataElementByMethod<Boolean> {

	private static final long serialVersionUID = 8572356765652150446L;

	public UndoActionInDemKontextIgnorieren(PaamBaumelement paamBaumelement) {
		super(paamBaumelement);
	}

	public UndoActionInDemKontextIgnorieren(PaamBaumelement paamBaumelement, String name) {
		super(paamBaumelement, name);
	}

	@Override
	public PaamBaumelement getObject() {
		return (PaamBaumelement) super.getObject();
	}

	@Override
	public Boolean getUndoRedoValue() {
		return getObject().getInDemKontextIgnorieren();
	}

	@Override
	public void setUndoRedoValue(Boolean value) {
		getObject().setInDemKontextIgnorieren(value);
	}
}
