/*
 * Searches account elements on the dataserver and keeps the last result for the UI to read through
 * the getters. Search options are built lazily on the first getSearchOptions call: a first row of
 * field toggles, then one toggle per element type in rows of three. search derives the selected
 * fields and types from these toggles, queries the dataserver with a result cap and caches the
 * returned SearchResult. clear drops both the search string and the result, after which the
 * getters report an empty result.
 */
package de.belnevex.emps.base.ui.search.luceneSearch.model.konten;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.search.ToggleButtonModelSearchOption;
import de.belnevex.emps.base.ui.search.luceneSearch.model.ISearchModel;
import de.belnevex.emps.server.admileoweb.projekte.richclient.result.KontoSearchResultEntry;
import de.belnevex.emps.server.admileoweb.search.richclient.SearchResult;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoElementTyp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class KontoSearchModel implements ISearchModel<KontoSearchResultEntry, KontoElement> {
	/**
	 * Maximum number of entries requested from the dataserver per search.
	 */
	private static final int LIMIT_SEARCH_RESULTS = 2000;
	
	private final LauncherInterface launcher;
	
	/**
	 * Types outside this set get disabled, unselected toggles; the one-argument constructor allows
	 * every KontoElementTyp value.
	 */
	private final Set<KontoElementTyp> allowedTyps;

	private String searchingFor;
	/**
	 * Null after construction and after clear; every getter treats null as an empty result.
	 */
	private SearchResult<KontoSearchResultEntry> resultSet;

	/**
	 * Cached once built, so toggle states set by the user carry over to later searches.
	 */
	private List<List<? extends ToggleButtonModelSearchOption>> searchOptions;

	
	public KontoSearchModel(LauncherInterface launcher) {
		this(launcher, new HashSet<KontoElementTyp>(Arrays.asList(KontoElementTyp.values())));
	}
	
	public KontoSearchModel(LauncherInterface launcher, Set<KontoElementTyp> allowedTyps) {
		this.launcher = launcher;
		this.allowedTyps = allowedTyps;
	}
	
	@Override
	public String getTitle() {
		return tr("Kontosuche");
	}

	@Override
	public boolean search(String text) {
		// Stored first, so getLastSearchString and getExactSearchResult compare against this text.
		// Selected options whose filter object is a Boolean give the field names, and those whose
		// filter object is a KontoElementTyp give the types.
		this.searchingFor = text;
		
		// lade die zu suchenden Felder
		Set<String> searchInFields =
		        getSearchOptions().stream().flatMap(Collection::stream)
		        .filter(searchOption -> searchOption.isSelected())
		        .filter(searchOption -> searchOption.getFilterObject() instanceof Boolean)
		        .map(searchOption -> searchOption.getInternalName())
		        .collect(Collectors.toSet());
		
		// lade die zu Suchenden Typen
		Set<KontoElementTyp> searchInTypes =
		        getSearchOptions().stream().flatMap(Collection::stream)
		        .filter(searchOption -> searchOption.isSelected())
		        .filter(searchOption -> searchOption.getFilterObject() instanceof KontoElementTyp)
		        .map(searchOption -> (KontoElementTyp)searchOption.getFilterObject())
		        .collect(Collectors.toSet());
		
		// Null or empty text skips the server and stores an empty result with count 0. In both
		// cases true is returned, so the UI takes over and reads the getters.
		if(text != null && !text.isEmpty()) {
		    resultSet = launcher.getDataserver().searchKontoElement(text, LIMIT_SEARCH_RESULTS, searchInFields, searchInTypes);
		} else {
		    resultSet = new SearchResult<KontoSearchResultEntry>(Collections.emptyList(), 0);
		}
		
		return true;
	}

	@Override
	public void clear() {
		searchingFor = null;
		resultSet = null;
	}

	@Override
	public String getLastSearchString() {
		// Null is replaced by "" and stored, so the equalsIgnoreCase calls in getExactSearchResult
		// never start from null.
		if(searchingFor == null) {
			searchingFor = "";
		}
		return searchingFor;
	}

	@Override
	public List<KontoSearchResultEntry> getSearchResult() {
	    if(resultSet == null) {
	        return Collections.emptyList();
	    }
		// Returns a new list on each call, so callers can change it without touching the cached
		// result.
		return new ArrayList<>(resultSet.getResult());
	}

	@Override
	public KontoSearchResultEntry getExactSearchResult() {
		List<KontoSearchResultEntry> matches = new ArrayList<>();
		// Number matches are collected first, then name matches. Example: for "4711", an entry
		// whose number is "4711" and whose name differs is the single match and is returned. An
		// entry whose number and name are both "4711" is added twice, so the size is 2 and null is
		// returned.
		matches.addAll(getSearchResult().stream().filter(result -> getLastSearchString().equalsIgnoreCase(result.getKontoElementNummer())).collect(Collectors.toList()));
		matches.addAll(getSearchResult().stream().filter(result -> getLastSearchString().equalsIgnoreCase(result.getKontoElementName())).collect(Collectors.toList()));
		if(matches.size() == 1) {
			return matches.get(0);
		}
		
		return null; 
	}

	@Override
	public int getSearchResultSize() {
	    if(resultSet == null) {
	        return 0;
	    }
		// Reports the count carried by the SearchResult, not the size of the list.
		return resultSet.getResultCount();
	}

	@Override
	public KontoElement getRealObject(KontoSearchResultEntry element) {
	    if(element == null) {
	        return null;
	    }
	    // Loads the full object from the dataserver by the entry's id and casts it to
	    // KontoElement.
	    return (KontoElement) launcher.getDataserver().getObject(element.getKontoElementId());
	}

	@Override
	public List<List<? extends ToggleButtonModelSearchOption>> getSearchOptions() {
		if (searchOptions == null) {
		    searchOptions = new ArrayList<List<? extends ToggleButtonModelSearchOption>>();

			// Felder
		    List<ToggleButtonModelSearchOption> optionsByField = new ArrayList<>();
			// These internal names are what search sends to the dataserver as the fields to search
			// in.
			optionsByField.add(new ToggleButtonModelSearchOption("keNummer", tr("Feld: Kontonummer"), true));
			optionsByField.add(new ToggleButtonModelSearchOption("keName", tr("Feld: Kontoname"), true));
			optionsByField.add(new ToggleButtonModelSearchOption("keKontoklasse", tr("Feld: Kontoklasse"), true));
			searchOptions.add(optionsByField);
			
			// Typen
			List<KontoElementTyp> kontoElementTypen = Arrays.asList(KontoElementTyp.values());
            // One toggle per KontoElementTyp value, in enum order. A type missing from allowedTyps
            // is created disabled.
            List<ToggleButtonModelSearchOption> optionsByType =
			        kontoElementTypen.stream()
    			        .map(typ -> createToggleButton(typ, allowedTyps.contains(typ)))
    			        .collect(Collectors.toList());
            
            // immer 3 Typen in einer Zeile
            AtomicInteger count = new AtomicInteger(0);
            // Example: with seven types, rows of 3, 3 and 1 are added, the last one by the check
            // after the loop.
            List<ToggleButtonModelSearchOption> tempList = new ArrayList<>();
            optionsByType.stream().forEach(option -> {
                tempList.add(option);
                if(count.incrementAndGet() % 3 == 0) {
                    // A copy is added because tempList is cleared and reused for the next row.
                    searchOptions.add(new ArrayList<>(tempList));
                    tempList.clear();
                }
            });
            if(!tempList.isEmpty()) {
                searchOptions.add(new ArrayList<>(tempList));
            }
		}
		return searchOptions;
	}
	
	private ToggleButtonModelSearchOption createToggleButton(KontoElementTyp typ, boolean enabled) {
        final String bezeichnung = tr("Typ") + ": " + typ.getBezeichnung();
        // The enum constant itself becomes the filter object, which is how search recognises this
        // option as a type.
        final ToggleButtonModelSearchOption button = new ToggleButtonModelSearchOption(typ.name(), bezeichnung, typ);
        // A disabled type is also deselected, so the isSelected filter in search leaves it out.
        if(!enabled) {
            button.setEnabled(false);
            button.setSelected(false);
            button.setOverrided(false);
        }
        return button;
    }

    @Override
    public List<List<? extends ToggleButtonModelSearchOption>> getDisplayOptions() {
        return Collections.emptyList();
    }
	
	/**
	 * Translates titles and labels through the launcher's translator.
	 */
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
