/*
 * Names the info_fenster_datei table and its four columns as constants, which InfoFensterDateiBean
 * passes as data element keys.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface InfoFensterDateiBeanConstants 
{
	public static final String TABLE_NAME = "info_fenster_datei";

	public static final String SPALTE_DATEN = "daten";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_INFO_FENSTER_ID = "info_fenster_id";
	public static final String SPALTE_PFAD = "pfad";

}
