package de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.impl;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.GemeinkostenService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.XZusatzfeldZuordnungObjektService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.ZusatzfeldService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.ZusatzfeldZuordnungService;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.ListenverwaltungModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import javax.inject.Inject;

/**
 * Gives project-management code the list-management services, fetching the ListenverwaltungModule
 * from the SystemAdapter again on every call instead of holding it. The four getters return the
 * module's services as they are. createDuplicateZusatzfeldZuordnung retrieves the assignment
 * service and passes the two project heads to it as PersistentEMPSObject, together with the source
 * content object.
 */
public class ListenverwaltungModuleBridgeImpl implements ListenverwaltungModuleBridge {

    /**
     * Only the adapter is stored, so every method reflects whatever module the adapter returns at
     * the time of the call.
     */
    private final SystemAdapter systemAdapter;

    @Inject
    public ListenverwaltungModuleBridgeImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }


    @Override
    public ZusatzfeldService getZusatzfeldService() {
        return systemAdapter.getListenverwaltungModule().getZusatzfeldService();
    }

    @Override
    public ZusatzfeldZuordnungService getZusatzfeldZuordnungService() {
        return systemAdapter.getListenverwaltungModule().getZusatzfeldZuordnungService();
    }

    @Override
    public XZusatzfeldZuordnungObjektService getXZusatzfeldZuordnungObjektService() {
        return systemAdapter.getListenverwaltungModule().getXZusatzfeldZuordnungObjektService();
    }

    @Override
    public void createDuplicateZusatzfeldZuordnung(ProjektKopf sourceProjektKopf,
                                                   ProjektKopf duplicateProjektKopf,
                                                   ServerContentObject sourceContentObject) {

        ZusatzfeldZuordnungService zusatzfeldZuordnungService = systemAdapter.getListenverwaltungModule().getZusatzfeldZuordnungService();

        // The casts select the service's PersistentEMPSObject parameters. The source content
        // object is handed through without any check.
        zusatzfeldZuordnungService.createDuplicateZusatzfeldZuordnung((PersistentEMPSObject) sourceProjektKopf, (PersistentEMPSObject) duplicateProjektKopf, sourceContentObject);
    }

    @Override
    public GemeinkostenService getGemeinkostenService() {
        return systemAdapter.getListenverwaltungModule().getGemeinkostenService();
    }
}
