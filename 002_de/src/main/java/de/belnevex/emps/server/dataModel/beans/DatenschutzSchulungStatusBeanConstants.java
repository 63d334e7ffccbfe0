/*
 * Table and column names of datenschutz_schulung_status used by DatenschutzSchulungStatusBean,
 * where person_id holds a reference by id.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DatenschutzSchulungStatusBeanConstants {
	public static final String TABLE_NAME = "datenschutz_schulung_status";

	public static final String SPALTE_HASH = "hash";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_LAST_SUCCESS_DATE = "last_success_date";
	public static final String SPALTE_PERSON_ID = "person_id";

}
