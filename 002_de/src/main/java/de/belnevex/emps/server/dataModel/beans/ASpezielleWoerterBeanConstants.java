/*
 * Table and column names read by the special-words bean's accessors.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 *
 * Konstanten Interface für die Entität ASpezielleWoerter
 *
 */

public interface ASpezielleWoerterBeanConstants {

	/*
	 *
	 * Konstanten
	 *
	 */

	public static final String TABLE_NAME = "a_spezielle_woerter";


	/*
	 *
	 * Spaltennamen
	 *
	 */

	public static final String SPALTE_ID = "id";
	/**
	 * Column read by getSchluessel and written by setSchluessel.
	 */
	public static final String SPALTE_SCHLUESSEL = "schluessel";
	/**
	 * Column read by getWert and written by setWert.
	 */
	public static final String SPALTE_WERT = "wert";
}
