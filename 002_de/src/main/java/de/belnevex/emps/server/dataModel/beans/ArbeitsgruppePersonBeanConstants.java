package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Datei enthält alle Tabellenspaltennamen.
 *
 *
 */
public interface ArbeitsgruppePersonBeanConstants {
	/**
	 * Name der Tabelle der Bean.
	 */
	public static final String TABLE_NAME = "arbeitsgruppe_person";

	/**
	 * Must match the column names returned by getObjectKeys, because the indexes are found by
	 * indexOf on these strings.
	 */
	public static final String SPALTE_ARBEITSGRUPPE_ID = "arbeitsgruppe_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PERSON_ID = "person_id";


}
