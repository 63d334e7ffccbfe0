/*
 * Registers DokumentVersion with the search under the field name dvContent. Its
 * createDocAttributes adds no fields and its streamAllObjects yields nothing. Result hits are
 * labelled DokumentVersion. Guice keeps one instance per injector.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.adapters;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementWrapper;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributes;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.admileoweb.zentrales.adapters.dokumenteversion.DokumentVersionContentAdapter;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.lucene.document.IndexDocAttributes;

import java.util.stream.Stream;

@Singleton
public class RcDokumentVersionAdapter
        extends SearchElementAdapter<DokumentVersion, DokumentVersionContentAdapter> {

    @Inject
    public RcDokumentVersionAdapter() {

        addSearchFields(
                "dvContent"
        );
    }

    @Override
    public Class<DokumentVersion> getProcessedClass() {
        return DokumentVersion.class;
    }

    @Override
    public IndexDocAttributes createDocAttributes(DokumentVersion object, ServerContentObject contentObject) {
        // An empty attribute set is returned for every version, so dvContent receives no value
        // from this method.
        IndexDocAttributes attributes = new IndexDocAttributes();

        return attributes;
    }

    @Override
    protected AdmileoSearchResultEntryAttributes createResultEntryAttributes(DokumentVersion object, ServerContentObject contentObject) {
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder("dummy");
        return builder
                .addAttribute("DokumentVersion")
                .build();
    }

    @Override
    public Stream<SearchElementWrapper<DokumentVersion>> streamAllObjects() {
        return Stream.empty();
    }
}
