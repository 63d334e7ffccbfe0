package de.belnevex.emps.server.admileoweb.search.documents;

import java.util.Optional;

/**
 * Keeps the text that OCR recognised in document versions, so the search index can find
 * documents by their content.
 */
public interface DocumentOCRHandler {

	/** The recognised text of the document version, if one is stored. */
	Optional<String> fetchText(long dokumentVersionId);

	/** Stores the recognised text of the document version, replacing an older one. */
	void setText(long dokumentVersionId, String text);
}
