// Replacement for the maker's search library class de.belnevex.lucene.core.SearchModuleImpl (not available): the search indexes on Lucene, one folder per index, with text search, filter categories, sorting and weights.
package de.belnevex.lucene.core;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.CharArraySet;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field.Store;
import org.apache.lucene.document.FloatDocValuesField;
import org.apache.lucene.document.SortedDocValuesField;
import org.apache.lucene.document.StoredField;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.queries.function.FunctionScoreQuery;
import org.apache.lucene.search.BooleanClause.Occur;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.DoubleValuesSource;
import org.apache.lucene.search.FuzzyQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.MatchAllDocsQuery;
import org.apache.lucene.search.PrefixQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.SearcherManager;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.store.RAMDirectory;
import org.apache.lucene.util.BytesRef;

import de.belnevex.lucene.core.index.config.FilterFieldConfig;
import de.belnevex.lucene.core.index.config.SearchIndexConfig;
import de.belnevex.lucene.core.locale.SearchLocalesImpl;
import de.belnevex.lucene.data.FilterCategoryOperator;
import de.belnevex.lucene.data.document.FacetFilterDocField;
import de.belnevex.lucene.data.document.FacetFilterDocValue;
import de.belnevex.lucene.data.document.IndexDocument;
import de.belnevex.lucene.data.query.SearchQuery;
import de.belnevex.lucene.data.query.SearchQueryFilter;
import de.belnevex.lucene.data.query.SearchQuerySortInstruction;
import de.belnevex.lucene.data.result.SearchResult;
import de.belnevex.lucene.data.result.SearchResultEntry;
import de.belnevex.lucene.data.result.SearchResultFilter;
import de.belnevex.lucene.data.result.SearchResultFilterCategory;
import de.belnevex.lucene.exception.AdmileoSearchException;

public class SearchModuleImpl implements SearchModule {

	private static final String ID = "_id";
	private static final String TYPE = "_type";
	private static final String BOOST = "_boost";
	private static final String TEXT = "t.";
	private static final String SORT = "s.";
	private static final String FILTER = "f.";
	private static final String LABEL = "l.";
	private static final char SEP = '\u0001';

	private final SearchLocalesImpl locales;
	private final Analyzer analyzer = new StandardAnalyzer(CharArraySet.EMPTY_SET);
	private final Map<String, OpenIndex> indexes = new HashMap<>();
	private String indexPath;

	private static final class OpenIndex {
		final SearchIndexConfig config;
		final IndexWriter writer;
		final SearcherManager searcherManager;

		OpenIndex(SearchIndexConfig config, IndexWriter writer) throws IOException {
			this.config = config;
			this.writer = writer;
			this.searcherManager = new SearcherManager(writer, null);
		}
	}

	public SearchModuleImpl(SearchLocalesImpl locales) {
		this.locales = locales;
	}

	@Override
	public synchronized void initialize(String indexPath) {
		this.indexPath = indexPath;
	}

	@Override
	public synchronized boolean openIndex(SearchIndexConfig config) {
		OpenIndex old = indexes.remove(config.getIndexId());
		if (old != null) {
			closeIndex(old);
		}
		try {
			Directory directory = indexPath == null ? new RAMDirectory()
					: FSDirectory.open(Paths.get(indexPath, config.getIndexId()));
			IndexWriter writer = new IndexWriter(directory, new IndexWriterConfig(analyzer));
			writer.commit();
			OpenIndex index = new OpenIndex(config, writer);
			indexes.put(config.getIndexId(), index);
			try (DirectoryReader reader = DirectoryReader.open(directory)) {
				return reader.numDocs() == 0;
			}
		} catch (IOException e) {
			throw new UncheckedIOException("cannot open search index " + config.getIndexId(), e);
		}
	}

	private OpenIndex index(String indexId) {
		OpenIndex index = indexes.get(indexId);
		if (index == null) {
			throw new AdmileoSearchException("couldn't find index <" + indexId + ">");
		}
		return index;
	}

	@Override
	public synchronized void create(String indexId, List<IndexDocument> documents) {
		write(indexId, documents, false);
	}

	@Override
	public synchronized void update(String indexId, List<IndexDocument> documents) {
		write(indexId, documents, true);
	}

	private void write(String indexId, List<IndexDocument> documents, boolean replace) {
		if (documents.isEmpty()) {
			return;
		}
		OpenIndex index = index(indexId);
		try {
			for (IndexDocument document : documents) {
				Document doc = toLucene(document);
				if (replace) {
					index.writer.updateDocument(new Term(ID, String.valueOf(document.getId())), doc);
				} else {
					index.writer.addDocument(doc);
				}
			}
			commit(index);
		} catch (IOException e) {
			throw new AdmileoSearchException("error writing index <" + indexId + ">", e);
		}
	}

	@Override
	public synchronized void delete(String indexId, List<String> ids) {
		if (ids.isEmpty()) {
			return;
		}
		OpenIndex index = index(indexId);
		try {
			index.writer.deleteDocuments(ids.stream().map(id -> new Term(ID, id)).toArray(Term[]::new));
			commit(index);
		} catch (IOException e) {
			throw new AdmileoSearchException("error deleting from index <" + indexId + ">", e);
		}
	}

