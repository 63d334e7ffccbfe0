/*
 * Names the bewerbungs_bewertungs_punkte table and the columns that BewerbungsBewertungsPunkteBean
 * reads and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BewerbungsBewertungsPunkteBeanConstants {

	public static final String TABLE_NAME = "bewerbungs_bewertungs_punkte";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";
	public static final String SPALTE_NOTE = "note";
}
