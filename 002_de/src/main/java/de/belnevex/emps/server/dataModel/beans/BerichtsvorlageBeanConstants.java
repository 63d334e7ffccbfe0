package de.belnevex.emps.server.dataModel.beans;

/**
 * Holds the table name berichtsvorlage and its column keys. SPALTE_BERICHTSVORLAGE names the
 * byte-array template column, which has the same name as the table.
 */
public interface BerichtsvorlageBeanConstants {

	public static final String TABLE_NAME = "berichtsvorlage";
	public static final String SPALTE_BERICHTSVORLAGE = "berichtsvorlage";
	public static final String SPALTE_DATEINAME = "dateiname";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_METHODE = "methode";
	public static final String SPALTE_REPORT_ENGINE = "report_engine";
	public static final String SPALTE_REQUEST_BODY = "request_body";
	public static final String SPALTE_URSPRUNGSDATEIPFAD = "ursprungsdateipfad";

}
