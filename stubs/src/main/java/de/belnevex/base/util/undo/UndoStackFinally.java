// Replacement for the maker's utility library class de.belnevex.base.util.undo.UndoStackFinally (not available): an undo history whose steps get their closing actions run when they leave it or on request.
package de.belnevex.base.util.undo;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.images.ui.MeisGraphic;

public class UndoStackFinally extends UndoStack {

	public UndoStackFinally(int maxSize, Translator translator, MeisGraphic graphic) {
		super(maxSize, translator, graphic);
	}

	@Override
	protected void dropped(UndoAction action) {
		if (action instanceof UndoActionFinallyInterface) {
			((UndoActionFinallyInterface) action).doFinallyAction();
		}
	}

	/** Runs the closing actions of all steps and empties the history. */
	public void doAllFinallyAction() {
		clear();
	}
}
