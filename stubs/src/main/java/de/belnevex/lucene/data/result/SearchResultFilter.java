// Replacement for the maker's search library class de.belnevex.lucene.data.result.SearchResultFilter (not available): a filter value of a result, with its label, whether it is chosen, and the number of hits with it.
package de.belnevex.lucene.data.result;

public class SearchResultFilter {
	private final String id;
	private final String title;
	private final boolean active;
	private final int count;

	public SearchResultFilter(String id, String title, boolean active, int count) {
		this.id = id;
		this.title = title;
		this.active = active;
		this.count = count;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public boolean isActive() {
		return active;
	}

	public int getCount() {
		return count;
	}
}
