package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Datei enthält alle Tabellenspaltennamen.
 *
 *
 */
public interface ArbeitsgruppeBeanConstants {
	/**
	 * Name der Tabelle der Bean.
	 */
	public static final String TABLE_NAME = "arbeitsgruppe";

	/**
	 * Only the key column is listed; referencing tables name their own arbeitsgruppe_id column.
	 */
	public static final String SPALTE_ID = "id";


}
