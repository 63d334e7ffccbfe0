package de.belnevex.emps.server.search.misc;

import org.apache.lucene.analysis.util.CharTokenizer;

/**
 * A CharTokenizer that treats every character as part of a token
 */
public class SimpleCharTokenizer extends CharTokenizer {
    @Override
    protected boolean isTokenChar(int c) {
        // Every character belongs to a token, so the input is never split.
        return true;
    }
}
