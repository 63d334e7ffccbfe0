/*
 * Holds the search settings that the search panel builds: whether to match by number or by text,
 * the text itself, and the list of query types to look for. Each isSearchFor method scans that
 * list and reports whether any type in it answers true to the matching type flag, so the list is
 * the single source for those answers.
 */
package de.belnevex.emps.aam.gui;

import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *         Konfigurationsklasse für die sich ergebende Suchanfrage aus dem
 *         Suchpanel.
 */
public class SearchProjectQueryKonfig {
	/**
	 * Defaults to true, so a new configuration matches by number until told otherwise.
	 */
	private boolean searchByNumber = true;
	/**
	 * Starts as an empty list; addTypeToFind filters what goes in, while setTypesToFind replaces
	 * the whole list without filtering.
	 */
	private List<ProjectQueryType> typesToFind;
	private String searchString;

	public SearchProjectQueryKonfig() {
		this.typesToFind = new ArrayList<ProjectQueryType>();
	}

	// --------------------------------
	// get
	// --------------------------------
	// -------------------------------- isSearchForXYZ..
	public boolean isSearchForAnfrage() {
		// True as soon as one entry is an Anfrage type, and an empty list gives false. The other
		// isSearchFor methods run the same scan with their own flag.
		boolean result = false;
		for (ProjectQueryType type : typesToFind) {
			if (type.isAnfrage()) {
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean isSearchForQuali() {
		boolean result = false;
		for (ProjectQueryType type : typesToFind) {
			if (type.isQualitaet()) {
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean isSearchForInterneAenderung() {
		boolean result = false;
		for (ProjectQueryType type : typesToFind) {
			if (type.isInterneAenderung()) {
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean isSearchForMehrung() {
		boolean result = false;
		for (ProjectQueryType type : typesToFind) {
			if (type.isMehrung()) {
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean isSearchForMinderung() {
		boolean result = false;
		for (ProjectQueryType type : typesToFind) {
			if (type.isMinderung()) {
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean isSearchForClaim() {
		boolean result = false;
		for (ProjectQueryType type : typesToFind) {
			if (type.isClaim()) {
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean isSearchForRisiko() {
		boolean result = false;
		for (ProjectQueryType type : typesToFind) {
			if (type.isRisiko()) {
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean isSearchForChance() {
		boolean result = false;
		for (ProjectQueryType type : typesToFind) {
			if (type.isChance()) {
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean isSearchByNumber() {
		return searchByNumber;
	}

	public void setSearchByNumber(boolean searchByNumber) {
		this.searchByNumber = searchByNumber;
	}

	public List<ProjectQueryType> getTypesToFind() {
		// An empty selection is reported as null rather than as an empty list, so callers must
		// check for null.
		return typesToFind.isEmpty() ? null : typesToFind;
	}

	public void addTypeToFind(ProjectQueryType type) {
		// Inactive types are dropped without notice; duplicates are not checked, so adding one
		// type twice lists it twice.
		if (type.isActive()) {
			this.typesToFind.add(type);
		}
	}

	public void removeTypeToFind(ProjectQueryType type) {
		this.typesToFind.remove(type);
	}

	public void setTypesToFind(List<ProjectQueryType> typesToFind) {
		this.typesToFind = typesToFind;
	}

	public String getSearchString() {
		return searchString;
	}

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}
}
