/*
 * Names for the fertigungs_auftrag table and its columns, used by FertigungsAuftragBean to locate
 * data elements.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface FertigungsAuftragBeanConstants {

	public static final String TABLE_NAME = "fertigungs_auftrag";

	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_NAME = "name";

}
