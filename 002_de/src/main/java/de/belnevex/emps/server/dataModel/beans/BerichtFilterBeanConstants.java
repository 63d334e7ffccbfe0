/*
 * Table and column names of bericht_filter, including bericht_id, through which BerichtBean finds
 * a report's filters.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BerichtFilterBeanConstants {

	public static final String TABLE_NAME = "bericht_filter";
	public static final String SPALTE_BERICHT_ID = "bericht_id";
	public static final String SPALTE_BERICHTSVORLAGE_ID = "berichtsvorlage_id";
	public static final String SPALTE_FILTER_TYPE = "filter_type";
	public static final String SPALTE_ID = "id";

}
