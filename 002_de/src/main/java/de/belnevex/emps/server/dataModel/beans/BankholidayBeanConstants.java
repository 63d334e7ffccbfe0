/*
 * Table and column names for bankholiday, used unqualified by BankholidayBean through
 * implementation.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BankholidayBeanConstants
{
	static public final String TABLE_NAME = "bankholiday";
	static public final String SPALTE_A_COUNTRY_ID = "a_country_id";
	static public final String SPALTE_DATE = "date";
	static public final String SPALTE_ID = "id";
	static public final String SPALTE_NAME = "name";
}
