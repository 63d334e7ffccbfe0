package de.belnevex.emps.server.admileoweb.search.data.query;

import java.io.Serializable;

/**
 * Sorts the hits of a search by one field, ascending unless reversed.
 */
public class AdmileoSearchQuerySortInstruction implements Serializable {

	private static final long serialVersionUID = -4410863530190357711L;

	private final String fieldId;
	private final boolean reverse;

	public AdmileoSearchQuerySortInstruction(String fieldId, boolean reverse) {
		this.fieldId = fieldId;
		// true sorts the hits by the field in descending order.
		this.reverse = reverse;
	}

	public String getFieldId() {
		return fieldId;
	}

	public boolean isReverse() {
		return reverse;
	}
}
