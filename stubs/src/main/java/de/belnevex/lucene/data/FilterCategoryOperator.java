// Replacement for the maker's search library enum de.belnevex.lucene.data.FilterCategoryOperator (not available): how the chosen values of one filter category are combined.
package de.belnevex.lucene.data;

public enum FilterCategoryOperator {
	AND, OR
}
