// Replacement for the maker's UI library interface de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface (not available): the controller of a module frame that shows the form of the object selected in the navigation.
package de.belnevex.base.ui.frameworkBasics.navigation;

public interface FrameUpdateInterface {

	/** Shows the form of the selected object. */
	void updateForm(Object selectedObject);

	/** Whether the form may change to the new selection (e.g. no unsaved input). */
	boolean isFormChangeAllowed(Object newSelection);
}
