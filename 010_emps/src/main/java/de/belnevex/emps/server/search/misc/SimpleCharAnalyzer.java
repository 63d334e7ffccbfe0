package de.belnevex.emps.server.search.misc;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.core.LowerCaseFilter;
import org.apache.lucene.analysis.standard.StandardFilter;

/**
 * An Analyzer that does not split the input into words, but converts all letters to lowercase
 */
public class SimpleCharAnalyzer extends Analyzer {
    /**
     * The whole field value becomes one lower-cased token, so a query can match any part of it
     * with wildcards.
     */
    @Override
    protected TokenStreamComponents createComponents(String fieldName) {
        final Tokenizer src = new SimpleCharTokenizer();
        TokenStream tok = new StandardFilter(src);
        tok = new LowerCaseFilter(tok);
        return new TokenStreamComponents(src, tok);
    }
}
