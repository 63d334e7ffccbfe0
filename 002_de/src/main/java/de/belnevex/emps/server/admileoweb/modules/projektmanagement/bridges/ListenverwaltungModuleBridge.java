/*
 * Gives project-management code access to the list-management module's services for additional
 * fields, their assignments and overhead costs. It also offers one combined operation that copies
 * field assignments from one ProjektKopf to its duplicate. Callers can either use the returned
 * services directly or call that operation.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.GemeinkostenService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.XZusatzfeldZuordnungObjektService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.ZusatzfeldService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.ZusatzfeldZuordnungService;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;

public interface ListenverwaltungModuleBridge {
    ZusatzfeldService getZusatzfeldService();
    ZusatzfeldZuordnungService getZusatzfeldZuordnungService();
    XZusatzfeldZuordnungObjektService getXZusatzfeldZuordnungObjektService();
    /**
     * The caller supplies both heads, and the content object of the source. The implementation
     * casts both ProjektKopf arguments to PersistentEMPSObject, so they must be instances of that
     * type.
     */
    void createDuplicateZusatzfeldZuordnung(ProjektKopf sourceProjektKopf, ProjektKopf duplicateProjektKopf, ServerContentObject sourceContentObject);
    GemeinkostenService getGemeinkostenService();
}
