/*
 * Undo action for a PaamBaumelement's sorting index. Its hooks read and write the index with
 * getIndexForSorting and setIndexForSorting. The setOldValue and setValue overrides pass their
 * value unchanged to the base class.
 */
package de.belnevex.emps.server.dataModel.paam.undoAction;

import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElementByMethod;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

public class UndoActionIndexForSorting extends
		UndoActionSetDataElementByMethod<Integer> {

	public UndoActionIndexForSorting(PaamBaumelement paamBaumelement) {
		super(paamBaumelement);
	}

	public UndoActionIndexForSorting(PaamBaumelement paamBaumelement, String name) {
		super(paamBaumelement, name);
	}

	@Override
	public PaamBaumelement getObject() {
		return (PaamBaumelement) super.getObject();
	}

	@Override
	public Integer getUndoRedoValue() {
		return getObject().getIndexForSorting();
	}

	@Override
	public void setUndoRedoValue(Integer value) {
		getObject().setIndexForSorting(value);
	}

	@Override
	public void setOldValue(Integer oldValue) {
		super.setOldValue(oldValue);
	}

	@Override
	public void setValue(Integer value) {
		super.setValue(value);
	}
}
