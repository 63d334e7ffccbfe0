/*
 * Holds the table name and column keys of a_meldeklasse, which AMeldeklasseBean brings into scope
 * through its implements clause.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * 
 * classes of reporting types
 * 
 */
public interface AMeldeklasseBeanConstants
{
	public static final String TABLE_NAME = "a_meldeklasse";

	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";
	public static final String SPALTE_NAME = "name";
	/**
	 * These values match the literal keys that the bean's accessors use.
	 */
	public static final String SPALTE_POSITION = "position";

}
