/*
 * Declares a check, isClearable, and an action, clearSzenario, that both work on a single
 * ProjektplanSzenario.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;

public interface SzenarioDeleteHandler {

    boolean isClearable(ProjektplanSzenario szenario);

    void clearSzenario(ProjektplanSzenario szenario);
}
