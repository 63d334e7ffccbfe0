// Replacement for the maker's search library type de.belnevex.lucene.core.SearchModule (not available): the search indexes of the server: open, fill, query and close them.
package de.belnevex.lucene.core;

import java.util.List;

import de.belnevex.lucene.core.index.config.SearchIndexConfig;
import de.belnevex.lucene.data.document.IndexDocument;
import de.belnevex.lucene.data.query.SearchQuery;
import de.belnevex.lucene.data.result.SearchResult;

public interface SearchModule {

	/** Sets the folder that holds one sub folder per index. */
	void initialize(String indexPath);

	/** Opens (or creates) an index; true if it is new or empty and must be filled. */
	boolean openIndex(SearchIndexConfig config);

	void create(String indexId, List<IndexDocument> documents);

	void update(String indexId, List<IndexDocument> documents);

	/** Removes the documents of the given object ids. */
	void delete(String indexId, List<String> ids);

	void deleteAll(String indexId);

	SearchResult query(String indexId, SearchQuery query);

	void close();
}
