/*
 * Implements the cost entry point by building a new Guice injector on each call from the stored
 * data server and the given configuration, then asking that injector for a cost data handler that
 * does the work. Nothing is kept between calls, so each request gets new handler objects.
 * Singleton bindings in the module are scoped to one injector, so each call also gets fresh
 * instances of those.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten;

import com.google.common.base.Preconditions;
import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.kosten.guice.ProjektKostenGuiceModule;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.kostendaten.ProjektKostenDatenHandler;

import java.util.List;

public class ProjektKostenModuleImpl implements ProjektKostenModule {

    private final DataServer dataServer;

    public ProjektKostenModuleImpl(DataServer dataServer) {
        // Fails immediately with a NullPointerException instead of later, when the injector is
        // first used.
        Preconditions.checkNotNull(dataServer, "invalid server");
        this.dataServer = dataServer;
    }

    @Override
    public ProjektKostenDaten getProjektKostenDaten(ProjektKostenKonfiguration konfig) {
        Preconditions.checkNotNull(konfig, "invalid konfig");
        // The configuration is bound into this injector, so the handler fetched next sees exactly
        // this konfig. That is why the injector cannot be shared across calls with different
        // configurations.
        final Injector injector = Guice.createInjector(new ProjektKostenGuiceModule(dataServer, konfig));
        final ProjektKostenDatenHandler instance = injector.getInstance(ProjektKostenDatenHandler.class);
        return instance.getProjektKostenDaten();
    }

    @Override
    public List<ProjektKostenDaten> getProjektKostenDatenRekursiv(ProjektKostenKonfiguration konfig) {
        Preconditions.checkNotNull(konfig, "invalid konfig");
        final Injector injector = Guice.createInjector(new ProjektKostenGuiceModule(dataServer, konfig));
        final ProjektKostenDatenHandler instance = injector.getInstance(ProjektKostenDatenHandler.class);
        return instance.getProjektKostenDatenRekursiv();
    }
}