	@Override
	public synchronized void deleteAll(String indexId) {
		OpenIndex index = index(indexId);
		try {
			index.writer.deleteAll();
			commit(index);
		} catch (IOException e) {
			throw new AdmileoSearchException("error clearing index <" + indexId + ">", e);
		}
	}

	private static void commit(OpenIndex index) throws IOException {
		index.writer.commit();
		index.searcherManager.maybeRefreshBlocking();
	}

	private Document toLucene(IndexDocument document) {
		Document doc = new Document();
		doc.add(new StringField(ID, String.valueOf(document.getId()), Store.YES));
		doc.add(new StoredField(TYPE, document.getType()));
		doc.add(new FloatDocValuesField(BOOST, document.getBoost()));
		if (document.getAttributes() == null) {
			return doc;
		}
		document.getAttributes().getTextSearchFields()
				.forEach((name, values) -> values.forEach(v -> doc.add(new TextField(TEXT + name, v, Store.NO))));
		document.getAttributes().getTextSortFields().forEach(
				(name, value) -> doc.add(new SortedDocValuesField(SORT + name, new BytesRef(value.toLowerCase(Locale.ROOT)))));
		for (FacetFilterDocField field : document.getAttributes().getFilterFields()) {
			for (FacetFilterDocValue value : field.getValues()) {
				doc.add(new StringField(FILTER + field.getName(), value.getId(), Store.YES));
				value.getLabels().forEach((locale, label) -> {
					if (label != null) {
						doc.add(new StoredField(labelField(field.getName(), value.getId(), locale), label));
					}
				});
			}
		}
		return doc;
	}

	private static String labelField(String category, String valueId, Locale locale) {
		return LABEL + category + SEP + valueId + SEP + locale.toLanguageTag();
	}

	@Override
	public SearchResult query(String indexId, SearchQuery query) {
		OpenIndex index;
		synchronized (this) {
			index = index(indexId);
		}
		try {
			IndexSearcher searcher = index.searcherManager.acquire();
			try {
				return query(index, searcher, query);
			} finally {
				index.searcherManager.release(searcher);
			}
		} catch (IOException e) {
			throw new AdmileoSearchException("error querying index <" + indexId + ">", e);
		}
	}

	private SearchResult query(OpenIndex index, IndexSearcher searcher, SearchQuery query) throws IOException {
		BooleanQuery.Builder builder = new BooleanQuery.Builder();
		builder.add(termQuery(index, query), Occur.MUST);
		for (SearchQueryFilter filter : query.getFilters()) {
			if (filter.getFilterIds().isEmpty()) {
				continue;
			}
			if (filter.getOperator() == FilterCategoryOperator.AND) {
				filter.getFilterIds().forEach(id -> builder.add(new TermQuery(new Term(FILTER + filter.getCategoryId(), id)), Occur.FILTER));
			} else {
				BooleanQuery.Builder any = new BooleanQuery.Builder();
				filter.getFilterIds().forEach(id -> any.add(new TermQuery(new Term(FILTER + filter.getCategoryId(), id)), Occur.SHOULD));
				builder.add(any.build(), Occur.FILTER);
			}
		}
		Query luceneQuery = FunctionScoreQuery.boostByValue(builder.build(), DoubleValuesSource.fromFloatField(BOOST));

		int maxDoc = Math.max(1, searcher.getIndexReader().maxDoc());
		int maxHits = Math.max(1, Math.min(query.getMaxHits(), maxDoc));
		TopDocs topDocs;
		if (query.getSortInstructions().isEmpty()) {
			topDocs = searcher.search(luceneQuery, maxHits);
		} else {
			List<SortField> sortFields = new ArrayList<>();
			for (SearchQuerySortInstruction instruction : query.getSortInstructions()) {
				sortFields.add(new SortField(SORT + instruction.getFieldId(), SortField.Type.STRING, instruction.isReverse()));
			}
			sortFields.add(SortField.FIELD_SCORE);
			topDocs = searcher.search(luceneQuery, maxHits, new Sort(sortFields.toArray(new SortField[0])), true, false);
		}
		List<SearchResultEntry> entries = new ArrayList<>();
		for (ScoreDoc scoreDoc : topDocs.scoreDocs) {
			Document doc = searcher.doc(scoreDoc.doc);
			entries.add(new SearchResultEntry(Long.valueOf(doc.get(ID)), doc.get(TYPE), Float.isNaN(scoreDoc.score) ? 0f : scoreDoc.score));
		}
		List<SearchResultFilterCategory> categories = filterCategories(index, searcher, luceneQuery, maxDoc, query);
		return new SearchResult(entries, categories, (int) Math.min(Integer.MAX_VALUE, topDocs.totalHits));
	}

