/*
 * Registers document versions with the search infrastructure under one default search field and a
 * fixed result marker. The full-walk stream yields nothing, and the document builder adds no
 * attributes of its own. Whatever gets indexed for a version therefore has to come from outside
 * these two methods.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.adapters;

import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementWrapper;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.admileoweb.zentrales.adapters.dokumenteversion.DokumentVersionContentAdapter;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

import java.util.stream.Stream;

import javax.inject.Inject;

@Singleton
public class RcDokumentVersionAdapter
        extends AbstractSearchElementAdapter<DokumentVersion, DokumentVersionContentAdapter> {

    @Inject
    public RcDokumentVersionAdapter() {
        /*
         * default search fields
         */
        addSearchFields(new String[]{"dvContent"});
    }

    @Override
    public Class<DokumentVersion> getProcessedClass() {
        return DokumentVersion.class;
    }

    /**
     * Returning an empty stream means any consumer of this full walk receives zero elements for
     * this type, instead of the base class behaviour.
     */
    @Override
    public Stream<SearchElementWrapper<DokumentVersion>> streamAllObjects() {
        /*
         * no bulk indexing of document versions
         */
        return Stream.empty();
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(DokumentVersion object,
            ServerContentObject contentObject) {
        // A fresh builder with no text, filter or search fields is returned, so nothing under
        // dvContent is written here.
        return new IndexDocAttributesBuilder();
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(DokumentVersion object,
            ServerContentObject contentObject) {
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();

        // Constant marker shared by every document version hit.
        return builder.addAttribute("DokumentVersion");
    }

}
