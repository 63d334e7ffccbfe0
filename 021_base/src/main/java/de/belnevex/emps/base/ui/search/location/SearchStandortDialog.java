/*
 * Shows a modal-style location search: a search-term panel on top and a result table below, with
 * OK enabled only while a table row is selected. The pieces are wired back to this dialog. The
 * inner panel's search action is this dialog's own action, and that action's getDialog returns
 * this instance. A search therefore delivers its hits through setSearchResults, which refills the
 * table model and resets the table. getObject then returns the selected Location. Every
 * sub-component is created lazily on first access and cached in a field.
 */
package de.belnevex.emps.base.ui.search.location;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.interfaces.AdmileoSearchDialogInterface;
import de.belnevex.emps.base.ui.search.SearchOptionPanel;
import de.belnevex.emps.base.ui.search.StoredStates;
import de.belnevex.emps.base.ui.search.ToggleButtonModelSearchOption;
import de.belnevex.emps.base.ui.search.utils.AbstractSearchDialogFrame;
import de.belnevex.emps.base.ui.search.utils.AbstractSearchTablePanel;
import de.belnevex.emps.base.ui.search.utils.SearchActionInterface;
import de.belnevex.emps.server.dataModel.Location;

import java.awt.Dimension;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;

public class SearchStandortDialog extends AbstractSearchDialogFrame<Location> {

	private static final long serialVersionUID = 1L;
	private final SearchActionInterface<Location> searchActionInterface;
	/**
	 * Last list passed to setSearchResults; null until the first search delivers results.
	 */
	private List<Location> searchResults;
	private SearchStandortPanel abstractSearchPanel;
	private SearchStandortAction searchAction;
	private SearchOptionPanel searchOptionPanel;
	private ToggleButtonModelSearchOption[][] searchOptions;
	private ToggleButtonModelSearchOption[][] searchCriteria;
	private AbstractSearchTablePanel<Location> abstractSearchTablePanel;
	private ListTableModel<Location> searchTableModel;

