/*
 * Exposes the free-text service as the module's single entry point.
 */
package de.belnevex.emps.server.admileoweb.modules.freietexte;

import de.belnevex.emps.server.admileoweb.modules.freietexte.services.FreieTexteService;

public interface FreieTexteModule {

    FreieTexteService getFreieTexteService();
}
