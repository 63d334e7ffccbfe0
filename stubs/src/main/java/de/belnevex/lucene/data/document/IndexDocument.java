// Replacement for the maker's search library class de.belnevex.lucene.data.document.IndexDocument (not available): a search document of an object (type, id, attributes) with its weight.
package de.belnevex.lucene.data.document;

public class IndexDocument {
	private final String type;
	private final long id;
	private final IndexDocAttributes attributes;
	private final Float boost;

	public IndexDocument(String type, long id, IndexDocAttributes attributes, Float boost) {
		this.type = type;
		this.id = id;
		this.attributes = attributes;
		this.boost = boost;
	}

	/** The same document with another weight. */
	public IndexDocument(IndexDocument document, Float boost) {
		this(document.type, document.id, document.attributes, boost);
	}

	public String getType() {
		return type;
	}

	public long getId() {
		return id;
	}

	public IndexDocAttributes getAttributes() {
		return attributes;
	}

	/** The weight of the document; 1 when none was given. */
	public float getBoost() {
		return boost == null ? 1f : boost;
	}
}
