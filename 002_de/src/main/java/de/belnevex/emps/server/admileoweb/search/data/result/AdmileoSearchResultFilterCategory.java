/*
 * Holds one filter category of a result as it is sent on: its id, title, count, the set of
 * operators offered, the operator chosen and its filters. The class only stores values and has no
 * equals or hashCode of its own, so two instances are equal only when they are the same object.
 */
package de.belnevex.emps.server.admileoweb.search.data.result;

import de.belnevex.emps.server.admileoweb.search.data.AdmileoFilterCategoryOperator;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * A filter category of a search result with its filters, the operators it offers and the one in
 * use.
 */
public class AdmileoSearchResultFilterCategory implements Serializable {

	/**
	 * Changing this id breaks deserialization of instances that were serialized before.
	 */
	private static final long serialVersionUID = 8046179938102637545L;

	private final String id;
	private final String title;
	private final int count;
	/**
	 * Because the class is Serializable, the Set and List passed in must be serializable
	 * implementations, and so must their elements. Otherwise serialization throws
	 * NotSerializableException.
	 */
	private final Set<AdmileoFilterCategoryOperator> availableOperators;
	private final AdmileoFilterCategoryOperator operator;
	private final List<AdmileoSearchResultFilter> filters;

	public AdmileoSearchResultFilterCategory(String id, String title, int count, Set<AdmileoFilterCategoryOperator> availableOperators,
			AdmileoFilterCategoryOperator operator, List<AdmileoSearchResultFilter> filters) {
		this.id = id;
		this.title = title;
		this.count = count;
		this.availableOperators = availableOperators;
		this.operator = operator;
		this.filters = filters;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getCount() {
		return count;
	}

	public Set<AdmileoFilterCategoryOperator> getAvailableOperators() {
		return availableOperators;
	}

	public AdmileoFilterCategoryOperator getOperator() {
		return operator;
	}

	public List<AdmileoSearchResultFilter> getFilters() {
		return filters;
	}
}
