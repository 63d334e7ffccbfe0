/*
 * Describes one filter field as a fixed set of values: its name, titles keyed by locale, and three
 * flags for multiple values, hierarchy and filter operator support. Every shorter constructor
 * passes its arguments on to the five-argument one, which stores them without change.
 */
package de.belnevex.emps.server.admileoweb.search.index.config;

import java.util.Locale;
import java.util.Map;

public class AdmileoFilterFieldConfig {

	private final String fieldName;
	/**
	 * Null when the object was built by one of the constructors that take no titles.
	 */
	private final Map<Locale, String> titles;
	private final boolean multivalued;
	private final boolean hierarchical;
	private final boolean filterOperatorSupport;
	
	/**
	 * A field with titles whose three flags are all false.
	 */
	public AdmileoFilterFieldConfig(String fieldName, Map<Locale, String> titles) {
		this(fieldName, titles, false, false, false);
	}		

	/**
	 * A field without titles: single-valued, flat and without filter operator support.
	 */
	public AdmileoFilterFieldConfig(String fieldName) {
		this(fieldName, false, false);
	}

	/**
	 * A field without titles and without filter operator support.
	 */
	public AdmileoFilterFieldConfig(String fieldName, boolean multivalued, boolean hierarchical) {
		this(fieldName, null, multivalued, hierarchical, false);
	}
		
	/**
	 * The map is stored as passed and not copied, so later changes by the caller show up through
	 * getTitles.
	 */
	public AdmileoFilterFieldConfig(String fieldName, Map<Locale, String> titles, boolean multivalued,
			boolean hierarchical, boolean filterOperatorSupport) {
		this.fieldName = fieldName;
		this.titles = titles;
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
