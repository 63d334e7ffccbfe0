// Replacement for the maker's utility library class de.belnevex.base.util.undo.UndoActionContainerFinally (not available): an undo container whose closing action runs the closing actions of its steps.
package de.belnevex.base.util.undo;

/** @param <T> the type of the value its steps set */
public class UndoActionContainerFinally<T> extends UndoActionContainer implements UndoActionFinallyInterface {
	private static final long serialVersionUID = 1L;

	public UndoActionContainerFinally() {
	}

	public UndoActionContainerFinally(String name) {
		super(name);
	}

	@Override
	public void doFinallyAction() {
		for (UndoAction action : getUndoActions()) {
			if (action instanceof UndoActionFinallyInterface) {
				((UndoActionFinallyInterface) action).doFinallyAction();
			}
		}
	}
}
