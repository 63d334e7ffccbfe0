// Replacement for the maker's search library class de.belnevex.lucene.data.query.SearchQueryFilter (not available): the values chosen in one filter category of a query.
package de.belnevex.lucene.data.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import de.belnevex.lucene.data.FilterCategoryOperator;

public class SearchQueryFilter {
	private final String categoryId;
	private final FilterCategoryOperator operator;
	private final List<String> filterIds;

	public SearchQueryFilter(String categoryId, FilterCategoryOperator operator, Collection<String> filterIds) {
		this.categoryId = categoryId;
		this.operator = operator == null ? FilterCategoryOperator.OR : operator;
		this.filterIds = filterIds == null ? List.of() : new ArrayList<>(filterIds);
	}

	public String getCategoryId() {
		return categoryId;
	}

	public FilterCategoryOperator getOperator() {
		return operator;
	}

	public List<String> getFilterIds() {
		return filterIds;
	}
}
