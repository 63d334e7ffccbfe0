/*
 * Holds the eav_auftrag table name and the names of its columns, which EavAuftragBean inherits by
 * implementing this interface.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface EavAuftragBeanConstants {

	final static String TABLE_NAME = "eav_auftrag";

	final static String SPALTE_ARCHIVIERT = "archiviert";

	final static String SPALTE_BESCHREIBUNG = "beschreibung";

	final static String SPALTE_ERLEDIGT = "erledigt";

	final static String SPALTE_FERTIGSTELLUNG = "fertigstellung";

	final static String SPALTE_ID = "id";

	final static String SPALTE_NAME = "name";

	final static String SPALTE_PLAN = "plan";

}
