/*
 * Guice module for search. It takes the data sources and search settings through its constructor
 * and turns them into instance bindings, named constants and implementation bindings. The
 * constructor reads the default locale and all locales once from a translation handler over the
 * DataServer and wraps them in the SearchModuleImpl that is bound later.
 * SearchFacadeWrapper.initialize combines this module with three others into one injector.
 */
package de.belnevex.emps.server.admileoweb.search;

import com.google.inject.AbstractModule;
import com.google.inject.name.Names;

import de.belnevex.emps.server.admileoweb.i18n.SrvTranslationHandler;
import de.belnevex.emps.server.admileoweb.i18n.SrvTranslationHandlerImpl;
import de.belnevex.emps.server.admileoweb.search.documents.DocumentOCRHandler;
import de.belnevex.emps.server.admileoweb.search.documents.DocumentOCRHandlerImpl;
import de.belnevex.emps.server.base.search.SearchDataProvider;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.lucene.core.SearchModule;
import de.belnevex.lucene.core.SearchModuleImpl;
import de.belnevex.lucene.core.locale.SearchLocalesImpl;

import javax.inject.Singleton;

/**
 * GuiceModule für die Bindings der SuchIndizes
 *
 */
public class AdmileoSearchModule extends AbstractModule {

    /**
     * Bound as the SearchDataProvider instance. The wrapper passes its DataServer here as well.
     */
    private final SearchDataProvider dataProvider;
    private final DataServer dataServer;

    /**
     * These settings are exposed by configure as named constants.
     */
    private final String systemName;
    private final boolean searchModuleActive;
    private final String searchIndexPath;
    private final int searchUpdateInterval;
    private final int searchUpdateMaxHoldTime;

    private final SearchModuleImpl searchModule;


    public AdmileoSearchModule(SearchDataProvider dataProvider, DataServer dataServer, String systemName,
            boolean searchModuleActive, String searchIndexPath, int searchUpdateInterval, int searchUpdateMaxHoldTime) {

        this.dataProvider = dataProvider;
        this.dataServer = dataServer;
        this.systemName = systemName;
        this.searchModuleActive = searchModuleActive;
        this.searchIndexPath = searchIndexPath;
        this.searchUpdateInterval = searchUpdateInterval;
        this.searchUpdateMaxHoldTime = searchUpdateMaxHoldTime;
        // Locales are read here, when the module is constructed, not in configure. Later locale
        // changes therefore do not reach this SearchModuleImpl.
        SrvTranslationHandler translationHandler = new SrvTranslationHandlerImpl(dataServer);
        SearchLocalesImpl searchLocales = new SearchLocalesImpl(translationHandler.getDefaultLocale(), translationHandler.getAllLocales());
        searchModule = new SearchModuleImpl(searchLocales);
    }

    @Override
    protected void configure() {
        bind(DataServer.class).toInstance(dataServer);
        // Injection points must use these exact @Named keys, for example
        // "admileo.search.update.interval". They differ from the "admileo.web.search..." property
        // keys that SearchFacadeWrapper reads.
        bind(String.class).annotatedWith(Names.named("systemName")).toInstance(systemName);
        bind(boolean.class).annotatedWith(Names.named("admileo.search.active")).toInstance(searchModuleActive);
        bind(String.class).annotatedWith(Names.named("admileo.search.indexpath")).toInstance(searchIndexPath);
        bind(int.class).annotatedWith(Names.named("admileo.search.update.interval")).toInstance(searchUpdateInterval);
        bind(int.class).annotatedWith(Names.named("admileo.search.update.maxholdtime")).toInstance(searchUpdateMaxHoldTime);

        bind(SearchDataProvider.class).toInstance(dataProvider);
        bind(DataServer.class).toInstance(dataServer);

        // Binds the prebuilt instance, so every injection of SearchModule gets the object built in
        // the constructor.
        bind(SearchModule.class).toInstance(searchModule);

        // No scope is given here, so each lookup creates a new SearchManagerImpl unless that class
        // declares a scope itself.
        bind(SearchManager.class).to(SearchManagerImpl.class);
        // An untargetted binding that registers the concrete class with this module, so Guice
        // resolves it when the injector is created.
        bind(SearchManagerUpdateHandler.class);


        // Singleton scope means each lookup in this injector gets the same handler.
        // updateDocumentOCRText in the wrapper relies on this when it stores text through a
        // freshly fetched instance.
        bind(DocumentOCRHandler.class).to(DocumentOCRHandlerImpl.class).in(Singleton.class);
    }

}
