/*
 * Undo action for a PaamBaumelement's Dokumentenname-übernehmen string value. It overrides the
 * base class's read and write hooks with that property's getter and setter.
 */
package de.belnevex.emps.server.dataModel.paam.undoAction;

import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElementByMethod;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

public class UndoActionDokumentennameUebernehmen extends
		UndoActionSetDataElementByMethod<String> {

	public UndoActionDokumentennameUebernehmen(PaamBaumelement paamBaumelement) {
		super(paamBaumelement);
	}

	public UndoActionDokumentennameUebernehmen(
			PaamBaumelement paamBaumelement, String name) {
		super(paamBaumelement, name);
	}

	@Override
	public PaamBaumelement getObject() {
		return (PaamBaumelement) super.getObject();
	}

	@Override
	public String getUndoRedoValue() {
		return getObject().getDokumentennameUebernehmen();
	}

	@Override
	public void setUndoRedoValue(String value) {
		getObject().setDokumentennameUebernehmen(value);
	}
}
