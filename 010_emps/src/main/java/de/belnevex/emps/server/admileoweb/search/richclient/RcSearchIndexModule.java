/*
 * Adds three search index implementations to a Guice set binding, so code that injects
 * Set<SearchIndex> receives RcProjekteSearchIndex, RcKontoSearchIndex and RcDokumenteSearchIndex.
 * RcSearchFacadeWrapper installs this module next to the adapter module.
 */
package de.belnevex.emps.server.admileoweb.search.richclient;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;

import de.belnevex.emps.server.admileoweb.projekte.richclient.dokumente.RcDokumenteSearchIndex;
import de.belnevex.emps.server.admileoweb.projekte.richclient.projekte.RcKontoSearchIndex;
import de.belnevex.emps.server.admileoweb.projekte.richclient.projekte.RcProjekteSearchIndex;
import de.belnevex.emps.server.admileoweb.search.index.SearchIndex;

@Deprecated
public class RcSearchIndexModule extends AbstractModule {
    @Override
    protected void configure() {
        final Multibinder<SearchIndex> searchIndexBinder = Multibinder.newSetBinder(binder(), SearchIndex.class);
        searchIndexBinder.addBinding().to(RcProjekteSearchIndex.class);
        searchIndexBinder.addBinding().to(RcKontoSearchIndex.class);
        searchIndexBinder.addBinding().to(RcDokumenteSearchIndex.class);
    }
}
