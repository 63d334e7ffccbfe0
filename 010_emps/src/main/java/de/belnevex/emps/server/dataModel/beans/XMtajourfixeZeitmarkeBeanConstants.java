/*
 * Table and column names of x_mtajourfixe_zeitmarke, which XMtajourfixeZeitmarkeBean looks up in
 * getObjectKeys() and passes to setDataElement as column keys.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XMtajourfixeZeitmarkeBeanConstants {

	public static final String TABLE_NAME = "x_mtajourfixe_zeitmarke";
	public static final String SPALTE_IS_FINISHED = "is_finished";
	public static final String SPALTE_DATUM_ZEITMARKE = "datum_zeitmarke";
	public static final String SPALTE_ZEITMARKE_ID = "zeitmarke_id";
	public static final String SPALTE_MTA_JOURFIXE_ID = "mta_jourfixe_id";
	public static final String SPALTE_ID = "id";
	
}
