package de.belnevex.emps.server.search.result;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;

/**
 * Klasse zur Rückgabe der Ergebnisse einer Suche.
 *
 * Die Ergebnisse enthalten als Set den Ergebnistyp übergeben in result.
 * Außerdem wird die absolute Anzahl der zum Suchtext passenden Ergebnisse in resultCount gespeichert.
 *
 * @param <T>
 */
public class SearchResult<T extends Serializable> implements Serializable{

	private static final long serialVersionUID = -3557368180826617346L;
	private final Set<T> result;
	private final int resultCount;

	public SearchResult(Set<T> newResult, int newResultCount) {
		// Null is replaced by an empty set, so getResult never returns null.
		if(newResult==null) {
			result = Collections.<T>emptySet();
		} else {
			result = newResult;
		}
		// The count is stored as given and can be larger than the size of the set, for example
		// when only part of the hits is returned.
		resultCount = newResultCount;
	}

	public Set<T> getResult() {
		return result;
	}

	public int getResultCount() {
		return resultCount;
	}

}
