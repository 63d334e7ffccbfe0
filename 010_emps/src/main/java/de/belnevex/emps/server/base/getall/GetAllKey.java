/*
 * Value key for one cached query result, made of a selection expression, a list of sort criteria
 * and an optional list of types. Equality and hash code use only these three fields, so the
 * separately kept access time can change without moving the key inside a hash map.
 */
package de.belnevex.emps.server.base.getall;

import java.util.Calendar;
import java.util.List;

class GetAllKey {
	private final String selectionExpression;
	private final List<String>sortCriteria;
	/**
	 * Null when built with the two-argument constructor, which makes such keys unequal to any key
	 * that carries a type list.
	 */
	private final List<Class> types;
	private long lastAccessed;

	/**
	 * The lists are kept as passed, so their contents must stay unchanged while the key sits in a
	 * map.
	 */
	public GetAllKey(final String selectionExpression, final List<String> sortCriteria, List<Class> types) {
		this.selectionExpression = selectionExpression;
		this.sortCriteria = sortCriteria;
		this.types = types;
	}
	public GetAllKey(final String selectionExpression, final List<String> sortCriteria) {
		this(selectionExpression, sortCriteria, null);
	}
	public void accessed() {
		// Records the current wall-clock time in milliseconds; until this runs, lastAccessed()
		// returns 0.
		this.lastAccessed = Calendar.getInstance().getTimeInMillis();
	}
    public long lastAccessed()
    {
        return lastAccessed;
    }
	/**
	 * Leaves lastAccessed out on purpose, matching equals, so touching a key never changes its
	 * hash.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME
				* result
				+ (selectionExpression == null ? 0 : selectionExpression
						.hashCode());
		result = PRIME * result
				+ (sortCriteria == null ? 0 : sortCriteria.hashCode());
		result = PRIME * result + (types == null ? 0 : types.hashCode());
		return result;
	}
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final GetAllKey other = (GetAllKey) obj;
		// Null fields are equal only to null, the same rule applied to each of the three fields.
		if (selectionExpression == null) {
			if (other.selectionExpression != null)
				return false;
		}
		else if (!selectionExpression.equals(other.selectionExpression))
			return false;
		if (sortCriteria == null) {
			if (other.sortCriteria != null)
				return false;
		}
		else if (!sortCriteria.equals(other.sortCriteria))
			return false;
		if (types == null) {
			if (other.types != null)
				return false;
		}
		else if (!types.equals(other.types))
			return false;
		return true;
	}
	public String getSelectionExpression() {
		return selectionExpression;
	}
	public List<String> getSortCriteria() {
		return sortCriteria;
	}
	public List<Class> getTypes() {
		return types;
	}



}
