/*
 * Search dialog for PAAM tree elements, with a search term panel at the top, a result table below,
 * and OK and cancel buttons. The search panel and the search action are linked through the dialog:
 * the panel asks the dialog for its action, and the action names this dialog as its target. A
 * search therefore ends in setSearchResults, which loads the results into the table model and
 * resets the table. The OK button follows the table selection, and getObject returns the selected
 * element to the caller. All child components are built lazily by their getters and then reused.
 */
package de.belnevex.emps.base.ui.search.paamElement;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.interfaces.AdmileoSearchDialogInterface;
import de.belnevex.emps.base.ui.search.SearchOptionPanel;
import de.belnevex.emps.base.ui.search.StoredStates;
import de.belnevex.emps.base.ui.search.ToggleButtonModelSearchOption;
import de.belnevex.emps.base.ui.search.utils.AbstractSearchDialogFrame;
import de.belnevex.emps.base.ui.search.utils.AbstractSearchTablePanel;
import de.belnevex.emps.base.ui.search.utils.SearchActionInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Dimension;
import java.awt.Window;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;

/**
 * Dialog for finding elements of the product and plant trees by number, name or short sign, with a
 * search term panel above a result table and OK and cancel buttons.
 */
public class SearchPaamElementDialog extends AbstractSearchDialogFrame<PaamBaumelement> {

	private static final long serialVersionUID = 1L;
	/**
	 * Supplies the search type to the search panel and is handed on to the result table panel.
	 */
	private final SearchActionInterface<PaamBaumelement> searchActionInterface;
	/**
	 * Null until the first result arrives; afterwards the list last passed to setSearchResults.
	 */
	private List<PaamBaumelement> searchResults;
	private SearchPaamElementPanel abstractSearchPanel;
	private SearchPaamElementAction searchAction;
	private SearchOptionPanel searchOptionPanel;
	private ToggleButtonModelSearchOption[][] searchOptions;
	private ToggleButtonModelSearchOption[][] searchCriteria;
	private AbstractSearchTablePanel<PaamBaumelement> abstractSearchTablePanel;
	/**
	 * Always a SearchPaamElementTableModel once created; setSearchResults relies on that when it
	 * casts.
	 */
	private ListTableModel<PaamBaumelement> searchTableModel;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	public SearchPaamElementDialog(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface, SearchActionInterface<PaamBaumelement> searchActionInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(window, moduleInterface, launcherInterface);
		this.searchActionInterface = searchActionInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		
		super.setIcon(super.getGraphic().getIconsForNavigation().getSearch());
		super.setTitle(super.translate("Elementsuche"));
		super.getMainPanel().setBorder(BorderFactory.createTitledBorder(super.translate("Elementsuche")));		

		// One column filling the width; three rows of preferred size and a last row that fills the
		// rest, holding the table. Rows 1 and 2 stay empty.
		TableLayout tableLayout = new TableLayout(
				new double[][] {
						{TableLayout.FILL},
						{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}});
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);

		super.getMainPanel().setLayout(tableLayout);
		super.getMainPanel().add(getAbstractSearchPanel(), "0,0");
		super.getMainPanel().add(getAbstractSearchTablePanel(), "0,3");
		
