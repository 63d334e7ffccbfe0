package de.belnevex.emps.server.dataModel.beans;

/**
 *  Gibt an, welches Auswahlverfahren mit welcher Bewerbung verbunden ist
 */
public interface XAuswahlVerfahrenBewerbungBeanConstants {

	/**
	 * Table behind XAuswahlVerfahrenBewerbungBean; each row links one selection procedure to one
	 * application.
	 */
	public static final String TABLE_NAME = "x_auswahl_verfahren_bewerbung";

	/**
	 * Spaltenname in der Datenbank
	 * data type: bigint
	 * Fremdschlüssel
	 */
	public static final String SPALTE_AUSWAHL_VERFAHREN_ID = "auswahl_verfahren_id";

	/**
	 * Spaltenname in der Datenbank
	 * data type: bigint
	 * Fremdschlüssel
	 */
	public static final String SPALTE_BEWERBUNG_ID = "bewerbung_id";

	/**
	 * Spaltenname in der Datenbank
	 * data type: bigint
	 */
	public static final String SPALTE_ID = "id";

}
