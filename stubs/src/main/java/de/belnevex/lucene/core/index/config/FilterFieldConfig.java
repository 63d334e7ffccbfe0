// Replacement for the maker's search library class de.belnevex.lucene.core.index.config.FilterFieldConfig (not available): a filter category of an index, with its title per language.
package de.belnevex.lucene.core.index.config;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public class FilterFieldConfig {
	private final String fieldName;
	private final Map<Locale, String> titles;
	private final boolean multivalued;
	private final boolean hierarchical;
	private final boolean filterOperatorSupport;

	public FilterFieldConfig(String fieldName, Map<Locale, String> titles, boolean multivalued, boolean hierarchical,
			boolean filterOperatorSupport) {
		this.fieldName = fieldName;
		this.titles = titles == null ? Collections.emptyMap() : titles;
		this.multivalued = multivalued;
		this.hierarchical = hierarchical;
		this.filterOperatorSupport = filterOperatorSupport;
	}

	public String getFieldName() {
		return fieldName;
	}

	public Map<Locale, String> getTitles() {
		return titles;
	}

	public boolean isMultivalued() {
		return multivalued;
	}

	public boolean isHierarchical() {
		return hierarchical;
	}

	public boolean isFilterOperatorSupport() {
		return filterOperatorSupport;
	}
}
