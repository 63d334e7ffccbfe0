/*
 * Gives outside code access to the list-management services, with one getter for each kind of list
 * entry. In ListenverwaltungModuleImpl, the implementation in this package, each getter asks a
 * private Guice injector, so these services are the module's only public entry points.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.AbwesenheitsartAnTagService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.AbwesenheitsartImVertragService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.AnredeService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.BerufService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.GemeinkostenService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.KostenstelleService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.ReligionService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.XZusatzfeldZuordnungObjektService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.ZusatzfeldService;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.ZusatzfeldZuordnungService;

/**
 * The interface offers nothing for repositories or handlers. Callers work only through the
 * services.
 */
public interface ListenverwaltungModule {

	/**
	 * Whether repeated calls return the same service object is not fixed by this interface. The
	 * implementation in this package asks its injector again on every call.
	 */
	AbwesenheitsartAnTagService getAbwesenheitsartAnTagService();

	AbwesenheitsartImVertragService getAbwesenheitsartImVertragService();

	AnredeService getAnredeService();

	BerufService getBerufService();

	ReligionService getReligionService();

	ZusatzfeldService getZusatzfeldService();

	ZusatzfeldZuordnungService getZusatzfeldZuordnungService();

	XZusatzfeldZuordnungObjektService getXZusatzfeldZuordnungObjektService();

	KostenstelleService getKostenstelleService();

	GemeinkostenService getGemeinkostenService();

}
