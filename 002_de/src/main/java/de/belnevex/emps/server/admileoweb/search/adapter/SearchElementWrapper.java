/*
 * Pairs a persistent object with the index document built from it, as returned by the adapters'
 * createDocument.
 */
package de.belnevex.emps.server.admileoweb.search.adapter;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.lucene.data.document.IndexDocument;

public class SearchElementWrapper<T extends IAbstractPersistentEMPSObject> {
    private final T object;
    private final IndexDocument document;

    public SearchElementWrapper(final T object, final IndexDocument document) {
        this.object = object;
        this.document = document;
    }

    /**
     * The caller chooses U and the cast is unchecked, so asking for a type the object does not
     * have fails only where the result is used.
     */
    public <U extends IAbstractPersistentEMPSObject> U getObject() {
        return (U) object;
    }

    public IndexDocument getDocument() {
        return document;
    }
}
