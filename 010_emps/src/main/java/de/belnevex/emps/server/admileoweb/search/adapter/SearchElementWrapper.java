/*
 * Pairs a persistent object with the index document built from it, so index code can run
 * per-object checks and still hand the document on to the search module.
 */
package de.belnevex.emps.server.admileoweb.search.adapter;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.lucene.document.IndexDocument;

public class SearchElementWrapper<T extends IAbstractPersistentEMPSObject> {

	private final T object;
	private final IndexDocument document;

	public SearchElementWrapper(T object, IndexDocument document) {
		this.object = object;
		this.document = document;
	}

	public <U extends IAbstractPersistentEMPSObject> U getObject() {
		return (U)object;
	}

	public IndexDocument getDocument() {
		return document;
	}
}
