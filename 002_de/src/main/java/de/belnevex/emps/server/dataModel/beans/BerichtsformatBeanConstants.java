package de.belnevex.emps.server.dataModel.beans;

/**
 * Holds the table name berichtsformat and its column keys for BerichtsformatBean.
 */
public interface BerichtsformatBeanConstants {

	public static final String TABLE_NAME = "berichtsformat";
	public static final String SPALTE_BERICHT_ID = "bericht_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_REPORT_TYPE = "report_type";

}
