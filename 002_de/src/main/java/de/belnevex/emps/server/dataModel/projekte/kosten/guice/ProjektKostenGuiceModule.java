/*
 * Guice wiring for one cost calculation. It binds the given data server and configuration as
 * instances and maps each cost handler interface to its implementation. The configuration binding
 * lets every handler read the same request settings; ProjektKostenModuleImpl builds one module per
 * call. Handlers bound to caching proxies are singletons, so all dependents within that injector
 * share one instance. The remaining bindings produce a new instance at each injection.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.guice;

import com.google.inject.AbstractModule;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektVorgangStrukturHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.ProjektVorgangStrukturHandlerImpl;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.ansicht.ProjektKostenAnsichtHandler;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.ansicht.ProjektKostenAnsichtHandlerCachingProxy;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.apzuordnung.ProjektKostenApZuordnungHandler;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.apzuordnung.ProjektKostenApZuordnungHandlerCachingProxy;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.filter.ProjektKostenFilterHandler;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.filter.ProjektKostenFilterHandlerImpl;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.kontozuordnung.ProjektKostenXProjektKontoHandler;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.kontozuordnung.ProjektKostenXProjektKontoHandlerCachingProxy;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.kostendaten.ProjektKostenDatenCalculator;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.kostendaten.ProjektKostenDatenCalculatorImpl;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.kostendaten.ProjektKostenDatenHandler;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.kostendaten.ProjektKostenDatenHandlerImpl;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.planversion.ProjektKostenPlanversionHandler;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.planversion.ProjektKostenPlanversionHandlerImpl;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.stundenbuchung.ProjektKostenStundenbuchungenHandler;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.stundenbuchung.ProjektKostenStundenbuchungenHandlerCachingProxy;

import javax.inject.Singleton;

public class ProjektKostenGuiceModule extends AbstractModule {

    private final DataServer dataServer;
    private final ProjektKostenKonfiguration projektKostenKonfiguration;

    public ProjektKostenGuiceModule(DataServer dataServer, ProjektKostenKonfiguration projektKostenKonfiguration) {
        this.dataServer = dataServer;
        this.projektKostenKonfiguration = projektKostenKonfiguration;
    }

    @Override
    protected void configure() {

        // Instance bindings hand out the caller's own objects instead of constructing new ones.
        bind(DataServer.class).toInstance(dataServer);
        bind(ProjektKostenKonfiguration.class).toInstance(projektKostenKonfiguration);

        // Singleton scope is per injector, so this proxy lives only as long as one calculation's
        // injector.
        bind(ProjektKostenAnsichtHandler.class).to(ProjektKostenAnsichtHandlerCachingProxy.class).in(Singleton.class);

        // Unscoped, so each injection point receives its own filter handler.
        bind(ProjektKostenFilterHandler.class).to(ProjektKostenFilterHandlerImpl.class);

        // Singleton, so one proxy instance serves every consumer in this injector.
        bind(ProjektKostenXProjektKontoHandler.class).to(ProjektKostenXProjektKontoHandlerCachingProxy.class).in(Singleton.class);

        // This is the handler ProjektKostenModuleImpl requests; being unscoped, each getInstance
        // call creates a new one.
        bind(ProjektKostenDatenHandler.class).to(ProjektKostenDatenHandlerImpl.class);

        bind(ProjektKostenDatenCalculator.class).to(ProjektKostenDatenCalculatorImpl.class);

        bind(ProjektKostenPlanversionHandler.class).to(ProjektKostenPlanversionHandlerImpl.class);

        // Singleton, so the hour-booking proxy is shared by every consumer in this injector.
        bind(ProjektKostenStundenbuchungenHandler.class).to(ProjektKostenStundenbuchungenHandlerCachingProxy.class).in(Singleton.class);

        bind(ProjektKostenApZuordnungHandler.class).to(ProjektKostenApZuordnungHandlerCachingProxy.class).in(Singleton.class);

        // Makes the project-management structure handler injectable into the cost handlers.
        bind(ProjektVorgangStrukturHandler.class).to(ProjektVorgangStrukturHandlerImpl.class);
    }
}
