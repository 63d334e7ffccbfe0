/*
 * Public face of the human-resource module: one getter per service interface, through which the
 * rest of the server reaches the module's services. Handlers and repositories are not exposed here
 * and stay behind the services.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource;

import de.belnevex.emps.server.admileoweb.modules.humanresource.services.AbwesenheitService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.ArbeitsgruppenService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.FirmaService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.LeistungserfassungService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.PersoenlicheAufgabeService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.PersonService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.PersonZeitdatenService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.PersonenstatusService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.TagesdatenService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.TeamService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.ZeitkontoService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.ZertifikatService;

public interface HumanResourceModule {
    /**
     * Each getter returns one service of the module; adding a service means adding a getter here,
     * implementing it in HumanResourceModuleImpl and binding the interface in
     * HumanResourceGuiceModule.
     */
    FirmaService getFirmaService();

    PersonService getPersonService();

    ArbeitsgruppenService getArbeitsgruppenService();

    TeamService getTeamService();

    PersonenstatusService getPersonenstatusService();

    ZeitkontoService getZeitkontoService();

    LeistungserfassungService getLeistungserfassungService();

    AbwesenheitService getAbwesenheitService();

    TagesdatenService getTagesdatenService();

    ZertifikatService getZertifikatService();

    PersonZeitdatenService getPersonZeitdatenService();

    PersoenlicheAufgabeService getPersoenlicheAufgabeService();
}
