/*
 * Gathers the display parts of one hit step by step and hands them over as an
 * AdmileoSearchResultEntryAttributes. The setters overwrite the value, while addAttribute appends.
 * Only the icon URL is required at build time.
 */
package de.belnevex.emps.server.admileoweb.search.data.result;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects what a search adapter shows for one hit. The icon URL must be set and not null.
 */
public class AdmileoSearchResultEntryAttributesBuilder {

	private String iconUrl;
	private String title;
	private String information;
	private String description;
	/**
	 * Keeps attribute lines in the order they were added, including duplicates.
	 */
	private final List<String> attributes = new ArrayList<>();

	public AdmileoSearchResultEntryAttributesBuilder iconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
		return this;
	}

	public AdmileoSearchResultEntryAttributesBuilder title(String title) {
		this.title = title;
		return this;
	}

	public AdmileoSearchResultEntryAttributesBuilder information(String information) {
		this.information = information;
		return this;
	}

	public AdmileoSearchResultEntryAttributesBuilder description(String description) {
		this.description = description;
		return this;
	}

	public AdmileoSearchResultEntryAttributesBuilder addAttribute(String attribute) {
		attributes.add(attribute);
		return this;
	}

	/** Throws NullPointerException without an icon URL. */
	public AdmileoSearchResultEntryAttributes build() {
		if (iconUrl == null) {
			throw new NullPointerException("invalid icon url");
		}
		// Passes a copy of the list, so calling addAttribute after build leaves built objects
		// unchanged; the builder can go on and build again.
		return new AdmileoSearchResultEntryAttributes(iconUrl, title, information, description, new ArrayList<>(attributes));
	}
}
