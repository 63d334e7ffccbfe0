/*
 * Collects the search index implementations into a Guice set binding, so both indexes can be
 * injected together as a Set of AdmileoSearchIndex. The set iterates in binding order.
 */
package de.belnevex.emps.server.admileoweb.search.index;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;

import de.belnevex.emps.server.admileoweb.projekte.indexes.operativeprojekte.OperativeProjekteSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.aktiv.OrganisationAktivSearchIndex;

/**
 * Erstellt ein MultiBinding-Binder-Objekt, um alle Indizes/SearchIndices zu binden.
 */
public class SearchIndexModule extends AbstractModule {

    @Override
    protected void configure() {
        Multibinder<AdmileoSearchIndex> searchIndexBinder = Multibinder.newSetBinder(binder(), AdmileoSearchIndex.class);
        searchIndexBinder.addBinding().to(OperativeProjekteSearchIndex.class);
        searchIndexBinder.addBinding().to(OrganisationAktivSearchIndex.class);
    }
}
