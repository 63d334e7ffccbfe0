package de.belnevex.emps.server.admileoweb.search.data.query;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A search in one search index: the search term, the maximum number of hits, the selected
 * filters, the fields to search in (empty: all), the kind of query and the language of the texts
 * in the result.
 */
public class AdmileoSearchQuery implements Serializable {

	/**
	 * Changing this value makes instances serialized with the old value unreadable.
	 */
	private static final long serialVersionUID = 6640735981406712234L;

	public enum AdmileoQueryType {
		DEFAULT_QUERY,
		SHORT_SEARCH_TERM_QUERY,
		ALL_DOCS_QUERY
	}

	private final String searchTerm;
	private final int maxHits;
	private final List<AdmileoSearchQueryFilter> filters;
	private final Set<String> searchFields;
	private final AdmileoQueryType queryType;
	private final Locale locale;

	public AdmileoSearchQuery(String searchTerm, int maxHits, List<AdmileoSearchQueryFilter> filters, Set<String> searchFields,
			AdmileoQueryType queryType, Locale locale) {
		// The list and set are stored as given, so later changes by the caller change this query
		// too.
		this.searchTerm = searchTerm;
		this.maxHits = maxHits;
		this.filters = filters;
		this.searchFields = searchFields;
		this.queryType = queryType;
		this.locale = locale;
	}

	public String getSearchTerm() {
		return searchTerm;
	}

	public int getMaxHits() {
		return maxHits;
	}

	public List<AdmileoSearchQueryFilter> getFilters() {
		return filters;
	}

	public Set<String> getSearchFields() {
		return searchFields;
	}

	public AdmileoQueryType getQueryType() {
		return queryType;
	}

	public Locale getLocale() {
		return locale;
	}
}
