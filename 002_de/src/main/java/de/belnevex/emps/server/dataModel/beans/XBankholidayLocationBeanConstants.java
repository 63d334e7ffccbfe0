/*
 * Names the x_bankholiday_location table and its four columns as string constants, matching the
 * keys the bean uses for lookups and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XBankholidayLocationBeanConstants {
	public static final String TABLE_NAME = "x_bankholiday_location";

	public static final String SPALTE_BANKHOLIDAY_ID = "bankholiday_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_LOCATION_ID = "location_id";
	public static final String SPALTE_VALUATION = "valuation";
}
