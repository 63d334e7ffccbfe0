package de.belnevex.emps.server.dataModel.beans;

/**
 * tabelle calendar_event
 */
public interface CalendarEventBeanConstants {

	/**
	 * Table name used to address the calendar_event table.
	 */
	public static final String TABLE_NAME = "calendar_event";

	/** Spalte id */
	public static final String SPALTE_ID = "id";

	/** Spalte color_code */
	public static final String SPALTE_COLOR_CODE = "color_code";

	/** Spalte datum_von */
	public static final String SPALTE_DATUM_VON = "datum_von";

	/** Spalte datum_bis */
	public static final String SPALTE_DATUM_BIS = "datum_bis";

	/** Spalte titel */
	public static final String SPALTE_TITEL = "titel";

}
