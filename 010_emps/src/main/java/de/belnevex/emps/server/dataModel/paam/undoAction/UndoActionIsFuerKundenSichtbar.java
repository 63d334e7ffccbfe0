/*
 * Makes the customer-visibility flag of a PaamBaumelement undoable. getUndoRedoValue reads the
 * flag from the element, and setUndoRedoValue writes a value back through the element's setter.
 */
package de.belnevex.emps.server.dataModel.paam.undoAction;

import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElementByMethod;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

/**
 * UndoAction für das setzten des IsFuerKundenSichtbar - Attributes eines PaamBaumelements.
 */
public class UndoActionIsFuerKundenSichtbar extends UndoActionSetDataElementByMethod<Boolean> {

	private static final long serialVersionUID = -846635867080958039L;

	public UndoActionIsFuerKundenSichtbar(PaamBaumelement paamBaumelement) {
		super(paamBaumelement);
	}

	public UndoActionIsFuerKundenSichtbar(PaamBaumelement paamBaumelement, String name) {
		super(paamBaumelement, name);
	}

	/**
	 * The cast holds because both constructors accept only a PaamBaumelement and pass it to the
	 * super constructor.
	 */
	@Override
	public PaamBaumelement getObject() {
		return (PaamBaumelement) super.getObject();
	}

	@Override
	public Boolean getUndoRedoValue() {
		return getObject().getIsFuerKundenSichtbar();
	}

	@Override
	public void setUndoRedoValue(Boolean value) {
		getObject().setIsFuerKundenSichtbar((value));
	}

}
