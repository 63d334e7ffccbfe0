// Replacement for the maker's utility library interface de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface (not available): an object whose values (one per type key) are chosen in combo boxes.
package de.belnevex.base.util.comboboxUtils;

public interface ComboboxActionListenerCreatorInterface {

	/** Takes the object chosen for the type key. */
	void setObjectOfSelection(Object type, Object object);

	/** The object now set for the type key. */
	Object getObjectForSelection(Object type);
}
