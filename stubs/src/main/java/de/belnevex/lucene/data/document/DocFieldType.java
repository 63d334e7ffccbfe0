// Replacement for the maker's search library enum de.belnevex.lucene.data.document.DocFieldType (not available): the kind of a sort field.
package de.belnevex.lucene.data.document;

public enum DocFieldType {
	TEXT_FIELD
}
