/*
 * Holds the table and column names of x_lieferantenmerkmal_valuation_punkte, which the bean uses
 * for index lookup and for setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XLieferantenmerkmalValuationPunkteBeanConstants {
	public static final String TABLE_NAME = "x_lieferantenmerkmal_valuation_punkte";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_LIEFERANTEN_MERKMAL_ID = "lieferanten_merkmal_id";
	public static final String SPALTE_LIEFERANTEN_MERKMAL_VALUATION_ID = "lieferanten_merkmal_valuation_id";
	public static final String SPALTE_PUNKTE = "punkte";
}
