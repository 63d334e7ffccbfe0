/*
 * Entry point to this module's Auftrag and Bearbeiter services, from which callers obtain both.
 */
package de.belnevex.emps.server.admileoweb.modules.auftrag;

import de.belnevex.emps.server.admileoweb.modules.auftrag.services.AuftragService;
import de.belnevex.emps.server.admileoweb.modules.auftrag.services.BearbeiterService;

public interface AuftragModule {

    AuftragService getAuftragService();

    BearbeiterService getBearbeiterService();
}
