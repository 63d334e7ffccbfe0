/*
 * Builds the project-management services from one DataServer. The constructor passes the server's
 * object store to the superclass and wraps the server in a SystemAdapterImpl. It then creates a
 * Guice injector from ProjektManagementGuiceModule with that adapter. Every getter resolves its
 * service interface from that injector, and since the final field is set in the constructor, the
 * injector exists before any getter can run.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement;

import com.google.common.base.Preconditions;
import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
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
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ProjektManagementModuleImpl extends PersistentAdmileoObject implements ProjektManagementModule {

    /**
     * Each ProjektManagementModuleImpl builds its own injector, so objects that the Guice module
     * scopes as singletons are shared only among services obtained from the same module instance.
     */
    private final Injector injector;
    private final SystemAdapterImpl systemAdapter;

    @Inject
    public ProjektManagementModuleImpl(DataServer dataServer){
        super(dataServer.getObjectStore());
        // This adapter, built from the same DataServer, is what the Guice module receives when the
        // injector is created below.
        systemAdapter = new SystemAdapterImpl(dataServer);
        Preconditions.checkNotNull(dataServer, "DataServer is null");
        // Guice.createInjector validates the module's bindings now and throws CreationException if
        // they are inconsistent, so a misconfigured module fails at construction rather than at
        // the first getter call.
        injector = Guice.createInjector(new ProjektManagementGuiceModule(systemAdapter));
        Preconditions.checkNotNull(injector, "Injector kann nicht erzeugt werden");
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // An empty collection is returned to the superclass hook, so no other object is listed for
        // notification on creation.
        return Collections.emptyList();
    }

    @Override
    public ProjektKopfService getProjektKopfService() {
        return injector.getInstance(ProjektKopfService.class);
    }

    @Override
    public PortfolioKnotenService getPortfolioKnotenService(){
        return injector.getInstance(PortfolioKnotenService.class);
    }

    @Override
    public ProjektTeamService getProjektTeamService() {
        return injector.getInstance(ProjektTeamService.class);
    }

    @Override
    public ProjektVorgangService getProjektVorgangService() {
        return injector.getInstance(ProjektVorgangService.class);
    }

    @Override
    public ProjektRollenzuordnungenService getProjektRollenzuordnungenService() {
        return injector.getInstance(ProjektRollenzuordnungenService.class);
    }

    @Override
    public ProjektKostenUndErloeseService getProjektKostenUndErloeseService() {
        return injector.getInstance(ProjektKostenUndErloeseService.class);
    }

    @Override
    public ProjektRessourcenzuweisungService getProjektRessourcenzuweisungService() {
        return injector.getInstance(ProjektRessourcenzuweisungService.class);
    }

    @Override
    public KontoElementService getKontoElementService() {
        return injector.getInstance(KontoElementService.class);
    }

    @Override
    public ProjektplanChangelogService getProjektplanChangelogService() {
        return injector.getInstance(ProjektplanChangelogService.class);
    }

    @Override
    public AngebotskalkulationService getAngebotskalkulationService() {
        return injector.getInstance(AngebotskalkulationService.class);
    }

    @Override
    public ProjektplanSzenarioService getProjektplanSzenarioService() {
        return injector.getInstance(ProjektplanSzenarioService.class);
    }

    @Override
    public PojoService getPojoService() {
        return injector.getInstance(PojoService.class);
    }

    @Override
    public XVorgangVorgangService getXVorgangVorgangService() {
        return injector.getInstance(XVorgangVorgangService.class);
    }

    @Override
    public ProjektDiffService getProjektDiffService() {
        return injector.getInstance(ProjektDiffService.class);
    }

    @Override
    public VorgangStatusService getVorgangStatusService(){
        return injector.getInstance(VorgangStatusService.class);
    }

    @Override
    public GemeinkostenGeschaeftsjahrService getGemeinkostenGeschaeftsjahrService(){ return injector.getInstance(GemeinkostenGeschaeftsjahrService.class);}

    /**
     * Arrays.asList with no arguments yields an empty fixed-size list, and adding targets to it
     * throws UnsupportedOperationException.
     */
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets(){ return Arrays.asList();}

}
