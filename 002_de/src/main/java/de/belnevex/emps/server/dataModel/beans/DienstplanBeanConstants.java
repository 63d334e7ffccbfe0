/*
 * Table name and column keys of the dienstplan table; DienstplanBean passes these keys to
 * getObjectKeys().indexOf and to setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DienstplanBeanConstants  {
  /** Name der Tabelle */
	public static final String TABLE_NAME = "dienstplan";

	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_END_DATUM = "end_datum";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_START_DATUM = "start_datum";
	public static final String SPALTE_VORLAGEN_ID = "vorlagen_id";
}
