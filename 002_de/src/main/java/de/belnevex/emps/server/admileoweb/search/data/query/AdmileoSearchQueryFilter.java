/*
 * Holds, in final fields set only by the constructor, the id of one filter category, the ids of
 * the filters chosen in it and the AND or OR operator joining them; the set is stored as passed,
 * not copied.
 */
package de.belnevex.emps.server.admileoweb.search.data.query;

import de.belnevex.emps.server.admileoweb.search.data.AdmileoFilterCategoryOperator;

import java.io.Serializable;
import java.util.Set;

/**
 * The selected filters of one filter category of a search, combined with the operator.
 */
public class AdmileoSearchQueryFilter implements Serializable {

	private static final long serialVersionUID = 2907138712596046735L;

	private final String categoryId;
	private final AdmileoFilterCategoryOperator operator;
	private final Set<String> filterIds;

	public AdmileoSearchQueryFilter(String categoryId, AdmileoFilterCategoryOperator operator, Set<String> filterIds) {
		this.categoryId = categoryId;
		this.operator = operator;
		this.filterIds = filterIds;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public AdmileoFilterCategoryOperator getOperator() {
		return operator;
	}

	public Set<String> getFilterIds() {
		return filterIds;
	}
}
