package de.belnevex.emps.server.admileoweb.search.data.result;

import java.io.Serializable;

/**
 * One filter of a filter category in a search result, with the number of hits it has and whether
 * it is selected.
 */
public class AdmileoSearchResultFilter implements Serializable {

	/**
	 * Fixed so that serialized filters stay readable as long as the fields do not change.
	 */
	private static final long serialVersionUID = -1736529487031876118L;

	private final String id;
	private final String title;
	private final boolean active;
	private final int count;

	/**
	 * No argument is checked; id and title may be null.
	 */
	public AdmileoSearchResultFilter(String id, String title, boolean active, int count) {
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
