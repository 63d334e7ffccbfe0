// Replacement for the maker's search library class de.belnevex.lucene.data.query.SearchQuery (not available): a query on a search index: term, maximum hits, filters, fields, sorting, kind and language.
package de.belnevex.lucene.data.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class SearchQuery {

	public enum QueryType {
		/** The words of the term, each as the start of a word in a search field. */
		DEFAULT_QUERY,
		/** A short term: only whole-word starts of the term, no splitting. */
		SHORT_SEARCH_TERM_QUERY,
		/** All documents of the index. */
		ALL_DOCS_QUERY
	}

	private final String searchTerm;
	private final int maxHits;
	private final List<SearchQueryFilter> filters;
	private final List<String> searchFields;
	private final List<SearchQuerySortInstruction> sortInstructions;
	private final QueryType queryType;
	private final Locale locale;

	public SearchQuery(String searchTerm, int maxHits, List<SearchQueryFilter> filters, Collection<String> searchFields,
			List<SearchQuerySortInstruction> sortInstructions, QueryType queryType, Locale locale) {
		this.searchTerm = searchTerm == null ? "" : searchTerm;
		this.maxHits = maxHits;
		this.filters = filters == null ? List.of() : new ArrayList<>(filters);
		this.searchFields = searchFields == null ? List.of() : new ArrayList<>(searchFields);
		this.sortInstructions = sortInstructions == null ? List.of() : new ArrayList<>(sortInstructions);
		this.queryType = queryType == null ? QueryType.DEFAULT_QUERY : queryType;
		this.locale = locale;
	}

	/** A query of the given kind without term, filters and limit. */
	public SearchQuery(QueryType queryType, Locale locale) {
		this(null, Integer.MAX_VALUE, null, null, null, queryType, locale);
	}

	public String getSearchTerm() {
		return searchTerm;
	}

	public int getMaxHits() {
		return maxHits;
	}

	public List<SearchQueryFilter> getFilters() {
		return filters;
	}

	public List<String> getSearchFields() {
		return searchFields;
	}

	public List<SearchQuerySortInstruction> getSortInstructions() {
		return sortInstructions;
	}

	public QueryType getQueryType() {
		return queryType;
	}

	public Locale getLocale() {
		return locale;
	}
}