	public SearchStandortDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface, SearchActionInterface<Location> searchActionInterface) {
		super(parent, moduleInterface, launcherInterface);
		this.searchActionInterface = searchActionInterface;
		super.setIcon(super.getGraphic().getIconsForNavigation().getSearch());
		super.setTitle(super.translate("Standortsuche"));
		super.getMainPanel().setBorder(BorderFactory.createTitledBorder(super.translate("Standortsuche")));

		// One filling column and four rows: three sized to their content, and a last row that
		// takes the remaining height. This constructor only fills row 0 and row 3.
		TableLayout tableLayout = new TableLayout(new double[][]{
				{TableLayout.FILL},
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}});
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		super.getMainPanel().setLayout(tableLayout);

		super.getMainPanel().add(getAbstractSearchPanel(), "0,0");
		super.getMainPanel().add(getAbstractSearchTablePanel(), "0,3");

		super.setSize(new Dimension(700, 500));
	}

	/**
	 * The anonymous subclass redirects getSearchAction to the dialog, so searches typed here run
	 * through the action bound to this dialog.
	 */
	private SearchStandortPanel getAbstractSearchPanel() {
		if(abstractSearchPanel == null) {
			abstractSearchPanel = new SearchStandortPanel(super.getParentWindow(), super.getLauncherInterface(), super.getModuleInterface(),false, this.searchActionInterface.getSearchtype()) {

				private static final long serialVersionUID = 1L;

				@Override
				public SearchStandortAction getSearchAction() {
					return SearchStandortDialog.this.getSearchAction();
				}
			};
			// start() runs after the field is assigned. If start() reaches getSearchAction, the
			// nested getAbstractSearchPanel call returns this panel instead of building a second
			// one.
			abstractSearchPanel.start();
			// Set after start(), so this "Suchbegriff" caption replaces the caption that
			// SearchStandortPanel.start sets for non-toolbar panels.
			abstractSearchPanel.setBorder(BorderFactory.createCompoundBorder(null, new CaptionBorder(translate("Suchbegriff"))));
		}
		return abstractSearchPanel;
	}

	/**
	 * The action receives the search panel as its callback, and its getDialog override returns
	 * this dialog. The flag below is switched on for this action; what it changes is decided by
	 * the base action class.
	 */
	public SearchStandortAction getSearchAction() {
		if(searchAction == null) {
			searchAction = new SearchStandortAction(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface(), getAbstractSearchPanel()) {

				private static final long serialVersionUID = 1L;

				@Override
				public AdmileoSearchDialogInterface<Location> getDialog() {
					return SearchStandortDialog.this;
				}
			};
			searchAction.setOnlyRefreshDialog(true);
		}
		return searchAction;
	}

	private AbstractSearchTablePanel<Location> getAbstractSearchTablePanel() {
		if(abstractSearchTablePanel == null) {
			// The table panel shares the dialog's search callback and table model. Its overrides
			// forward to the dialog, so selection changes refresh the OK button here. Visibility
			// requests from the table also go through this dialog's setVisible.
			abstractSearchTablePanel = new AbstractSearchTablePanel<Location>(this, getModuleInterface(), getLauncherInterface(), 
					searchActionInterface, getTableModel(), "standort_search_table_properties_key", Arrays.asList(new Integer[]{2})) {

				private static final long serialVersionUID = 1L;

				@Override
				protected void updateOkButton() {
					SearchStandortDialog.this.updateOkButton();
				}
				
				
				@Override
				public void setVisible(boolean visible) {
					SearchStandortDialog.this.setVisible(visible);
				}
			};
		}
		return abstractSearchTablePanel;
	}

	private ListTableModel<Location> getTableModel() {
		if(searchTableModel == null) {
			searchTableModel = new SearchStandortTableModel(getLauncherInterface());
		}
		return searchTableModel;
	}

	/**
	 * Stored option states are kept in the properties under the "Standortsuche" key. Search
	 * criteria and display options are registered first, then their saved values are loaded.
	 */
	private SearchOptionPanel getSearchOptionPanel() {
		if(searchOptionPanel == null) {
			StoredStates storedStates = new StoredStates(super.getProperties(), "Standortsuche");
			storedStates.addAll(getSearchCriteria());
			storedStates.addAll(getDisplayOptions());

			// Runs after both addAll calls, so every registered option gets its stored state.
			storedStates.updateStoredStatesFromProperties();

			searchOptionPanel = new SearchOptionPanel(super.getLauncherInterface(), super.getLauncherInterface(), super.getParentWindow(),
					getSearchCriteria(), getDisplayOptions(), storedStates);

			searchOptionPanel.addListener(new SearchOptionPanel.SearchOptionListener() {
				@Override
				public void searchOptionsChanged(Set<ToggleButtonModelSearchOption> optionMap) {
					updateFilterAndModel();
				}
			});
		}
		return searchOptionPanel;
	}

	private void updateFilterAndModel() {
		
	}

	public List<Location> getSearchResults() {
		return searchResults;
	}

	/**
	 * The OK button is refreshed before showing, so it matches the current table selection as soon
	 * as the dialog appears.
	 */
	@Override
	public void setVisible(boolean visible) {
		updateOkButton();
		super.setVisible(visible);
	}

	/**
	 * OK is enabled exactly when the table panel reports a selected object; a null selection
	 * disables it.
	 */
	private void updateOkButton() {
		if (getAbstractSearchTablePanel().getSelectedObject() == null) {
			super.setEnabledByCommand(CommandActions.OK, false);
		}
		else {
			super.setEnabledByCommand(CommandActions.OK, true);
		}
	}

	/**
	 * Returns the selected Location, or null when no row is selected.
	 */
	@Override
	public Object getObject() {
		return getAbstractSearchTablePanel().getSelectedObject();
	}

	@Override
	public void setSearchResults(List<Location> searchResults) {
		this.searchResults = searchResults;
		((SearchStandortTableModel)getTableModel()).setData(this.searchResults);
		getAbstractSearchTablePanel().resetTable();
	}

	@Override
	public void setSearchValue(String searchValue) {
		getAbstractSearchPanel().setSearchValue(searchValue);
	}

	/**
	 * Lazily creates a 0x0 array, so callers always receive a non-null, empty set of display
	 * options.
	 */
	@Override
	public ToggleButtonModelSearchOption[][] getDisplayOptions() {
		if(searchOptions == null) {
			searchOptions = new ToggleButtonModelSearchOption[0][0];
		}
		return searchOptions;
	}

	@Override
	public ToggleButtonModelSearchOption[][] getSearchCriteria() {
		if(searchCriteria == null) {
			searchCriteria = new ToggleButtonModelSearchOption[0][0];
		}
		return searchCriteria;
	}

}
