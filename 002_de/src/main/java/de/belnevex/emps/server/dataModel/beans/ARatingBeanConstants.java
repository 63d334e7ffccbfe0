package de.belnevex.emps.server.dataModel.beans;

/**
 *
 * Konstanten Interface für die Entität ARating
 *
 */

public interface ARatingBeanConstants {

	/*
	 *
	 * Konstanten
	 *
	 */

	public static final String TABLE_NAME = "a_rating";


	/*
	 *
	 * Spaltennamen
	 *
	 */

	public static final String SPALTE_ID = "id";
	/**
	 * Column names must match getObjectKeys entries exactly, or the index lookup returns -1.
	 */
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";
	public static final String SPALTE_VAL = "val";
}
