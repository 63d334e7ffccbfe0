// Replacement for the maker's UI library interface de.belnevex.base.ui.search.SearchFieldHandler (not available): runs the search for the text entered in an AscSearchField.
package de.belnevex.base.ui.search;

public interface SearchFieldHandler {

	/**
	 * Searches for the entered text.
	 *
	 * @return the text the field shows for what was found; null if nothing was found (the field then shows its previous text)
	 */
	String search(String selectedValue, AscSearchField searchField);
}
