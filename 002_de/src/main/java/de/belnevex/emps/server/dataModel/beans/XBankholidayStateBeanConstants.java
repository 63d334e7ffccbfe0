/*
 * String constants for the x_bankholiday_state table name and its id, bankholiday_id and state_id
 * columns.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XBankholidayStateBeanConstants {
	public static final String TABLE_NAME = "x_bankholiday_state";

	public static final String SPALTE_BANKHOLIDAY_ID = "bankholiday_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_STATE_ID = "state_id";
}
