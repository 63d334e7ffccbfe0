/*
 * Undo action for adding or removing a language's document name on a PaamBaumelement. A null value
 * means the language is absent. A non-null value means it is present, with the name text stored at
 * construction.
 */
package de.belnevex.emps.server.dataModel.paam.undoAction;

import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElementByMethod;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

public class UndoActionDokumentennameAddRemoveSprache extends
		UndoActionSetDataElementByMethod<FreieTexte> {

	private final Sprachen sprache;
	private final boolean isRemoved;
	/**
	 * The text written when a language is added again. The text of the FreieTexte value passed in
	 * is not used.
	 */
	private final String nameText;

	public UndoActionDokumentennameAddRemoveSprache(
			PaamBaumelement paamBaumelement, String name, Sprachen sprache,
			boolean isRemoved, String nameText) {
		super(paamBaumelement, name);
		this.sprache = sprache;
		this.isRemoved = isRemoved;
		this.nameText = nameText;

		// Runs after the fields are assigned, because getUndoRedoValue needs the language. The
		// recorded value is the current FreieTexte for that language, or null.
		setValue(getUndoRedoValue());
	}

	public Sprachen getSprache() {
		return sprache;
	}

	public boolean isRemoved() {
		return isRemoved;
	}

	public String getNameText() {
		return nameText;
	}

	@Override
	public PaamBaumelement getObject() {
		return (PaamBaumelement) super.getObject();
	}

	@Override
	public FreieTexte getUndoRedoValue() {
		return getObject().getFreieTexte(getSprache(),
				FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
	}

	@Override
	public void setUndoRedoValue(FreieTexte value) {
		// Null removes the language; any other value adds it back with nameText.
		if (value == null) {
			getObject().dokumentennamenSpracheRemovedChanged(getSprache());
		} else {
			getObject().dokumentennamenSpracheAddedChanged(getSprache(),
					getNameText());
		}
	}
}
