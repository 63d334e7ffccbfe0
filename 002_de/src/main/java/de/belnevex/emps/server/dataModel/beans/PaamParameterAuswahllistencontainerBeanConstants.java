/*
 * Table name and column key strings for the paam_parameter_auswahllistencontainer bean, which it
 * uses to find positions in getObjectKeys() and to write values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamParameterAuswahllistencontainerBeanConstants {

	public static final String TABLE_NAME = "paam_parameter_auswahllistencontainer";

	public static final String SPALTE_EINDEUTIGE_KENNZEICHNUNG = "eindeutige_kennzeichnung";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PAAM_GRUPPENKNOTEN_ID = "paam_gruppenknoten_id";

}
