/*
 * Keeps entries for document versions in one search index, reached through the injected
 * SearchModule under the simple name of RcDokumenteSearchIndex. addDokumentVersion indexes a
 * version's text and removeDocument drops one entry by id. checkOrphanedDocuments reads every
 * indexed id and deletes those for which the DataServer no longer returns a DokumentVersion. Ids
 * go to the module as strings. Null-pointer and illegal-state failures from create and delete are
 * rethrown as AdmileoSearchException.
 */
package de.belnevex.emps.server.admileoweb.search.richclient;

import de.belnevex.emps.server.admileoweb.projekte.richclient.dokumente.RcDokumenteSearchIndex;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.lucene.core.SearchModule;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;
import de.belnevex.lucene.data.document.IndexDocument;
import de.belnevex.lucene.data.query.SearchQuery;
import de.belnevex.lucene.exception.AdmileoSearchException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Deprecated implementation.
 */
@Deprecated
public class DocumentIndexApi {


    private final SearchModule searchModule;
    private final DataServer dataServer;
    private final String indexName;

    @Inject
    public DocumentIndexApi(SearchModule searchModule, DataServer dataServer) {
        this.searchModule = searchModule;
        this.dataServer = dataServer;
        // Every call below addresses the index by this string.
        this.indexName = RcDokumenteSearchIndex.class.getSimpleName();
    }

    public int checkOrphanedDocuments() {
        // The query locale comes from the system language's ISO-1 code; for example, "de" gives
        // new Locale("de").
        Locale defaultLocale = new Locale(dataServer.getSystemSprache().getIso1());

        SearchQuery query = new SearchQuery(SearchQuery.QueryType.ALL_DOCS_QUERY, defaultLocale);
        de.belnevex.lucene.data.result.SearchResult result = searchModule.query(indexName, query);

        List<Long> indexedDocumentIds = (List) result.getResults().stream()
                .map(e -> e.getId())
                .collect(Collectors.toList());

        // An empty index returns 0 without looking up any object or calling delete.
        if (indexedDocumentIds.isEmpty()) {
            return 0;
        }
        // An id counts as orphaned when getDokumentObjekt gives null. For example, with ids 5 and
        // 7 indexed and object 7 gone, idsToDelete is ["7"] and the method returns 1.
        List<String> idsToDelete = indexedDocumentIds.stream()
                .filter(id -> getDokumentObjekt(id) == null)
                .map(id -> String.valueOf(id))
                .collect(Collectors.toList());

        searchModule.delete(indexName, idsToDelete);

        return idsToDelete.size();
    }

    /**
     * Gives null both when no object has this id and when the object is not a DokumentVersion.
     */
    private DokumentVersion getDokumentObjekt(long dokumentVersionID) {
        PersistentEMPSObject object = dataServer.getObject(dokumentVersionID);
        if (object == null || !(object instanceof DokumentVersion)) {
            return null;
        }
        return (DokumentVersion) object;
    }

    public void removeDocument(long id) {
        List<String> idsToDelete = new ArrayList<>();
        idsToDelete.add(String.valueOf(id));

        // Only these two exception types are wrapped; any other failure from delete propagates
        // unchanged.
        try {
            searchModule.delete(indexName, idsToDelete);
        } catch (NullPointerException | IllegalStateException e) {
            throw new AdmileoSearchException("error deleting document", e);
        }
    }

    public void addDokumentVersion(DokumentVersion dokumentVersion, String text) {
        IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        builder.addTextSearchField("dvContent", text);
        List<IndexDocument> searchDocs = new ArrayList<>();
        // The entry's type is the canonical name of the runtime class and its id is the version
        // id. Its only attribute is the text search field "dvContent".
        searchDocs.add(new IndexDocument(dokumentVersion.getClass().getCanonicalName(), dokumentVersion.getId(), builder.build(), null));

        try {
            searchModule.create(indexName, searchDocs);
        } catch (NullPointerException | IllegalStateException e) {
            throw new AdmileoSearchException("error creating document", e);
        }
    }

    public void close() {
        searchModule.close();
    }
}
