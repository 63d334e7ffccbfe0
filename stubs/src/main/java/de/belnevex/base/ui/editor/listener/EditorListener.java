// Replacement for the maker's Swing library interface de.belnevex.base.ui.editor.listener.EditorListener (not available): told of each change of the text in an editor.
package de.belnevex.base.ui.editor.listener;

public interface EditorListener {

	void textChanged(String text);
}
