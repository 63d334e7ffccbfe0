// Replacement for the maker's search library class de.belnevex.lucene.data.document.FacetFilterDocValue (not available): one filter value of a document, with its label per language.
package de.belnevex.lucene.data.document;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public class FacetFilterDocValue {
	private final String id;
	private final Map<Locale, String> labels;

	public FacetFilterDocValue(String id, Map<Locale, String> labels) {
		this.id = id;
		this.labels = labels == null ? Collections.emptyMap() : labels;
	}

	public String getId() {
		return id;
	}

	public Map<Locale, String> getLabels() {
		return labels;
	}
}
