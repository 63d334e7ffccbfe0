/*
 * Table name and column names for the two-reference table, read by the implementing bean.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XPersonCountryBeanConstants
 {

	public static final String TABLE_NAME = "x_person_country";
	public static final String SPALTE_A_COUNTRY_ID = "a_country_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PERSON_ID = "person_id";

}
