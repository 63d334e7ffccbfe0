/*
 * Table and column names for bankholiday, used by BankholidayBean for index lookup and setters.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BankholidayBeanConstants {
	public static final String TABLE_NAME = "bankholiday";
	public static final String SPALTE_A_COUNTRY_ID = "a_country_id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_DATE = "date";
	public static final String SPALTE_ID = "id";
}
