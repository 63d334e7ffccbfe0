/*
 * Names the paam_parameter_art table and its three columns; PaamParameterArtBean implements this
 * interface, and these values match the keys it uses.
 */
package de.belnevex.emps.server.dataModel.beans;

/** 
 * Konstanten-Klasse fuer die paam_parameter_art - Tabelle.
 */

public interface PaamParameterArtBeanConstants {

	public static final String TABLE_NAME = "paam_parameter_art";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_STANDARD = "is_standard";
	public static final String SPALTE_PAAM_GRUPPENKNOTEN_ID = "paam_gruppenknoten_id";

}
