/*
 * Undo action for a PaamBaumelement's Basisfunktion flag. UndoActionIsBasisfunktionContainer
 * always adds it, and adds a Standardfunktion action as well when the flag is unset.
 */
package de.belnevex.emps.server.dataModel.paam.undoAction;

import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElementByMethod;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

public class UndoActionIsBasisfunktion extends
		UndoActionSetDataElementByMethod<Boolean> {

	private static final long serialVersionUID = -294557308472441902L;

	public UndoActionIsBasisfunktion(PaamBaumelement paamBaumelement) {
		super(paamBaumelement);
	}

	public UndoActionIsBasisfunktion(PaamBaumelement paamBaumelement, String name) {
		super(paamBaumelement, name);
	}

	@Override
	public PaamBaumelement getObject() {
		return (PaamBaumelement) super.getObject();
	}

	@Override
	public Boolean getUndoRedoValue() {
		return getObject().getIsBasisfunktion();
	}

	@Override
	public void setUndoRedoValue(Boolean value) {
		getObject().setIsBasisfunktion(value);
	}
}
