package de.belnevex.emps.server.dataModel.beans;

/**
 * Eine Bean für ein Objekt des Typs Zeitmarke.
 * 
 * Dieser Code ist generiert
 * Nicht Editieren!
 * 
 *
 */
public interface ZeitmarkeBeanConstants {
	/**
	 * Table and column names; ZeitlinieBean looks up zeitmarke rows through zeitlinie_id.
	 */
	public static final String TABLE_NAME = "zeitmarke";

	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_DATE = "date";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_ZEITLINIE_ID = "zeitlinie_id";

}
