// Replacement for the maker's search library class de.belnevex.lucene.data.document.IndexDocAttributes (not available): the searchable texts, sort texts and filter values of a document.
package de.belnevex.lucene.data.document;

import java.util.List;
import java.util.Map;

public class IndexDocAttributes {
	private final Map<String, List<String>> textSearchFields;
	private final Map<String, String> textSortFields;
	private final List<FacetFilterDocField> filterFields;

	public IndexDocAttributes(Map<String, List<String>> textSearchFields, Map<String, String> textSortFields,
			List<FacetFilterDocField> filterFields) {
		this.textSearchFields = textSearchFields;
		this.textSortFields = textSortFields;
		this.filterFields = filterFields;
	}

	public Map<String, List<String>> getTextSearchFields() {
		return textSearchFields;
	}

	public Map<String, String> getTextSortFields() {
		return textSortFields;
	}

	public List<FacetFilterDocField> getFilterFields() {
		return filterFields;
	}
}
