/*
 * Exposes a module abbreviation string to implementing classes.
 */
package de.belnevex.emps.server.dataModel.dms;

public interface ModulKuerzelInterface {
	public String getModulKuerzel();
}
