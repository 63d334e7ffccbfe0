/*
 * Table name and column key constants for a_terminal_hersteller, inherited by
 * ATerminalHerstellerBean through implementation.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ATerminalHerstellerBeanConstants {

	static final java.lang.String TABLE_NAME = "a_terminal_hersteller";
	
	static final java.lang.String SPALTE_ID = "id";
	
	static final java.lang.String SPALTE_NAME = "name";
}
