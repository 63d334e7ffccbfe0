package de.belnevex.emps.server.exceptions;

/**
 * Wird geworfen, falls eine Anfrage zu viele Ergebnisse liefert
 */
public class TooManyResultsException extends MeisException {
	private static final long serialVersionUID = 498282211504557929L;

	private final int limit;
	private final int hits;

	/**
	 * No message is set, so callers must read limit and hits to report the cause.
	 */
	public TooManyResultsException(int limit, int hits) {
		this.limit = limit;
		this.hits = hits;
	}

	public int getLimit() {
		return limit;
	}

	public int getHits() {
		return hits;
	}
}
