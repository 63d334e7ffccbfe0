package de.belnevex.emps.server.admileoweb.search.index.config;

import de.belnevex.lucene.data.document.DocFieldType;

import java.util.Objects;

/**
 * A field of a search index that hits can be sorted by, with its field type.
 */
public class AdmileoSortFieldConfig {

	private final String fieldName;
	private final DocFieldType type;

	public AdmileoSortFieldConfig(String fieldName, DocFieldType type) {
		this.fieldName = fieldName;
		this.type = type;
	}

	public String getFieldName() {
		return fieldName;
	}

	public DocFieldType getType() {
		return type;
	}

	@Override
	public boolean equals(Object obj) {
		// Type is compared by identity. A null fieldName equals only another null fieldName.
		return obj instanceof AdmileoSortFieldConfig && Objects.equals(((AdmileoSortFieldConfig) obj).fieldName, fieldName)
				&& ((AdmileoSortFieldConfig) obj).type == type;
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, as it must.
		return Objects.hash(fieldName, type);
	}
}
