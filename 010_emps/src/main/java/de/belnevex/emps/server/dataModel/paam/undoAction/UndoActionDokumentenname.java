/*
 * Undo action for a PaamBaumelement's document name in one language. The language is fixed at
 * construction and used for both reading and writing.
 */
package de.belnevex.emps.server.dataModel.paam.undoAction;

import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElementByMethod;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

public class UndoActionDokumentenname extends
		UndoActionSetDataElementByMethod<String> {

	/**
	 * Selects which DOKUMENTENNAME free text the hooks read and write.
	 */
	private final Sprachen sprache;

	public UndoActionDokumentenname(PaamBaumelement paamBaumelement, String name, Sprachen sprache) {
		super(paamBaumelement, name);
		this.sprache = sprache;
	}

	public Sprachen getSprache() {
		return sprache;
	}

	@Override
	public PaamBaumelement getObject() {
		return (PaamBaumelement) super.getObject();
	}

	@Override
	public String getUndoRedoValue() {
		final FreieTexte freieTexte = getObject().getFreieTexte(getSprache(),
				FreieTexte.FreieTexteTyp.DOKUMENTENNAME);

		if (freieTexte != null) {
			return freieTexte.getName();
		}
		return null;
	}

	@Override
	public void setUndoRedoValue(String value) {
		getObject().dokumentennameChanged(getSprache(), value);
	}
}
