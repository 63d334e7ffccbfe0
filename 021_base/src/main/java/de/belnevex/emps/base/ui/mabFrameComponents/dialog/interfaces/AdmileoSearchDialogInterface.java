/*
 * Extends the dialog contract with search: results of element type T are pushed in as a list, a
 * search string can be set, and display options and search criteria are exposed as two-dimensional
 * arrays of toggle-button models.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.dialog.interfaces;

import de.belnevex.emps.base.ui.search.ToggleButtonModelSearchOption;

import java.util.List;

/**
 * Ein Interface für ein SearchDialog innerhalb des M(ab):EOS Frameworks
 */
public interface AdmileoSearchDialogInterface<T> extends AdmileoDialogInterface{

	void setSearchResults(List<T> searchObjects);

	void setSearchValue(String s);

	ToggleButtonModelSearchOption[][] getDisplayOptions();

	ToggleButtonModelSearchOption[][] getSearchCriteria();

}
