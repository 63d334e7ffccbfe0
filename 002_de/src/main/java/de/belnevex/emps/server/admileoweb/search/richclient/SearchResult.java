/*
 * A serializable holder of one result list and a separate count.
 */
package de.belnevex.emps.server.admileoweb.search.richclient;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Deprecated. for old search only
 */
@Deprecated
public class SearchResult<T extends Serializable> implements Serializable {


    private static final long serialVersionUID = -3557368180826617346L;
    private final List<T> result;
    private final int resultCount;


    public SearchResult(List<T> result, int resultCount) {
        // A null list becomes an empty list, so getResult never returns null. resultCount is
        // stored as given and is not checked against the list size.
        this.result = result == null ? Collections.emptyList() : result;
        this.resultCount = resultCount;
    }

    public List<T> getResult() {
        return this.result;
    }


    public int getResultCount() {
        return this.resultCount;
    }
}
