// Replacement for the maker's search library class de.belnevex.lucene.data.query.SearchQuerySortInstruction (not available): sort the hits by a sort field, ascending or reversed.
package de.belnevex.lucene.data.query;

public class SearchQuerySortInstruction {
	private final String fieldId;
	private final boolean reverse;

	public SearchQuerySortInstruction(String fieldId, boolean reverse) {
		this.fieldId = fieldId;
		this.reverse = reverse;
	}

	public String getFieldId() {
		return fieldId;
	}

	public boolean isReverse() {
		return reverse;
	}
}
