// Replacement for the maker's utility library interface de.belnevex.base.util.undo.UndoActionFinallyInterface (not available): an undo step with a closing action that runs once the step is final (no longer undone).
package de.belnevex.base.util.undo;

public interface UndoActionFinallyInterface {

	void doFinallyAction();
}
