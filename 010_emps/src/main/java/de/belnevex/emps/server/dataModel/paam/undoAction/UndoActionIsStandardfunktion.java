/*
 * Makes the standard-function flag of a PaamBaumelement undoable. getUndoRedoValue reads the flag,
 * setUndoRedoValue writes it back, and getObject narrows the stored object to PaamBaumelement.
 */
package de.belnevex.emps.server.dataModel.paam.undoAction;

import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElementByMethod;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

public class UndoActionIsStandardfunktion extends UndoActionSetDataElementByMethod<Boolean> {

	private static final long serialVersionUID = 1L;

	public UndoActionIsStandardfunktion(PaamBaumelement paamBaumelement) {
		super(paamBaumelement);
	}

	public UndoActionIsStandardfunktion(PaamBaumelement paamBaumelement, String name) {
		super(paamBaumelement, name);
	}

	@Override
	public PaamBaumelement getObject() {
		return (PaamBaumelement) super.getObject();
	}

	@Override
	public Boolean getUndoRedoValue() {
		return getObject().getIsStandardfunktion();
	}

	@Override
	public void setUndoRedoValue(Boolean value) {
		getObject().setIsStandardfunktion(value);
	}
}
