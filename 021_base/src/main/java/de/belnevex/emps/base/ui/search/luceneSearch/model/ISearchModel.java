package de.belnevex.emps.base.ui.search.luceneSearch.model;

import de.belnevex.emps.base.ui.search.ToggleButtonModelSearchOption;

import java.util.List;

public interface ISearchModel<TableRowType, ResultType> {
	/**
	 * Der Titel der Suche
	 * @return Z.B. "Kontosuche"
	 */
	public String getTitle();
	
	/**
	 * Gibt an, ob nach einer Suche das User Interface übernehmen soll.
	 * Eine "Selbstbedienung der UI-Elemente" ist dadurch möglich.
	 * 
	 * Die UI-Elemente nutzen dann die getter:
	 * - getLastSearchString()
	 * - getSearchResult()
	 * - getExactSearchResult()
	 * - getSearchResultSize()
	 * 
	 * @param searchString Der in die UI eingetragene String
	 * @return true -> Es findet eine Selbstbedienung der UI-Elemente statt
	 */
	public boolean search(String searchString);
	
	/**
	 * Resets the model to the state before any search; afterwards getLastSearchString() yields an
	 * empty string and result getters must report nothing.
	 */
	public void clear();
	
	/**
	 * Der Nutzer kann denn letzten Suchstring abrufen und sich ggf. diesen in den internen Suchstring Copieren/Ändern und hier als Suchstring zurückgeben.
	 */
	public String getLastSearchString();
	
	/**
	 * Muss gecached werden!
	 */
	public List<TableRowType> getSearchResult();
	
	/**
	 * Es wurde ein Wert gefunden, welcher als alleiniges Suchergebnis gewertet werden kann.
	 * Gibt es kein eindeutiges Ergebnis, dann wird null zurückgegeben. 
	 */
	public TableRowType getExactSearchResult();
	
	/**
	 * Number reported for the last search, which need not equal getSearchResult().size() when
	 * results are limited.
	 */
	public int getSearchResultSize();
	
	/**
	 * Wird für die SearchResultCellRender verwendet, damit Objekte anders angezeigt werden können, wenn der Nutzer sie nicht bearbeiten darf.
	 * Default: True, da sonst für ALLEs welches overriden werden muss!
	 */
	public default boolean userHasRights(TableRowType element) {
		return true;
	}
	
	/**
	 * Maps a table row back to the domain object it stands for.
	 */
	public ResultType getRealObject(TableRowType element);
	
	/**
	 * Each inner list is one group of toggle options, laid out as one row in the UI.
	 */
	public List<List<? extends ToggleButtonModelSearchOption>> getSearchOptions();
	
	public List<List<? extends ToggleButtonModelSearchOption>> getDisplayOptions();
}
