// Replacement for the maker's search library class de.belnevex.lucene.data.result.SearchResult (not available): the hits of a query, their total number and the filter categories.
package de.belnevex.lucene.data.result;

import java.util.List;

public class SearchResult {
	private final List<SearchResultEntry> results;
	private final List<SearchResultFilterCategory> filterCategories;
	private final int totalHits;

	public SearchResult(List<SearchResultEntry> results, List<SearchResultFilterCategory> filterCategories, int totalHits) {
		this.results = results;
		this.filterCategories = filterCategories;
		this.totalHits = totalHits;
	}

	public List<SearchResultEntry> getResults() {
		return results;
	}

	public List<SearchResultFilterCategory> getFilterCategories() {
		return filterCategories;
	}

	public int getTotalHits() {
		return totalHits;
	}
}
