/*
 * Undo action for the in-dem-Kontext-ignorieren flag of a PaamBaumelement. It overrides the base
 * class's read and write hooks with that flag's getter and setter.
 */
package de.belnevex.emps.server.dataModel.paam.undoAction;

import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElementByMethod;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

public class UndoActionAlternativeFunktion
		extends
		UndoActionSetDataElementByMethod<Boolean> {

	private static final long serialVersionUID = 3674355597055685805L;

	public UndoActionAlternativeFunktion(PaamBaumelement paamBaumelement) {
		super(paamBaumelement);
	}

	public UndoActionAlternativeFunktion(PaamBaumelement paamBaumelement, String name) {
		super(paamBaumelement, name);
	}

	@Override
	public PaamBaumelement getObject() {
		return (PaamBaumelement) super.getObject();
	}

	@Override
	public Boolean getUndoRedoValue() {
		// Reads getInDemKontextIgnorieren, the same flag that UndoActionInDemKontextIgnorieren
		// records.
		return getObject().getInDemKontextIgnorieren();
	}

	@Override
	public void setUndoRedoValue(Boolean value) {
		getObject().setInDemKontextIgnorieren(value);
	}
}
