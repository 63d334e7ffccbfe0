package de.belnevex.emps.server.admileoweb.search.data.result;

import java.util.List;

/**
 * What a search adapter shows for one hit: icon, title, information line, description and the
 * attribute lines. Title, information and description may be null.
 */
public class AdmileoSearchResultEntryAttributes {

	private final String iconUrl;
	private final String title;
	private final String information;
	private final String description;
	private final List<String> attributes;

	/**
	 * Only the icon URL is checked, and only by the builder. The list is kept as passed; the
	 * builder always hands over its own copy.
	 */
	public AdmileoSearchResultEntryAttributes(String iconUrl, String title, String information, String description, List<String> attributes) {
		this.iconUrl = iconUrl;
		this.title = title;
		this.information = information;
		this.description = description;
		this.attributes = attributes;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getInformation() {
		return information;
	}

	public String getDescription() {
		return description;
	}

	public List<String> getAttributes() {
		return attributes;
	}
}
