/*
 * Defines the facade through which callers obtain the project-management services, with one getter
 * per service interface and sixteen in all. The interface says nothing about instance lifetime.
 * ProjektManagementModuleImpl answers each getter from its own Guice injector, so whether two
 * calls return the same object depends on how that injector binds the type.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.AngebotskalkulationService;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.GemeinkostenGeschaeftsjahrService;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.KontoElementService;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.PojoService;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.PortfolioKnotenService;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektDiffService;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektKopfService;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektKostenUndErloeseService;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektRessourcenzuweisungService;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektRollenzuordnungenService;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektTeamService;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektVorgangService;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektplanChangelogService;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektplanSzenarioService;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.VorgangStatusService;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.XVorgangVorgangService;

/**
 * Every getter takes no arguments and returns an interface type, so callers see only the service
 * contracts and not the classes behind them.
 */
public interface ProjektManagementModule {

    /**
     * The explicit public modifier is redundant on interface methods, and these two getters behave
     * exactly like the rest.
     */
    public ProjektKopfService getProjektKopfService();
    public PortfolioKnotenService getPortfolioKnotenService();

    ProjektTeamService getProjektTeamService();
    ProjektVorgangService getProjektVorgangService();
    ProjektRollenzuordnungenService getProjektRollenzuordnungenService();
    ProjektKostenUndErloeseService getProjektKostenUndErloeseService();
    ProjektRessourcenzuweisungService getProjektRessourcenzuweisungService();
    KontoElementService getKontoElementService();
    ProjektplanChangelogService getProjektplanChangelogService();
    AngebotskalkulationService getAngebotskalkulationService();
    ProjektplanSzenarioService getProjektplanSzenarioService();
    VorgangStatusService getVorgangStatusService();
    PojoService getPojoService();
    XVorgangVorgangService getXVorgangVorgangService();
    ProjektDiffService getProjektDiffService();
    /**
     * Adding a getter here also requires an override in ProjektManagementModuleImpl and a binding
     * that the injector can resolve for the returned type.
     */
    GemeinkostenGeschaeftsjahrService getGemeinkostenGeschaeftsjahrService();



}
