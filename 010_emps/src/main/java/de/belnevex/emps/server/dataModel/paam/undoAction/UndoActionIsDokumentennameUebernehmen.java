/*
 * Undo action for a PaamBaumelement's Boolean Dokumentenname-übernehmen flag. It overrides the
 * base class's read and write hooks with getIsDokumentennameUebernehmen and
 * setIsDokumentennameUebernehmen.
 */
package de.belnevex.emps.server.dataModel.paam.undoAction;

import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElementByMethod;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

public class UndoActionIsDokumentennameUebernehmen extends
		UndoActionSetDataElementByMethod<Boolean> {

	public UndoActionIsDokumentennameUebernehmen(PaamBaumelement paamBaumelement) {
		super(paamBaumelement);
	}

	public UndoActionIsDokumentennameUebernehmen(
			PaamBaumelement paamBaumelement, String name) {
		super(paamBaumelement, name);
	}

	@Override
	public PaamBaumelement getObject() {
		return (PaamBaumelement) super.getObject();
	}

	@Override
	public Boolean getUndoRedoValue() {
		return getObject().getIsDokumentennameUebernehmen();
	}

	@Override
	public void setUndoRedoValue(Boolean value) {
		getObject().setIsDokumentennameUebernehmen(value);
	}
}
