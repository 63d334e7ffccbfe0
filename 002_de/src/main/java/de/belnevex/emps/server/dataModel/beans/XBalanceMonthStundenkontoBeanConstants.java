/*
 * Holds the table name and column-name strings for the x_balance_month_stundenkonto table, so code
 * can refer to them through these constants instead of literals.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XBalanceMonthStundenkontoBeanConstants {

	public static final String TABLE_NAME = "x_balance_month_stundenkonto";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_BALANCE_MONTH_ID = "balance_month_id";
	public static final String SPALTE_STUNDENKONTO_ID = "stundenkonto_id";
	public static final String SPALTE_KOMMENTAR = "kommentar";
	public static final String SPALTE_MINUTEN = "minuten";

}
