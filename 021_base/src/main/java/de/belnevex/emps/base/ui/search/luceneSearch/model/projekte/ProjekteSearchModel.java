/*
 * Runs the project search. It builds groups of toggle options, turns the selected ones into a set
 * of field names and sends the text to the dataserver's searchProjektKnoten, with a cap of 2,000
 * hits and the optional Ordnungsknoten. It keeps the returned hits and the reported total for the
 * view. The option groups are created lazily on first access and reused, so search reads the live
 * selection state of the same toggle models the UI shows. The result list is created once,
 * refilled in place by search and emptied by clear. Entries are mapped back to real ProjektKnoten
 * objects through the dataserver by their id.
 */
package de.belnevex.emps.base.ui.search.luceneSearch.model.projekte;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.search.ToggleButtonModelSearchOption;
import de.belnevex.emps.base.ui.search.luceneSearch.model.ISearchModel;
import de.belnevex.emps.server.admileoweb.projekte.richclient.result.ProjektSearchResultEntry;
import de.belnevex.emps.server.admileoweb.search.richclient.SearchResult;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjekteSearchModel implements ISearchModel<ProjektSearchResultEntry, ProjektKnoten> {

	private static final Logger log = LoggerFactory.getLogger(ProjekteSearchModel.class);

	/**
	 * Maximale Anzahl der Ergebnisse, die vom Server angefordert werden.
	 */
	private static final int LIMIT_SEARCH_RESULTS = 2_000;

	/**
	 * Source of the dataserver for searching and object lookup, and of the translator for the
	 * title and option labels.
	 */
	private final LauncherInterface launcher;

	/** Gibt an, ob die Suchoptionen für Projektelemente eingeblendet werden. */
	private final boolean withPse;

	/** Gibt an, ob die Suchoptionen für Arbeitspakete eingeblendet werden. */
	private final boolean withAp;

	/** Gibt an, ob die Suchoptionen für Zuordnungen von Arbeitspaketen zu Personen eingeblendet werden. */
	private final boolean withApzPerson;

	/** Gibt an, ob die Suchoptionen für Zuordnungen von Arbeitspaketen zu Teams eingeblendet werden. */
	private final boolean withApzTeam;

	/** Optionaler Ordnungsknoten, der an die Suche übergeben wird. */
	private final Ordnungsknoten ordnungsknoten;

	/**
	 * Created on the first getSearchResult call and afterwards only cleared and refilled, so a
	 * reference handed out earlier keeps seeing the current hits.
	 */
	private List<ProjektSearchResultEntry> resultList;

	/** Die tatsächliche Anzahl der gefundenen Ergebnisse. */
	private int realResultSize;

	/**
	 * Text of the last search. It is null until a search runs and again after clear, and
	 * getLastSearchString turns that null into an empty string.
	 */
	private String searchingFor;

	/**
	 * Built once by getSearchOptions, with one inner list for each enabled option group.
	 */
	private List<List<? extends ToggleButtonModelSearchOption>> searchOptions;

	/**
	 * Standardkonstruktor
	 *
	 * @param launcher Launcher Interface
	 */
	public ProjekteSearchModel(LauncherInterface launcher) {
		// Enables all four option groups and passes no Ordnungsknoten.
		this(launcher, true, true, true, true);
	}

	/**
	 * Konstruktor ohne Ordnungsknoten
	 *
	 * @param launcher Launcher Interface
	 */
	public ProjekteSearchModel(LauncherInterface launcher, boolean withPse, boolean withAp, boolean withApzPerson, boolean withApzTeam) {
		this(launcher, withPse, withAp, withApzPerson, withApzTeam, null);
	}


	/**
	 * Konstruktor
	 *
	 * @param launcher Launcher Interface
	 */
	public ProjekteSearchModel(LauncherInterface launcher, boolean withPse, boolean withAp, boolean withApzPerson, boolean withApzTeam, Ordnungsknoten ordnungsknoten) {

		this.launcher = launcher;
		this.withPse = withPse;
		this.withAp = withAp;
		this.withApzPerson = withApzPerson;
		this.withApzTeam = withApzTeam;
		this.ordnungsknoten = ordnungsknoten;
		this.realResultSize = 0;
	}

	@Override
	public String getTitle() {
		return tr("Projektsuche");
	}

	/**
	 * Sucht in den ausgewählten Feldern nach dem eingegebenen Text.
	 */
	@Override
	public boolean search(String text) {

		// Only options whose filter object is a Boolean count. The Alle/Keine toggles are built
		// with null, so they never reach the server as field names. Example: with only the
		// Arbeitspaket group enabled and just apNummer selected, the set is {apNummer}.
		Set<String> searchingInFields = new HashSet<>();

		// Going through getSearchOptions builds the groups if the UI has not yet done so, so a
		// search can run before the options are shown.
		getSearchOptions().stream().forEach(column -> {
			searchingInFields.addAll(column
					.stream()
					.filter(searchOption -> searchOption.isSelected())
					.filter(searchOption -> searchOption.getFilterObject() instanceof Boolean)
					.map(searchOption -> searchOption.getInternalName())
					.collect(Collectors.toSet()));
		});

		log.info("Search in fields: " + searchingInFields.stream().collect(Collectors.joining(", ")));

		SearchResult<ProjektSearchResultEntry> resultSet;

		// Null or empty text skips the server call and yields an empty result with count 0, which
		// clears the hits without a round trip.
		if (text != null && !text.isEmpty()) {
			// The 2,000 cap is sent with the request; the total count the server reports is stored
			// apart from the returned list.
			resultSet = launcher.getDataserver().getPM().searchProjektKnoten(text, LIMIT_SEARCH_RESULTS, searchingInFields, ordnungsknoten);
		} else {
			resultSet = new SearchResult<>(Collections.<ProjektSearchResultEntry>emptyList(), 0);
		}

		// Clearing before adding replaces the previous hits instead of appending to them.
		getSearchResult().clear(); // Alte Ergebnisse entfernen.
		getSearchResult().addAll(resultSet.getResult()); // Neue Ergebnisse hinzufügen.
		// The size is taken from the result set's count, not from the list length, and
		// getSearchResultSize returns this value.
		setSearchResultSize(resultSet.getResultCount());

		searchingFor = text;
		// Returns true on every path, the empty-text case included.
		return true;
	}

	@Override
	public void clear() {
		searchingFor = null;
		getSearchResult().clear();
		setSearchResultSize(0);
	}

	@Override
	public String getLastSearchString() {
		// A missing text becomes an empty string and is stored, so later calls return the same
		// value.
		if (searchingFor == null) {
			searchingFor = "";
		}

		return searchingFor;
	}

	@Override
	public List<ProjektSearchResultEntry> getSearchResult() {
		if (resultList == null) {
			resultList = new ArrayList<>();
		}

		return resultList;
	}

	@Override
	public ProjektSearchResultEntry getExactSearchResult() {
		// No single exact hit is ever chosen; the result is null.
		return null;
	}

	@Override
	public int getSearchResultSize() {
		return realResultSize;
	}

	private void setSearchResultSize(int size) {
		this.realResultSize = size;
	}

	@Override
	public boolean userHasRights(ProjektSearchResultEntry element) {
		// A null element counts as having no rights. Otherwise the answer is the same availability
		// flag the table model uses to gray out rows.
		if (element == null) {
			return false;
		}

		return element.isProjektKnotenAvailable();
	}

	@Override
	public ProjektKnoten getRealObject(ProjektSearchResultEntry element) {
		if (element == null) {
			return null;
		}

		// Loads the object for the entry's id from the dataserver; the cast throws
		// ClassCastException if that object is not a ProjektKnoten.
		return (ProjektKnoten) launcher.getDataserver().getObject(element.getProjektKnotenId());
	}

	@Override
	public List<List<? extends ToggleButtonModelSearchOption>> getSearchOptions() {
		// Groups are built only on the first call. The flags are final, so later calls return the
		// same list and the same toggle models.
		if (searchOptions == null) {
			searchOptions = new ArrayList<>();

			if (withPse) {
				List<ToggleButtonModelSearchOption> optionAttributes = new ArrayList<>();

				optionAttributes.add(new ToggleButtonModelSearchOption("peNummer", tr("Projektelement: Suche in Nummer"), Boolean.TRUE));
				optionAttributes.add(new ToggleButtonModelSearchOption("peName", tr("Projektelement: Suche in Name"), Boolean.TRUE));
				optionAttributes.add(new ToggleButtonModelSearchOption("peNameErweitert", tr("Projektelement: Suche in erweitertem Namen"), Boolean.TRUE));

				// Option: Alle / Keine
				ToggleButtonModelSearchOption optionGenerell = new ToggleButtonModelSearchOption("ALL_PROJEKTELEMENTE", launcher.getTranslator().translate("Projektelemente"), null);
				// Toggling the group switch gives every field option of the group the same
				// selected and enabled state. Deselecting it therefore unchecks and disables those
				// fields, and they drop out of the next search.
				optionGenerell.addItemListener(itemEvent -> {
					optionAttributes.stream().forEach(button -> {
						button.setSelected(optionGenerell.isSelected());
						button.setEnabled(optionGenerell.isSelected());
					});
				});

				// The group switch goes first and its field options follow, so each inner list
				// starts with its Alle/Keine toggle.
				List<ToggleButtonModelSearchOption> options = new ArrayList<>();
				options.add(optionGenerell);
				options.addAll(optionAttributes);

				this.searchOptions.add(options);
			}

			// The remaining groups repeat the same pattern with their own internal field names,
			// and these names are the strings sent to the server.
			if (withAp) {
				List<ToggleButtonModelSearchOption> optionAttributes = new ArrayList<>();

				optionAttributes.add(new ToggleButtonModelSearchOption("apNummer", tr("Arbeitspaket: Suche in Nummer"), Boolean.TRUE));
				optionAttributes.add(new ToggleButtonModelSearchOption("apName", tr("Arbeitspaket: Suche in Name"), Boolean.TRUE));

				// Option: Alle / Keine
				ToggleButtonModelSearchOption optionGenerell = new ToggleButtonModelSearchOption("ALL_ARBEITSPAKETE", launcher.getTranslator().translate("Arbeitspakete"), null);
				optionGenerell.addItemListener(itemEvent -> {
					optionAttributes.stream().forEach(button -> {
						button.setSelected(optionGenerell.isSelected());
						button.setEnabled(optionGenerell.isSelected());
					});
				});

				List<ToggleButtonModelSearchOption> options = new ArrayList<>();
				options.add(optionGenerell);
				options.addAll(optionAttributes);

				this.searchOptions.add(options);
			}

			if (withApzPerson) {
				List<ToggleButtonModelSearchOption> optionAttributes = new ArrayList<>();

				optionAttributes.add(new ToggleButtonModelSearchOption("apzPersonAPNummer", tr("Zuordnung (Person): Suche nach Arbeitspaket-Nummer"), Boolean.TRUE));
				optionAttributes.add(new ToggleButtonModelSearchOption("apzPersonAPName", tr("Zuordnung (Person): Suche nach Arbeitspaket-Name"), Boolean.TRUE));
				optionAttributes.add(new ToggleButtonModelSearchOption("apzPersonName", tr("Zuordnung (Person): Suche nach Name der Person"), Boolean.TRUE));

				// Option: Alle / Keine
				ToggleButtonModelSearchOption optionGenerell = new ToggleButtonModelSearchOption("ALL_ZUORDNUNGEN_PERSON", launcher.getTranslator().translate("Zuordnungen (Personen)"), null);
				optionGenerell.addItemListener(itemEvent -> {
					optionAttributes.stream().forEach(button -> {
						button.setSelected(optionGenerell.isSelected());
						button.setEnabled(optionGenerell.isSelected());
					});
				});

				List<ToggleButtonModelSearchOption> options = new ArrayList<>();
				options.add(optionGenerell);
				options.addAll(optionAttributes);

				this.searchOptions.add(options);
			}

			if (withApzTeam) {
				List<ToggleButtonModelSearchOption> optionAttributes = new ArrayList<>();

				optionAttributes.add(new ToggleButtonModelSearchOption("apzTeamAPNummer", tr("Zuordnung (Team): Suche nach Arbeitspaket-Nummer"), Boolean.TRUE));
				optionAttributes.add(new ToggleButtonModelSearchOption("apzTeamAPName", tr("Zuordnung (Team): Suche nach Arbeitspaket-Name"), Boolean.TRUE));
				optionAttributes.add(new ToggleButtonModelSearchOption("apzTeamName", tr("Zuordnung (Team): Suche nach Name des Teams"), Boolean.TRUE));

				// Option: Alle / Keine
				ToggleButtonModelSearchOption optionGenerell = new ToggleButtonModelSearchOption("ALL_ZUORDNUNGEN_TEAM", launcher.getTranslator().translate("Zuordnungen (Teams)"), null);
				optionGenerell.addItemListener(itemEvent -> {
					optionAttributes.stream().forEach(button -> {
						button.setSelected(optionGenerell.isSelected());
						button.setEnabled(optionGenerell.isSelected());
					});
				});

				List<ToggleButtonModelSearchOption> options = new ArrayList<>();
				options.add(optionGenerell);
				options.addAll(optionAttributes);

				this.searchOptions.add(options);
			}
		}

		return searchOptions;
	}

	@Override
	public List<List<? extends ToggleButtonModelSearchOption>> getDisplayOptions() {
		// No display options are offered; the returned empty list cannot be modified.
		return Collections.emptyList();
	}

	/**
	 * Translates through the launcher on each call, the same way the table model does.
	 */
	private String tr(final String text) {
		return launcher.getTranslator().translate(text);
	}
}
