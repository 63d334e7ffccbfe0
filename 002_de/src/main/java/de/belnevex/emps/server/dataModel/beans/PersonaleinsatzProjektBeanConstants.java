/*
 * Table and column names for PersonaleinsatzProjektBean, which implements this interface to use
 * them unqualified.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PersonaleinsatzProjektBeanConstants {
	
	public static final String TABLE_NAME = "personaleinsatz_projekt";

	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_NAME = "name";


}
