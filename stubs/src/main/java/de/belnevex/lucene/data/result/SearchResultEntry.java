// Replacement for the maker's search library class de.belnevex.lucene.data.result.SearchResultEntry (not available): one hit: the object id, its type and score.
package de.belnevex.lucene.data.result;

public class SearchResultEntry {
	private final Long id;
	private final String type;
	private final float score;

	public SearchResultEntry(Long id, String type, float score) {
		this.id = id;
		this.type = type;
		this.score = score;
	}

	public Long getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public float getScore() {
		return score;
	}

	/** The hit as "type:id". */
	public String getValue() {
		return type + ":" + id;
	}
}
