/*
 * Guice module for the search subsystem. It binds the supplied data provider and data server as
 * fixed instances and shares one SearchModuleImpl per injector. It also maps SearchManager to
 * SearchManagerImpl, so the manager is built from these bindings.
 */
package de.belnevex.emps.server.admileoweb.search;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

import de.belnevex.emps.server.base.search.SearchDataProvider;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.lucene.core.SearchModule;
import de.belnevex.lucene.core.SearchModuleImpl;

public class AdmileoSearchModule extends AbstractModule {

    private final SearchDataProvider dataProvider;
    private final DataServer dataServer;

    public AdmileoSearchModule(SearchDataProvider dataProvider, DataServer dataServer) {
        super();

        this.dataProvider = dataProvider;
        this.dataServer = dataServer;
    }

    @Override
    protected void configure() {
        bind(SearchDataProvider.class).toInstance(dataProvider);
        bind(DataServer.class).toInstance(dataServer);
        bind(SearchModule.class).to(SearchModuleImpl.class).in(Singleton.class);
        // The binding has no scope, and SearchManagerImpl carries none, so each lookup creates a
        // new manager; SearchFacadeImpl looks it up once in initialize.
        bind(SearchManager.class).to(SearchManagerImpl.class);
        bind(SearchManagerUpdateHandler.class);
    }
}
