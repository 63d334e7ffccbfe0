/*
 * Carries one search request: a term, a hit limit, category and filter pairs, a set of fields to
 * search and a query type. The two shorter constructors delegate to the full one with a new empty
 * ArrayList and HashSet and DEFAULT_QUERY, so the add methods can grow them afterwards. The full
 * constructor keeps the caller's collections as given, so later additions here show up in the
 * caller's list and set, and changes made there show up here.
 */
package de.belnevex.emps.server.admileoweb.search.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdmileoSearchQuery implements Serializable {

    private static final long serialVersionUID = -2318089847558252330L;

    private final String searchTerm;

    private final int maxHits;

    private final List<AdmileoSearchQueryFilter> filters;

    private final Set<String> searchFields;

    private final AdmileoQueryType queryType;

    /**
     * Chooses the kind of query. The two shorter constructors always pick DEFAULT_QUERY, so
     * SHORT_SEARCH_TERM_QUERY is only reachable through the full constructor.
     */
    public enum AdmileoQueryType {
        /** Standard Suche */
        DEFAULT_QUERY,

        /** Erlaubt Suche nach kürzeren Suchbegriffen */
        SHORT_SEARCH_TERM_QUERY
    }

    public AdmileoSearchQuery(final String searchTerm, final int maxHits) {
        this(searchTerm, maxHits, new ArrayList<>(), new HashSet<>(), AdmileoQueryType.DEFAULT_QUERY);
    }

    public AdmileoSearchQuery(
            final String searchTerm,
            final int maxHits,
            final List<AdmileoSearchQueryFilter> filters
    ) {
        this(searchTerm, maxHits, filters, new HashSet<>(), AdmileoQueryType.DEFAULT_QUERY);
    }

    public AdmileoSearchQuery(
            final String searchTerm,
            final int maxHits,
            final List<AdmileoSearchQueryFilter> filters,
            final Set<String> searchFields,
            final AdmileoQueryType queryType
    ) {
        this.searchTerm = searchTerm;
        this.maxHits = maxHits;
        this.filters = filters;
        this.searchFields = searchFields;
        this.queryType = queryType;
    }

    /**
     * Liefer den Suchbegriff.
     * @return Suchbegriff als String
     */
    public String getSearchTerm() {
        return searchTerm;
    }

    /**
     * Liefert die maximale Anzahl der Ergebnisse.
     * @return Ergebnis Anzahl als int
     */
    public int getMaxHits() {
        return maxHits;
    }

    /**
     * Fügt der Liste der Filter weitere Filter hinzu.
     * @param filters Liste der Filter als AdmileoSearchQueryFilter
     */
    public void addFilters(final List<AdmileoSearchQueryFilter> filters) {
        this.filters.addAll(filters);
    }

    /**
     * Wraps the pair in a new AdmileoSearchQueryFilter; adding the same pair twice yields two
     * entries, because the list keeps duplicates.
     */
    public void addFilter(final String categoryId, final String filterId) {
        filters.add(new AdmileoSearchQueryFilter(categoryId, filterId));
    }

    /**
     * Liefer die Liste der Filter.
     * @return Liste der Filter als AdmileoSearchQueryFilter
     */
    public List<AdmileoSearchQueryFilter> getFilters() {
        return filters;
    }

    /**
     * Because searchFields is a Set, names already present are not added again; adding {"a","b"}
     * to {"a"} leaves two entries.
     */
    public void addSearchFields(final Set<String> searchFields) {
        this.searchFields.addAll(searchFields);
    }

    public void addSearchField(final String newSearchField) {
        searchFields.add(newSearchField);
    }

    /**
     * Returns the field itself, so changes made through the returned set alter this query.
     */
    public Set<String> getSearchFields() {
        return searchFields;
    }

    public AdmileoQueryType getQueryType() {
        return queryType;
    }
}
