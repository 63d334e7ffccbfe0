package de.belnevex.emps.server.admileoweb.search.data;

/**
 * How the selected filters of one filter category are combined.
 */
public enum AdmileoFilterCategoryOperator {
	/**
	 * AND: a hit must match every selected filter of the category. OR: it must match at least one.
	 */
	AND,
	OR
}
