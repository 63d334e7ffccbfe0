// Replacement for the maker's utility library interface de.belnevex.base.util.undo.UndoAction (not available): one step that can be undone and redone, with a name for the user.
package de.belnevex.base.util.undo;

public interface UndoAction {

	void undo();

	void redo();

	String getName();

	void setName(String name);
}
