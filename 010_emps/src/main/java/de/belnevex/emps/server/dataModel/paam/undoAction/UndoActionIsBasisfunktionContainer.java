package de.belnevex.emps.server.dataModel.paam.undoAction;

import de.belnevex.base.util.undo.UndoActionContainerFinally;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

/**
 * UndoAction, die der Container für die Aktionen, die bei Basisfunktion
 * gesetzt oder ungesetzt werden, ist. Behandelt optional zusätzlich noch die
 * Standardfunktion.
 */
public class UndoActionIsBasisfunktionContainer extends UndoActionContainerFinally {
	private static final long serialVersionUID = 5231983797481483017L;

	public UndoActionIsBasisfunktionContainer(PaamBaumelement paamBaumelement) {
		this (paamBaumelement, null);
	}

	public UndoActionIsBasisfunktionContainer(PaamBaumelement paamBaumelement, String name ) {
		super(name);
	
		init(paamBaumelement);
	}

	private void init(PaamBaumelement paamBaumelement) {
		addUndoAction(new UndoActionIsBasisfunktion(paamBaumelement,super.getName()));

		// The Standardfunktion action is added only when the element is not yet a Basisfunktion.
		// It must be created here, before the change, so that it captures the Standardfunktion
		// value that is about to be altered.
		if (!paamBaumelement.getIsBasisfunktion()) {
			addUndoAction(new UndoActionIsStandardfunktion(
					paamBaumelement, super.getName()));
		}
	}

}
