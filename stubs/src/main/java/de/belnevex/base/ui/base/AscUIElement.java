// Replacement for the maker's Swing library interface de.belnevex.base.ui.base.AscUIElement (not available): an input element that knows whether it holds input not yet taken over.
package de.belnevex.base.ui.base;

public interface AscUIElement {

	/** Whether the element holds input that was not yet committed. */
	boolean isDirty();
}
