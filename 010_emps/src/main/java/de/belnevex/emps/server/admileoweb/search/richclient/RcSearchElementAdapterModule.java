/*
 * Registers, as a Guice map binding, which search element adapter handles each of five project
 * domain classes. Code that injects Map<Class<?>, SearchElementAdapter<?, ?>> gets one entry for
 * each key bound here.
 */
package de.belnevex.emps.server.admileoweb.search.richclient;

import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.MapBinder;

import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcApZuordnungPersonAdapter;
import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcApZuordnungTeamAdapter;
import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcArbeitspaketAdapter;
import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcKontoElementAdapter;
import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcProjektElementAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementAdapter;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

@Deprecated
public class RcSearchElementAdapterModule extends AbstractModule {
    /**
     * The anonymous TypeLiteral subclasses keep the generic key and value types, which a plain
     * class literal would lose through erasure, so the map is bound with exactly Class<?> and
     * SearchElementAdapter<?, ?>.
     */
    @Override
    protected void configure() {
        /* Map datenbindungen */

        final MapBinder<Class<?>, SearchElementAdapter<?, ?>> searchAdapterBinder = MapBinder
                .newMapBinder(
                        binder(),
                        new TypeLiteral<Class<?>>() {},
                        new TypeLiteral<SearchElementAdapter<?, ?>>() {}
                );

        // Keys are exact class objects. Guice creates each adapter class when the map is injected,
        // and by default it rejects a second binding for the same key.
        searchAdapterBinder.addBinding(ProjektElement.class).to(RcProjektElementAdapter.class);
        searchAdapterBinder.addBinding(Arbeitspaket.class).to(RcArbeitspaketAdapter.class);
        searchAdapterBinder.addBinding(APZuordnungPerson.class).to(RcApZuordnungPersonAdapter.class);
        searchAdapterBinder.addBinding(APZuordnungTeam.class).to(RcApZuordnungTeamAdapter.class);
        searchAdapterBinder.addBinding(KontoElement.class).to(RcKontoElementAdapter.class);
    }
}
