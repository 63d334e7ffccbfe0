/*
 * Read-only view of a stored table configuration: its id, name and key.
 */
package de.belnevex.emps.server.admileoweb.modules.table.entities;

public interface TabellenKonfiguration {
	
	long getId();
	
	String getName();
	
	String getKey();
	
}
