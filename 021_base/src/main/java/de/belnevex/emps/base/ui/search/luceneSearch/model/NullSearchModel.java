/*
 * A do-nothing search model that stands in when no supported search type is chosen: it keeps only
 * the last search string and answers every result query with an empty list, zero, null or false,
 * so the UI can use it like any other model.
 */
package de.belnevex.emps.base.ui.search.luceneSearch.model;

import de.belnevex.emps.base.ui.search.ToggleButtonModelSearchOption;

import java.util.Collections;
import java.util.List;

/**
 * Wird verwendet, wenn keine bzw. ein nicht unterstützter Suchtyp verwendet wird
 */
public class NullSearchModel<TableRowType, ResultType> implements ISearchModel<TableRowType, ResultType> { 
	/**
	 * Set by search and reset to null by clear; it is the only state this model keeps.
	 */
	private String searchString;

	@Override
	public String getTitle() {
		return "SUCHE";
	}

	@Override
	public boolean search(String searchString) {
		// The text is only remembered and never searched, yet true is returned so the UI still
		// reads the (empty) results through the getters.
		this.searchString = searchString;
		return true;
	}

	@Override
	public void clear() {
		this.searchString = null;
	}
	
	@Override
	public String getLastSearchString() {
		// A null string after construction or clear is replaced by "" and stored, so callers never
		// get null.
		if(searchString == null) {
			searchString = "";
		}
		return searchString;
	}
	
	@Override
	public List<TableRowType> getSearchResult() {
		return Collections.emptyList();
	}
	
	@Override
	public TableRowType getExactSearchResult() {
		return null;
	}
	
	@Override
	public int getSearchResultSize() {
		return 0;
	}

	/**
	 * Overrides the interface default of true, so any element shown through this model is rendered
	 * as one the user may not edit.
	 */
	@Override
	public boolean userHasRights(TableRowType element) {
		return false;
	}

	@Override
	public ResultType getRealObject(TableRowType element) {
		return null;
	}

	@Override
	public List<List<? extends ToggleButtonModelSearchOption>> getSearchOptions() {
		return Collections.emptyList();
	}

	@Override
	public List<List<? extends ToggleButtonModelSearchOption>> getDisplayOptions() {
		return Collections.emptyList();
	}
}
