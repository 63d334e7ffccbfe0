package de.belnevex.emps.server.dataModel.beans;

/**
 *
 * Konstanten Interface für die Entität ASchulNote
 *
 */

public interface ASchulNoteBeanConstants {

	/*
	 *
	 * Konstanten
	 *
	 */

	public static final String TABLE_NAME = "a_schul_note";


	/*
	 *
	 * Spaltennamen
	 *
	 */

	public static final String SPALTE_ID = "id";
	/**
	 * Must equal the key used in getObjectKeys for getNote to resolve.
	 */
	public static final String SPALTE_NOTE = "note";
}
