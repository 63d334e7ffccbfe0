// Replacement for the maker's search library class de.belnevex.lucene.data.result.SearchResultFilterCategory (not available): a filter category of a result with its values.
package de.belnevex.lucene.data.result;

import java.util.List;
import java.util.Set;

import de.belnevex.lucene.data.FilterCategoryOperator;

public class SearchResultFilterCategory {
	private final String id;
	private final String title;
	private final int count;
	private final Set<FilterCategoryOperator> availableOperators;
	private final FilterCategoryOperator operator;
	private final List<SearchResultFilter> filters;

	public SearchResultFilterCategory(String id, String title, int count, Set<FilterCategoryOperator> availableOperators,
			FilterCategoryOperator operator, List<SearchResultFilter> filters) {
		this.id = id;
		this.title = title;
		this.count = count;
		this.availableOperators = availableOperators;
		this.operator = operator;
		this.filters = filters;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getCount() {
		return count;
	}

	public Set<FilterCategoryOperator> getAvailableOperators() {
		return availableOperators;
	}

	public FilterCategoryOperator getOperator() {
		return operator;
	}

	public List<SearchResultFilter> getFilters() {
		return filters;
	}
}