	/** The query of the search term: every word must start a word in one of the search fields. */
	private Query termQuery(OpenIndex index, SearchQuery query) throws IOException {
		List<String> tokens = query.getQueryType() == SearchQuery.QueryType.ALL_DOCS_QUERY ? List.of() : tokens(query.getSearchTerm());
		if (tokens.isEmpty()) {
			return new MatchAllDocsQuery();
		}
		List<String> fields = query.getSearchFields().isEmpty() ? new ArrayList<>(index.config.getSearchFields()) : query.getSearchFields();
		boolean fuzzy = query.getQueryType() == SearchQuery.QueryType.DEFAULT_QUERY;
		BooleanQuery.Builder all = new BooleanQuery.Builder();
		for (String token : tokens) {
			BooleanQuery.Builder any = new BooleanQuery.Builder();
			for (String field : fields) {
				any.add(new PrefixQuery(new Term(TEXT + field, token)), Occur.SHOULD);
				if (fuzzy && token.length() >= 4) {
					any.add(new FuzzyQuery(new Term(TEXT + field, token), 1), Occur.SHOULD);
				}
			}
			all.add(any.build(), Occur.MUST);
		}
		return all.build();
	}

	private List<String> tokens(String text) throws IOException {
		List<String> tokens = new ArrayList<>();
		try (TokenStream stream = analyzer.tokenStream("", text)) {
			CharTermAttribute term = stream.addAttribute(CharTermAttribute.class);
			stream.reset();
			while (stream.incrementToken()) {
				tokens.add(term.toString());
			}
			stream.end();
		}
		return tokens;
	}

	/** The filter categories of the index with the number of hits per value. */
	private List<SearchResultFilterCategory> filterCategories(OpenIndex index, IndexSearcher searcher, Query luceneQuery,
			int maxDoc, SearchQuery query) throws IOException {
		List<FilterFieldConfig> configs = index.config.getFilterFields();
		if (configs.isEmpty()) {
			return List.of();
		}
		Locale locale = query.getLocale() == null ? locales.getDefaultLocale() : query.getLocale();
		Map<String, Map<String, int[]>> counts = new LinkedHashMap<>();
		Map<String, Map<String, String>> labels = new HashMap<>();
		Map<String, int[]> categoryCounts = new HashMap<>();
		configs.forEach(c -> counts.put(c.getFieldName(), new LinkedHashMap<>()));
		for (ScoreDoc scoreDoc : searcher.search(luceneQuery, maxDoc).scoreDocs) {
			Document doc = searcher.doc(scoreDoc.doc);
			for (FilterFieldConfig config : configs) {
				String[] values = doc.getValues(FILTER + config.getFieldName());
				if (values.length > 0) {
					categoryCounts.computeIfAbsent(config.getFieldName(), k -> new int[1])[0]++;
				}
				for (String value : values) {
					counts.get(config.getFieldName()).computeIfAbsent(value, k -> new int[1])[0]++;
					labels.computeIfAbsent(config.getFieldName(), k -> new HashMap<>()).computeIfAbsent(value,
							k -> label(doc, config.getFieldName(), value, locale));
				}
			}
		}
		List<SearchResultFilterCategory> categories = new ArrayList<>();
		for (FilterFieldConfig config : configs) {
			SearchQueryFilter chosen = query.getFilters().stream().filter(f -> config.getFieldName().equals(f.getCategoryId()))
					.findFirst().orElse(null);
			List<SearchResultFilter> filters = new ArrayList<>();
			counts.get(config.getFieldName()).forEach((value, count) -> filters.add(new SearchResultFilter(value,
					labels.get(config.getFieldName()).get(value), chosen != null && chosen.getFilterIds().contains(value), count[0])));
			Set<FilterCategoryOperator> operators = config.isFilterOperatorSupport() ? EnumSet.allOf(FilterCategoryOperator.class)
					: EnumSet.of(FilterCategoryOperator.OR);
			int[] count = categoryCounts.get(config.getFieldName());
			categories.add(new SearchResultFilterCategory(config.getFieldName(), title(config.getTitles(), locale, config.getFieldName()),
					count == null ? 0 : count[0], operators, chosen == null ? FilterCategoryOperator.OR : chosen.getOperator(), filters));
		}
		return categories;
	}

	private String label(Document doc, String category, String value, Locale locale) {
		String label = doc.get(labelField(category, value, locale));
		if (label == null) {
			label = doc.get(labelField(category, value, Locale.forLanguageTag(locale.getLanguage())));
		}
		if (label == null) {
			label = doc.get(labelField(category, value, locales.getDefaultLocale()));
		}
		return label == null ? value : label;
	}

	private String title(Map<Locale, String> titles, Locale locale, String fallback) {
		String title = titles.get(locale);
		if (title == null) {
			title = titles.get(Locale.forLanguageTag(locale.getLanguage()));
		}
		if (title == null) {
			title = titles.get(locales.getDefaultLocale());
		}
		return title == null ? fallback : title;
	}

	@Override
	public synchronized void close() {
		indexes.values().forEach(this::closeIndex);
		indexes.clear();
	}

	private void closeIndex(OpenIndex index) {
		try {
			index.searcherManager.close();
			index.writer.close();
			index.writer.getDirectory().close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
