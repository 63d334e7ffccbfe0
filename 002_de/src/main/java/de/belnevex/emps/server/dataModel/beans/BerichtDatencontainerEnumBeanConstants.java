/*
 * Table and column names of bericht_datencontainer_enum. The report and filter beans pass
 * bericht_id and bericht_filter_id to getDependancy to find the rows of this table.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BerichtDatencontainerEnumBeanConstants {

	public static final String TABLE_NAME = "bericht_datencontainer_enum";
	public static final String SPALTE_BERICHT_AUFRUF_MODUL = "bericht_aufruf_modul";
	public static final String SPALTE_BERICHT_AUFRUF_OBJEKT = "bericht_aufruf_objekt";
	public static final String SPALTE_BERICHT_FILTER_ID = "bericht_filter_id";
	public static final String SPALTE_BERICHT_ID = "bericht_id";
	public static final String SPALTE_DATENCONTAINER = "datencontainer";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_OBJECT_COLLECTOR_TYPE = "object_collector_type";
	public static final String SPALTE_PATH = "path";

}
