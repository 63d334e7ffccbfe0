/*
 * Names the table and the column keys that TerminverkettungArbeitspaketBean looks up in
 * getObjectKeys() and passes to setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface TerminverkettungArbeitspaketBeanConstants
{
	public static final String TABLE_NAME = "terminverkettung_arbeitspaket";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_MINDEST_PUFFERZEIT_IN_TAGEN = "mindest_pufferzeit_in_tagen";
	public static final String SPALTE_NACHFOLGER_ID = "nachfolger_id";
	public static final String SPALTE_VORGAENGER_ID = "vorgaenger_id";
}