		// This panel type provides the OK button that updateOkButton switches through
		// CommandActions.OK.
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// Initial size of 700 by 500 pixels.
		super.setSize(new Dimension(700, 500));
	}

	private SearchPaamElementPanel getAbstractSearchPanel() {
		if(abstractSearchPanel == null) {
			abstractSearchPanel = new SearchPaamElementPanel(
					super.getParentWindow(), super.getLauncherInterface(), super.getModuleInterface(), 
					false, searchActionInterface.getSearchtype(), defaultPaamBaumelementInfoInterface) {
				private static final long serialVersionUID = 1L;

				@Override
				public SearchPaamElementAction getSearchAction() {
					// The panel searches through this dialog's action, so results fill this dialog
					// and no second dialog is opened.
					return SearchPaamElementDialog.this.getSearchAction();
				}
				
			};
			// start runs once, right after creation; later calls of the getter return the already
			// started panel.
			abstractSearchPanel.start();
			abstractSearchPanel.setBorder(BorderFactory.createCompoundBorder(
					null, new CaptionBorder(translate("Suchbegriff"))));
		}
		return abstractSearchPanel;
	}

	public SearchPaamElementAction getSearchAction() {  
		if(searchAction == null) {
			// Built with the same search panel instance the dialog shows, so the action and the
			// dialog work on one panel.
			searchAction = new SearchPaamElementAction(
                            super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface(), getAbstractSearchPanel()
					) {

                        private static final long serialVersionUID = 1L;

                        @Override
                        public AdmileoSearchDialogInterface<PaamBaumelement> getDialog() {
                                // Returns this dialog so results go into the visible window.
                                return SearchPaamElementDialog.this;
                        }

			};
			// Only refreshes this dialog and does not open it again.
			searchAction.setOnlyRefreshDialog(true);
		}
		return searchAction;
	}
	
	private AbstractSearchTablePanel<PaamBaumelement> getAbstractSearchTablePanel() {
		if(abstractSearchTablePanel == null) {
			// Built around the shared model from getTableModel, so the rows set by
			// setSearchResults appear in this panel.
			abstractSearchTablePanel = new AbstractSearchTablePanel<PaamBaumelement>(
					SearchPaamElementDialog.this,
					getModuleInterface(),
					getLauncherInterface(),
					searchActionInterface, getTableModel(), 
					"paam_element_search_table_properties_key"
	        		, null) {
			
				private static final long serialVersionUID = 1L;
				
				@Override
				protected void updateOkButton() {
					// Keeps the OK button in step with the table selection.
					SearchPaamElementDialog.this.updateOkButton();
				}
				@Override
				public void setVisible(boolean aFlag) {
					// Showing or hiding the table panel acts on the whole dialog.
					SearchPaamElementDialog.this.setVisible(aFlag);
				};
			};
		}
		return abstractSearchTablePanel;
	}

	private ListTableModel<PaamBaumelement> getTableModel() {
		if (searchTableModel == null) {
			// Created once; setSearchResults casts the model back to this class, so another
			// ListTableModel here would fail there with a ClassCastException.
			searchTableModel = new SearchPaamElementTableModel(getLauncherInterface());
		}
		return searchTableModel;
	}

	@SuppressWarnings("unused")
	private SearchOptionPanel getSearchOptionPanel() {
		if (searchOptionPanel == null) {
			StoredStates storedStates = new StoredStates(super.getProperties(),
					"Elementsuche");

			// Both arrays are empty, so no options are stored or shown.
			storedStates.addAll(getSearchCriteria());
			storedStates.addAll(getDisplayOptions());
			storedStates.updateStoredStatesFromProperties();

			searchOptionPanel = new SearchOptionPanel(
					super.getLauncherInterface(),
					super.getLauncherInterface(), super.getParentWindow(),
					getSearchCriteria(), getDisplayOptions(), storedStates);

			searchOptionPanel
					.addListener(new SearchOptionPanel.SearchOptionListener() {
						@Override
						public void searchOptionsChanged(
								Set<ToggleButtonModelSearchOption> optionSet) {
							updateFilterAndModel();
						}
					});
		}
		return searchOptionPanel;
	}

	private void updateFilterAndModel() {
	}

	public List<PaamBaumelement> getSearchResults() {
		// The last results, or null before any search.
		return this.searchResults;
	}

	@Override
	public void setVisible(boolean aFlag) {
		// OK is only enabled while a row is selected, checked again each time the dialog is shown
		// or hidden.
		updateOkButton();
		super.setVisible(aFlag);
	}

	private void updateOkButton() {
		// A null selection, as with an empty result list, disables OK; any selected row enables
		// it.
		if (getAbstractSearchTablePanel().getSelectedObject() == null) {
			super.setEnabledByCommand(CommandActions.OK, false);
		} else {
			super.setEnabledByCommand(CommandActions.OK, true);
		}
	}

	@Override
	public Object getObject() {
		// The selected element, or null when no row is selected.
		return getAbstractSearchTablePanel().getSelectedObject();
	}

	@Override
	public void setSearchResults(List<PaamBaumelement> result) {
		// The list is stored as given and also passed to the table model.
		this.searchResults = result;
		((SearchPaamElementTableModel) (Object) getTableModel()).setData(this.searchResults);
		// The table is reset after the new data is set, so it shows only the current results.
		getAbstractSearchTablePanel().resetTable();
	}

	@Override
	public void setSearchValue(String searchValue) {
		getAbstractSearchPanel().setSearchValue(searchValue);
	}

	@Override
	public ToggleButtonModelSearchOption[][] getDisplayOptions() {
		if (searchOptions == null) {
			// Empty arrays are returned, never null.
			searchOptions = new ToggleButtonModelSearchOption[0][0];
		}
		return searchOptions;
	}

	@Override
	public ToggleButtonModelSearchOption[][] getSearchCriteria() {
		if (searchCriteria == null) {
			// Created lazily like the display options, as an empty array.
			searchCriteria = new ToggleButtonModelSearchOption[0][0];
		}
		return searchCriteria;
	}
}
