package de.belnevex.emps.server.admileoweb.search.data.result;

import java.io.Serializable;
import java.util.List;

/**
 * The result of a search: the hits, the filter categories and the total number of hits, which
 * may be larger than the number of hits returned.
 */
public class AdmileoSearchResult implements Serializable {

	private static final long serialVersionUID = -3018569211420744402L;

	private final List<AdmileoSearchResultEntry> results;
	private final List<AdmileoSearchResultFilterCategory> filterCategories;
	/**
	 * Counted over all matches, not only the returned ones.
	 */
	private final int totalHits;

	public AdmileoSearchResult(List<AdmileoSearchResultEntry> results, List<AdmileoSearchResultFilterCategory> filterCategories, int totalHits) {
		this.results = results;
		this.filterCategories = filterCategories;
		this.totalHits = totalHits;
	}

	public List<AdmileoSearchResultEntry> getResults() {
		return results;
	}

	public int getResultSize() {
		// The number of hits returned. For example, 20 returned out of 135 gives 20 here and 135
		// from getTotalHits. Fails if results is null.
		return results.size();
	}

	public List<AdmileoSearchResultFilterCategory> getFilterCategories() {
		return filterCategories;
	}

	public int getTotalHits() {
		return totalHits;
	}
}
