/*
 * Runs the account search: it turns the user's toggle selections into a set of fields and a set of
 * types, queries the data server with the search text, and keeps the last text and result for the
 * table and for exact-match lookup. The toggle options are built on the first call to
 * getSearchOptions and then cached, and search() reads their current selection on every run. Types
 * outside allowedTyps get toggles that start disabled and unselected, so they stay out of the type
 * filter. After clear(), the accessors report an empty search until the next search() call.
 */
package de.belnevex.emps.base.ui.search.luceneSearch.model.konten;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.search.ToggleButtonModelSearchOption;
import de.belnevex.emps.base.ui.search.luceneSearch.model.ISearchModel;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoElementTyp;
import de.belnevex.emps.server.search.result.SearchResult;
import de.belnevex.emps.server.search.result.konto.KontoSearchResultEntry;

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
	 * Passed to the server as the cap on returned entries; the count reported by
	 * getSearchResultSize comes from the SearchResult separately from its list.
	 */
	private static final int LIMIT_SEARCH_RESULTS = 2000;

	private SearchResult<KontoSearchResultEntry> resultSet;

	private final LauncherInterface launcher;

	/**
	 * Only decides which type toggles start enabled and selected; it is not applied to the search
	 * itself.
	 */
	private final Set<KontoElementTyp> allowedTyps;

	private String searchingFor;

	private List<List<? extends ToggleButtonModelSearchOption>> searchOptions;

	public KontoSearchModel(final LauncherInterface launcher) {
		// The default allows every KontoElementTyp.
		this(launcher, new HashSet<>(Arrays.asList(KontoElementTyp.values())));
	}

	public KontoSearchModel(final LauncherInterface launcher, final Set<KontoElementTyp> allowedTyps) {
		this.launcher = launcher;
		this.allowedTyps = allowedTyps;
	}

	@Override
	public String getTitle() {
		return tr("Kontosuche");
	}

	@Override
	public boolean search(final String text) {
		searchingFor = text;

		// Options whose filter object is a Boolean are the field toggles, and their internal names
		// (keNummer, keName, keKontoklasse) form the set of fields to search; only selected ones
		// count, so deselecting every field passes an empty set.
		final Set<String> searchInFields = getSearchOptions().stream().flatMap(Collection::stream).filter(searchOption -> searchOption.isSelected()).filter(searchOption -> searchOption.getFilterObject() instanceof Boolean).map(searchOption -> searchOption.getInternalName()).collect(Collectors.toSet());
		// Options whose filter object is a KontoElementTyp are the type toggles; the selected ones
		// are cast back to their type.
		final Set<KontoElementTyp> searchInTypes = getSearchOptions().stream().flatMap(Collection::stream).filter(searchOption -> searchOption.isSelected()).filter(searchOption -> searchOption.getFilterObject() instanceof KontoElementTyp).map(searchOption -> (KontoElementTyp) searchOption.getFilterObject())
				.collect(Collectors.toSet());

		// Null or empty text skips the server call and stores an empty result with count 0, so the
		// previous result is not left in place.
		if (text != null && !text.isEmpty()) {
			resultSet = launcher.getDataserver().searchKontoElement(text, LIMIT_SEARCH_RESULTS, searchInFields, searchInTypes);
		}
		else {
			resultSet = new SearchResult<>(Collections.emptySet(), 0);
		}

		// Always reports success, whether or not the server returned any entries.
		return true;
	}

	@Override
	public void clear() {
		searchingFor = null;
		resultSet = null;
	}

	@Override
	public String getLastSearchString() {
		// Replaces null with an empty string and keeps it, so callers such as getExactSearchResult
		// never get null, and after clear() this returns an empty string.
		if (searchingFor == null) {
			searchingFor = "";
		}
		return searchingFor;
	}

	@Override
	public List<KontoSearchResultEntry> getSearchResult() {
		if (resultSet == null) {
			return Collections.emptyList();
		}

		// Returns a fresh copy on every call, so callers can change the list without touching the
		// stored result.
		return new ArrayList<>(resultSet.getResult());
	}

	@Override
	public KontoSearchResultEntry getExactSearchResult() {
		final List<KontoSearchResultEntry> matches = new ArrayList<>();

		// Number matches are collected first, then name matches, both ignoring case; an entry
		// whose number and name both equal the text is added twice. Example: for the text 100, one
		// entry numbered 100 and another named 100 give two matches, so the method returns null.
		matches.addAll(getSearchResult().stream().filter(result -> getLastSearchString().equalsIgnoreCase(result.getKontoElementNummer())).collect(Collectors.toList()));
		matches.addAll(getSearchResult().stream().filter(result -> getLastSearchString().equalsIgnoreCase(result.getKontoElementName())).collect(Collectors.toList()));

		// Only a single unambiguous match is returned; no match or several matches give null.
		if (matches.size() == 1) {
			return matches.get(0);
		}

		return null;
	}

	@Override
	public int getSearchResultSize() {
		if (resultSet == null) {
			return 0;
		}

		// Uses the count stored in the SearchResult rather than the size of its list.
		return resultSet.getResultCount();
	}

	@Override
	public KontoElement getRealObject(final KontoSearchResultEntry element) {
		if (element == null) {
			return null;
		}
		// Loads the full object from the data server by the entry's id; the cast assumes the id
		// refers to a KontoElement.
		return (KontoElement) launcher.getDataserver().getObject(element.getKontoElementId());
	}

	@Override
	public List<List<? extends ToggleButtonModelSearchOption>> getSearchOptions() {
		// Built once and cached, so later calls return the same option objects and their selection
		// carries over from one search to the next.
		if (searchOptions == null) {
			searchOptions = new ArrayList<>();

			final List<ToggleButtonModelSearchOption> optionsByField = new ArrayList<>();

			// Boolean.TRUE as the filter object is what search() uses to treat these three options
			// as field options.
			optionsByField.add(new ToggleButtonModelSearchOption("keNummer", tr("Feld: Kontonummer"), Boolean.TRUE));
			optionsByField.add(new ToggleButtonModelSearchOption("keName", tr("Feld: Kontoname"), Boolean.TRUE));
			optionsByField.add(new ToggleButtonModelSearchOption("keKontoklasse", tr("Feld: Kontoklasse"), Boolean.TRUE));

			searchOptions.add(optionsByField);

			final List<KontoElementTyp> kontoElementTypen = Arrays.asList(KontoElementTyp.values());
			// One toggle per KontoElementTyp, in enum order, each enabled only if its type is in
			// allowedTyps.
			final List<ToggleButtonModelSearchOption> optionsByType = kontoElementTypen.stream().map(typ -> createToggleButton(typ, allowedTyps.contains(typ))).collect(Collectors.toList());

			// The counter is an AtomicInteger because the lambda cannot change a local int. Every
			// third option closes a row, so seven types would give rows of three, three and one.
			final AtomicInteger count = new AtomicInteger(0);
			final List<ToggleButtonModelSearchOption> tempList = new ArrayList<>();
			optionsByType.stream().forEach(option -> {
				tempList.add(option);

				if ((count.incrementAndGet() % 3) == 0) {
					// A copy is added because tempList is cleared and reused for the next row.
					searchOptions.add(new ArrayList<>(tempList));
					tempList.clear();
				}
			});

			// Adds the last, shorter row when the number of types is not a multiple of three.
			if (!tempList.isEmpty()) {
				searchOptions.add(new ArrayList<>(tempList));
			}
		}

		return searchOptions;
	}

	private ToggleButtonModelSearchOption createToggleButton(final KontoElementTyp typ, final boolean enabled) {
		// The label is the translated word for type, a colon and the type's Bezeichnung.
		final String bezeichnung = tr("Typ") + ": " + typ.getBezeichnung();
		final ToggleButtonModelSearchOption button = new ToggleButtonModelSearchOption(typ.name(), bezeichnung, typ);

		// Types that are not allowed are disabled and deselected, so search() leaves them out of
		// the type filter.
		if (!enabled) {
			button.setEnabled(false);
			button.setSelected(false);
			button.setOverrided(false);
		}

		return button;
	}

	@Override
	public List<List<? extends ToggleButtonModelSearchOption>> getDisplayOptions() {
		// Account search has no display options.
		return Collections.emptyList();
	}

	private String tr(final String text) {
		return launcher.getTranslator().translate(text);
	}
}
