/*
 * Maintains the full-text entries for document versions in one search index, named after the
 * simple class name of RcDokumenteSearchIndex. Entries are added with their extracted text,
 * removed by id, or swept in bulk: checkOrphanedDocuments reads every indexed id and deletes those
 * for which the data server no longer yields a DokumentVersion. In the single-document methods,
 * NullPointerException and IllegalStateException from create and delete are rethrown as
 * AdmileoSearchException, while the bulk sweep lets them pass.
 */
package de.belnevex.emps.server.admileoweb.search.richclient;

import com.google.inject.Inject;

import de.belnevex.emps.server.admileoweb.projekte.richclient.dokumente.RcDokumenteSearchIndex;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.lucene.core.SearchModule;
import de.belnevex.lucene.document.IndexDocAttributes;
import de.belnevex.lucene.document.IndexDocument;
import de.belnevex.lucene.document.TextSearchDocField;
import de.belnevex.lucene.exception.AdmileoSearchException;
import de.belnevex.lucene.result.SearchQuery;
import de.belnevex.lucene.result.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Index Api für Dokumente
 *
 * @deprecated
 */
@Deprecated
public class DocumentIndexApi {

    private final SearchModule searchModule;

    private final DataServer dataServer;

    private final String indexName;

    /**
     * Konstruiert ein neues {@link DocumentIndexApi} Objekt.
     *
     * @param searchModule Suchmodul
     * @param dataServer Datenserver
     */
    @Inject
    public DocumentIndexApi(final SearchModule searchModule, final DataServer dataServer) {
        this.searchModule = searchModule;
        this.dataServer = dataServer;

        // Computed once here, so all three operations address the same index name.
        this.indexName = RcDokumenteSearchIndex.class.getSimpleName();
    }

    /**
     * Prüft auf DokumentsVersionen, die nicht mehr per Server zu ermitteln sind.
     * Entfernt diese ggf. aus dem Index
     *
     * @return Anzahl der entfernten Dokumente
     */
    public int checkOrphanedDocuments() {
        // ermittle alle im index stehenden dokumente
        final SearchQuery query = new SearchQuery(SearchQuery.QueryType.ALL_DOCS_QUERY);
        final SearchResult result = searchModule.query(indexName, query);

        final List<Long> indexedDocumentIds = result.getResults().stream()
                .map(e -> e.getId())
                .collect(Collectors.toList());

        // An empty index returns 0 at once, without calling delete.
        if (indexedDocumentIds.isEmpty()) {
            return 0;
        }

        // An id counts as orphaned when the data server returns null for it or returns an object
        // that is not a DokumentVersion. The ids are turned into strings because delete takes
        // string ids, and one lookup is made per indexed id.
        final List<String> idsToDelete = indexedDocumentIds.stream()
                .filter(id -> getDokumentObjekt(id) == null)
                .map(id -> String.valueOf(id))
                .collect(Collectors.toList());

        // This call also runs when no orphan was found, and then it receives an empty list.
        searchModule.delete(indexName, idsToDelete);

        return idsToDelete.size();
    }

    /**
     * Returns null both when the id is unknown and when it belongs to another object type, and
     * checkOrphanedDocuments treats both cases alike.
     */
    private DokumentVersion getDokumentObjekt(final long dokumentVersionID) throws IllegalStateException {
        final PersistentEMPSObject object = dataServer.getObject(dokumentVersionID);
        if (object != null && object instanceof DokumentVersion) {
            return (DokumentVersion) object;
        }

        return null;
    }

    /**
     * Löscht das Dokument mit der angegebenen Id
     *
     * @param id Id des Dokuments
     */
    public void removeDocument(final long id) {
        final List<String> idsToDelete = new ArrayList<>();
        idsToDelete.add(String.valueOf(id));

        try {
            searchModule.delete(indexName, idsToDelete);
        } catch (final NullPointerException | IllegalStateException e) {
            throw new AdmileoSearchException("error deleting document", e);
        }
    }

    /**
     * Fügt einen neuen Suchdatensatz für das Dokument hinzu
     *
     * @param dokumentVersion dokument objekt
     * @param text Dokumentinhalt
     */
    public void addDokumentVersion(final DokumentVersion dokumentVersion, final String text) {
        final IndexDocAttributes attributes = new IndexDocAttributes();
        attributes.addSearchAttribute(new TextSearchDocField("dvContent", text));

        final List<IndexDocument> searchDocs = new ArrayList<>();
        // The index document uses the type "Document" and the document version's id, which is the
        // id that removeDocument and checkOrphanedDocuments later work with; the text goes into
        // the single search field dvContent.
        searchDocs.add(new IndexDocument("Document", dokumentVersion.getId(), attributes));

        try {
            searchModule.create(indexName, searchDocs);
        } catch (final NullPointerException | IllegalStateException e) {
            throw new AdmileoSearchException("error creating document", e);
        }
    }
}
