// Replacement for the maker's utility library interface de.belnevex.base.util.comboboxUtils.ComboboxSelectableObject (not available): an object offered in a combo box, which says how its name is translated.
package de.belnevex.base.util.comboboxUtils;

public interface ComboboxSelectableObject {

	enum TranslateType {
		/** the name comes from the object's free texts in all languages */
		FREIETEXTE_ALL
	}

	TranslateType getTranslationType();
}
