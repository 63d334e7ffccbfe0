/*
 * Table and column names used by the salutation bean's accessors.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 *
 * Konstanten Interface für die Entität ASalutation
 *
 */

public interface ASalutationBeanConstants {

	/*
	 *
	 * Konstanten
	 *
	 */

	public static final String TABLE_NAME = "a_salutation";


	/*
	 *
	 * Spaltennamen
	 *
	 */

	public static final String SPALTE_ICONKEY = "iconkey";
	public static final String SPALTE_ID = "id";
	/**
	 * Backs getIsMale and setIsMale, which store it as a Boolean.
	 */
	public static final String SPALTE_IS_MALE = "is_male";
	public static final String SPALTE_NAME = "name";
}
