/*
 * Upper part of the search dialog: a search text field above a collapsible tree node titled
 * "Erweiterte Einstellungen" that holds a SearchOptionPanel. The option panel is built from two
 * lists of option groups (search options and display options) and from stored toggle states read
 * from the "SEARCHOPTION" properties under a given id. Each setter swaps one list and rebuilds the
 * option panel, replacing the tree's only node. Before any setter runs, both lists are empty and
 * the states come from the id "defaultID".
 */
package de.belnevex.emps.base.ui.search.luceneSearch.view.panels;

import de.belnevex.base.ui.ComponentTreeWithRightPadding;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.search.SearchOptionPanel;
import de.belnevex.emps.base.ui.search.StoredStates;
import de.belnevex.emps.base.ui.search.ToggleButtonModelSearchOption;

import java.awt.Window;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Suchpanel von {@link de.belnevex.emps.base.ui.search.luceneSearch.view.SearchDialog}<br>
 */
public class SearchDialogSearchPanel extends JMABPanel {
	private static final long serialVersionUID = 3395696635704955542L;

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;
	private JxSearchField searchField;
	private ComponentTreeWithRightPadding seachOptionsComponentTree;
	private SearchOptionPanel searchOptionsPanel;
	/**
	 * Each inner list is one group of toggle options; it defaults to an empty list until
	 * setSearchOptions is called.
	 */
	private List<List<? extends ToggleButtonModelSearchOption>> searchOptions;
	private List<List<? extends ToggleButtonModelSearchOption>> displayOptions;

	public SearchDialogSearchPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface, Window window) {
		super(launcherInterface);
		this.launcher = launcherInterface;
		this.module = moduleInterface;
		this.window = window;
		initPanel();
	}

	private void initPanel() {
		// One stretching column between zero-width margins. The rows are the search field, the
		// option tree and a stretching filler, also framed by zero-height margins.
		setLayout(new JxTableLayout(new double[][] {
				{ 0, JxTableLayout.FILL, 0 },
				{ 0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL, 0 } }));
		add(getSearchField(), "1,1");
		add(getSeachOptionsComponentTree(), "1,2");
	}

	public JxSearchField getSearchField() {
		if (searchField == null) {
			searchField = new JxSearchField(launcher, "", 1);
		}
		return searchField;
	}

	private ComponentTreeWithRightPadding getSeachOptionsComponentTree() {
		if (seachOptionsComponentTree == null) {
			// The id joins the module name and this class's name, so the tree's stored state is
			// kept separately per module.
			final String id = module.getModuleName() + getClass().getCanonicalName();
			final Properties properties = launcher.getPropertiesForModule("COMPONENTTREE");
			seachOptionsComponentTree = new ComponentTreeWithRightPadding(launcher, id, properties);
			// The tree must already be assigned at this point. Building the option panel calls
			// getSeachOptionsComponentTree again, and with the field still null that call would
			// recurse without end.
			getSearchOptionsPanel();
		}
		return seachOptionsComponentTree;
	}

	private SearchOptionPanel getSearchOptionsPanel() {
		if (searchOptionsPanel == null) {
			updateSearchOptionsPanel("defaultID");
		}
		return searchOptionsPanel;
	}

	/**
	 * Each call creates a new StoredStates and a new SearchOptionPanel, and the old panel is
	 * dropped along with the tree's previous node.
	 */
	private void updateSearchOptionsPanel(final String storedStatedsId) {
		final StoredStates zustaende = new StoredStates(launcher.getPropertiesForModule("SEARCHOPTION"), storedStatedsId);
		zustaende.updateStoredStatesFromProperties();
		searchOptionsPanel = new SearchOptionPanel(launcher, launcher, window,
				getSearchOptions(), getDisplayOptions(), zustaende);
		getSeachOptionsComponentTree().removeAllNodes();
		getSeachOptionsComponentTree().addNode(tr("Erweiterte Einstellungen"), searchOptionsPanel);
		getSeachOptionsComponentTree().updateGruppenleisten();
	}

	private List<List<? extends ToggleButtonModelSearchOption>> getSearchOptions() {
		if (searchOptions == null) {
			// An immutable empty list, so no group is shown until a setter supplies one.
			searchOptions = Collections.emptyList();
		}
		return searchOptions;
	}

	public void setSearchOptions(final List<List<? extends ToggleButtonModelSearchOption>> searchOptions,
			final String storedStatedsId) {
		// The display options are kept as they are. The rebuilt panel uses storedStatedsId, so
		// when both setters are called, the panel uses the id of the last call.
		this.searchOptions = searchOptions;
		updateSearchOptionsPanel(storedStatedsId);
	}

	private List<List<? extends ToggleButtonModelSearchOption>> getDisplayOptions() {
		if (displayOptions == null) {
			displayOptions = Collections.emptyList();
		}
		return displayOptions;
	}

	public void setDisplayOptions(final List<List<? extends ToggleButtonModelSearchOption>> displayOptions,
			final String storedStatedsId) {
		this.displayOptions = displayOptions;
		updateSearchOptionsPanel(storedStatedsId);
	}

	private String tr(String toTranslate) {
		return launcher.getTranslator().translate(toTranslate);
	}
}
