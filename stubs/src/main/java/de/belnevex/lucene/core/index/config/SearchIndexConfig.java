// Replacement for the maker's search library class de.belnevex.lucene.core.index.config.SearchIndexConfig (not available): the set-up of one search index: its id, search fields, filter categories and sort fields.
package de.belnevex.lucene.core.index.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchIndexConfig {
	private final String indexId;
	private final Set<String> searchFields;
	private final List<FilterFieldConfig> filterFields;
	private final Map<String, SortFieldConfig> sortFields;

	public SearchIndexConfig(String indexId, Collection<String> searchFields, List<FilterFieldConfig> filterFields,
			Map<String, SortFieldConfig> sortFields) {
		this.indexId = indexId;
		this.searchFields = searchFields == null ? Set.of() : new LinkedHashSet<>(searchFields);
		this.filterFields = filterFields == null ? List.of() : new ArrayList<>(filterFields);
		this.sortFields = sortFields == null ? Map.of() : new LinkedHashMap<>(sortFields);
	}

	public String getIndexId() {
		return indexId;
	}

	public Set<String> getSearchFields() {
		return searchFields;
	}

	public List<FilterFieldConfig> getFilterFields() {
		return filterFields;
	}

	public Map<String, SortFieldConfig> getSortFields() {
		return sortFields;
	}
}
