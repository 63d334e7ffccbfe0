// Replacement for the maker's search library class de.belnevex.lucene.data.document.IndexDocAttributesBuilder (not available): collects the attributes of a search document; empty values are left out.
package de.belnevex.lucene.data.document;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IndexDocAttributesBuilder {
	private final Map<String, List<String>> textSearchFields = new LinkedHashMap<>();
	private final Map<String, String> textSortFields = new LinkedHashMap<>();
	private final List<FacetFilterDocField> filterFields = new ArrayList<>();

	public IndexDocAttributesBuilder addTextSearchField(String name, String value) {
		if (value != null && !value.isBlank()) {
			textSearchFields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
		}
		return this;
	}

	public IndexDocAttributesBuilder addTextSortField(String name, String value) {
		if (value != null) {
			textSortFields.put(name, value);
		}
		return this;
	}

	public IndexDocAttributesBuilder addFilterAttribute(FacetFilterDocField field) {
		if (field != null) {
			filterFields.add(field);
		}
		return this;
	}

	public IndexDocAttributes build() {
		return new IndexDocAttributes(new LinkedHashMap<>(textSearchFields), new LinkedHashMap<>(textSortFields),
				new ArrayList<>(filterFields));
	}
}
