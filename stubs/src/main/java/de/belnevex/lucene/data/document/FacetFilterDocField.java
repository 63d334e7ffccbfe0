// Replacement for the maker's search library class de.belnevex.lucene.data.document.FacetFilterDocField (not available): the values a document has in one filter category.
package de.belnevex.lucene.data.document;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class FacetFilterDocField {
	private final String name;
	private final List<FacetFilterDocValue> values;

	public FacetFilterDocField(String name, FacetFilterDocValue... values) {
		this.name = name;
		this.values = values == null ? List.of() : Arrays.stream(values).filter(Objects::nonNull).collect(Collectors.toList());
	}

	public String getName() {
		return name;
	}

	public List<FacetFilterDocValue> getValues() {
		return values;
	}
}
