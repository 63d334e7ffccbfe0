package de.belnevex.emps.server.dataModel.beans;

/**
 *  Diese Tabelle enthält Buchungen auf Stundenkonten zu einem Tag.
 */
public interface XBalanceDayStundenkontoBeanConstants {

	/**
	 * Table behind XBalanceDayStundenkontoBean; each row is one booking of minutes on an hour
	 * account for one balance day.
	 */
	public static final String TABLE_NAME = "x_balance_day_stundenkonto";

	/**
	 * Spaltenname in der Datenbank
	 * data type: bigint
	 * Fremdschlüssel
	 */
	public static final String SPALTE_BALANCE_DAY_ID = "balance_day_id";

	/**
	 * Spaltenname in der Datenbank
	 * data type: bigint
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Spaltenname in der Datenbank
	 * data type: boolean
	 */
	public static final String SPALTE_IS_MONATSKORREKTUR = "is_monatskorrektur";

	/**
	 * Spaltenname in der Datenbank
	 * data type: varchar
	 */
	public static final String SPALTE_KOMMENTAR = "kommentar";

	/**
	 * Spaltenname in der Datenbank
	 * data type: integer
	 */
	public static final String SPALTE_MINUTEN = "minuten";

	/**
	 * Spaltenname in der Datenbank
	 * data type: bigint
	 * Fremdschlüssel
	 */
	public static final String SPALTE_STUNDENKONTO_ID = "stundenkonto_id";

}
