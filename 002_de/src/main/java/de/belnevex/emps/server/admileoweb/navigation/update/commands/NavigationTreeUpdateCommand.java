package de.belnevex.emps.server.admileoweb.navigation.update.commands;

import de.belnevex.emps.server.admileoweb.navigation.update.suppliers.NavigationTreeElementSupplier;
import de.belnevex.emps.server.admileoweb.navigation.update.suppliers.NavigationTreeSupplier;

/**
 * Base Interface für ein Datenbankupdate Kommando für einen Navigations Baum und dessen Elemente.
 * 
 */
public interface NavigationTreeUpdateCommand extends NavigationTreeSupplier, NavigationTreeElementSupplier {

	/**
	 * Führt das Kommando aus.
	 */
	void execute();

}
