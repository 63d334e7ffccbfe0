/*
 * A tree job reports whether it holds update commands and runs them on execute.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.jobs;

import de.belnevex.emps.server.admileoweb.navigation.update.suppliers.NavigationTreeSupplier;

public interface NavigationTreeJob extends NavigationTreeSupplier {

    boolean hasUpdateCommands();

    void execute();
}
