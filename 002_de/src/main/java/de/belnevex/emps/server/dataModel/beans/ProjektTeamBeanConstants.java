/*
 * Names the projekt_team table and its columns; ProjektTeamBean finds each column's position
 * through its object keys, not through the order declared here.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ProjektTeamBeanConstants {
	// Tabellenname
	static final String TABLE_NAME ="projekt_team";

	// Spaltennamen
	static final String SPALTE_ID ="id";
	static final String SPALTE_ROLLE ="rolle";
	static final String SPALTE_AKTIV ="aktiv";
	static final String SPALTE_PERSON_ID ="person_id";
	static final String SPALTE_PROJEKT_KOPF_ID ="projekt_kopf_id";
}
