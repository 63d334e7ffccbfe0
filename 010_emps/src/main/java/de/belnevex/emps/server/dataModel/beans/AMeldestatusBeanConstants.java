package de.belnevex.emps.server.dataModel.beans;

/**
 * Names the a_meldestatus table and its columns. AMeldestatusBean passes the SPALTE_ keys to look
 * up and write values in a row's data.
 */
public interface AMeldestatusBeanConstants
{
	public static final String TABLE_NAME = "a_meldestatus";
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";
	public static final String SPALTE_COLORKEY = "colorkey";
	public static final String SPALTE_ARCHIVIERBAR = "archivierbar";
	public static final String SPALTE_POSITION = "position";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_ID = "id";
}
