// Replacement for the maker's search library class de.belnevex.lucene.core.index.config.SortFieldConfig (not available): a field of an index that hits can be sorted by.
package de.belnevex.lucene.core.index.config;

import de.belnevex.lucene.data.document.DocFieldType;

public class SortFieldConfig {
	private final String fieldName;
	private final DocFieldType type;

	public SortFieldConfig(String fieldName, DocFieldType type) {
		this.fieldName = fieldName;
		this.type = type;
	}

	public String getFieldName() {
		return fieldName;
	}

	public DocFieldType getType() {
		return type;
	}
}
