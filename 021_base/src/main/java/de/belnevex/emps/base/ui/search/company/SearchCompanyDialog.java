/*
 * Lets the user search companies by text, see the hits in a filterable table and pick one, which
 * getCompany then returns. initComponents builds the search field, the search button and the OK
 * and Cancel actions, and getMainPanel lays out the header, the option toggles and the result
 * table. Each search calls searchCompany on the foreign root company, wraps each returned map in a
 * CompanySearchDataCollection and loads the results into the model. A row filter shows a hit only
 * when both its type and its search criterion are among the selected toggles, so typesToShow and
 * criteriaToShow must be filled before the model first fires.
 */
package de.belnevex.emps.base.ui.search.company;

import de.belnevex.base.ui.TimerDialog;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTableRowSorter;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.base.ui.search.SearchOptionPanel;
import de.belnevex.emps.base.ui.search.StoredStates;
import de.belnevex.emps.base.ui.search.ToggleButtonModelSearchOption;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.CompanySearchDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Dialog zum Suchen von {@link Company}-Objekten
 */
@Deprecated
public class SearchCompanyDialog extends ProjektDialog {


		private JxSearchField searchField;
		private JMABMenuItem searchButton;

	    List<CompanySearchDataCollection> companyList = new ArrayList<CompanySearchDataCollection>();
		/**
		 * getCompany returns this. It is set by a double-click, by OK or by the first hit selected
		 * after a search, and set back to null by Cancel or by closing the window.
		 */
		Company selectedCompany = null;

	    private JMABPanel headerPanel;

	    private ToggleButtonModelSearchOption soKunden;
	    private ToggleButtonModelSearchOption soAngKunden;
	    private ToggleButtonModelSearchOption soMatLieferant;
	    private ToggleButtonModelSearchOption soRemLieferant;
	    private ToggleButtonModelSearchOption soFlmLieferant;
	    private ToggleButtonModelSearchOption soName;
	    private ToggleButtonModelSearchOption soNummer;

	    private SearchOptionPanel searchOptionPanel;

	    private JMABPanel resultPane;
	    private JxScrollPane resultScrollPane;
	    private StoredStates options;

	    /**
	     * search sets foundTooMuch when the server returns null. The constructor's deferred
	     * runnable reads it so that it can show the warning after construction.
	     */
	    protected boolean foundTooMuch = false;
	    /**
	     * When this is true, the constructor skips setVisible and componentShown disposes the
	     * dialog.
	     */
	    protected boolean closeCauseOneElementFound = false;
	    /**
	     * search sets this for an empty server result, and componentShown then shows the no-result
	     * message.
	     */
	    protected boolean noResults = false;

	    /**
	     * Each search replaces this with a new list and hands it to the model.
	     */
	    private List<CompanySearchDataCollection> results = null;

	    private CompanySearchResultTableModel tableModel;
	    private CompanySearchResultTable table;

	    /**
	     * updateFilters rebuilds this and the row filter reads it. It stays null until the first
	     * updateFilters call.
	     */
	    private ArrayList<Company.TYP> typesToShow;

	    private ToggleButtonModelSearchOption soKtmLieferant;

	    /**
	     * These are the types the caller wants preselected. Each type toggle starts selected only
	     * if its type is in this list, so the list must not be null.
	     */
	    private final List<Company.TYP> typen;

	    private List<DataServer.SEARCHKRIT> criteriaToShow;

	    private JxTableRowSorter<CompanySearchResultTableModel> rowSorter;

		/**
		 * Fetched once in the constructor and used as the receiver of every search.
		 */
		private final Company fremdeRootCompany;

		@Deprecated
		public SearchCompanyDialog(Window parent, String moduleToken,
	    		LauncherInterface launcher, String searchString, List<Company.TYP> typen) {
			super(moduleToken, launcher, parent, launcher.getTranslator().translate("Firmensuche"), new Dimension(700, 600), true, true);
			this.typen = typen;
			this.fremdeRootCompany = server.getCompanyFremdeRoot();
			initComponents();
		    initLayout();

		    // OK stays disabled until a row is selected, because the OK action reads the selection
		    // without a null check.
		    setEnabledOkButton(table.getSelectedObject() != null);

		    // The row filter dereferences typesToShow and criteriaToShow, so they are filled
		    // before the first search updates the model.
		    updateFilters();

		    // A preset string is searched before the dialog is visible, so search does not show
		    // its own messages then. The too-many case is shown by the deferred runnable below,
		    // and the no-result case when componentShown fires.
		    if(searchString != null){
				searchField.setText(searchString);
				search();
			}

	        addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					// Closing through the window frame counts as no choice, so getCompany returns
					// null.
					selectedCompany = null;
					super.windowClosing(e);
				}
	        });

	        addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(ComponentEvent e) {
					if(closeCauseOneElementFound)
						dispose();
					if(noResults)
						showNoResultDialog();
				}
	        });

	        // This refreshes typesToShow and criteriaToShow and filters the loaded rows again.
	        updateFilterAndModel();

	        // Deferred to a later event, so the warning appears after construction has finished
	        // rather than during it.
	        SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if(foundTooMuch)
						showTooManyResultsDialog();
				}
	        });

	        if(!closeCauseOneElementFound)
	        	setVisible(true);
	    }

		@Override
		protected Component getMainPanel() {
			JMABPanel mainPanel = new JMABPanel(launcher, new BorderLayout(5, 5));

	        headerPanel = new JMABPanel(launcher);
	        // One column with two rows: the search box on top and the option panel below it.
	        JxTableLayout layout = new JxTableLayout(new double[][] {
	                { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } });
	        headerPanel.setLayout(layout);

	        soName = new ToggleButtonModelSearchOption("NAME", tr("Name"), DataServer.SEARCHKRIT.name);
	        soNummer = new ToggleButtonModelSearchOption("NUMMER", tr("Nummer"), DataServer.SEARCHKRIT.number);
	        // Each type toggle carries its Company.TYP as its filter object. The name and number
	        // toggles carry a SEARCHKRIT instead, and that is how updateFilters tells the two
	        // groups apart.
	        soKunden = new ToggleButtonModelSearchOption(Company.TYP.KUNDE.name(), Company.TYP.KUNDE.getName(), Company.TYP.KUNDE, typen.contains(Company.TYP.KUNDE));
	        soAngKunden = new ToggleButtonModelSearchOption(Company.TYP.ANGEBOTSKUNDE.name(), Company.TYP.ANGEBOTSKUNDE.getName(), Company.TYP.ANGEBOTSKUNDE, typen.contains(Company.TYP.ANGEBOTSKUNDE));
	        soMatLieferant = new ToggleButtonModelSearchOption(Company.TYP.MATERIALLIEFERANT.name(), Company.TYP.MATERIALLIEFERANT.getName(), Company.TYP.MATERIALLIEFERANT, typen.contains(Company.TYP.MATERIALLIEFERANT));
	        soRemLieferant = new ToggleButtonModelSearchOption(Company.TYP.REM.name(), Company.TYP.REM.getName(), Company.TYP.REM, typen.contains(Company.TYP.REM));
	        soFlmLieferant = new ToggleButtonModelSearchOption(Company.TYP.FLM.name(), Company.TYP.FLM.getName(), Company.TYP.FLM, typen.contains(Company.TYP.FLM));
	        soKtmLieferant = new ToggleButtonModelSearchOption(Company.TYP.FLM.name(), Company.TYP.FREIERKONTAKT.getName(), Company.TYP.FREIERKONTAKT, typen.contains(Company.TYP.FREIERKONTAKT));

	        ToggleButtonModelSearchOption[][] searchCriteria = new ToggleButtonModelSearchOption[1][2];
	        searchCriteria[0][0] = soName;
	        searchCriteria[0][1] = soNummer;
	        ToggleButtonModelSearchOption[][] displayOptions = new ToggleButtonModelSearchOption[3][2];
	        displayOptions[0][0] = soKunden;
	        displayOptions[0][1] = soAngKunden;
	        displayOptions[1][0] = soRemLieferant;
	        displayOptions[1][1] = soFlmLieferant;
	        displayOptions[2][0] = soMatLieferant;
	        displayOptions[2][1] = soKtmLieferant;

	        // Both option grids are registered first and then updated from the module's
	        // SEARCHOPTION properties, stored under this class's name.
	        StoredStates storedStates = new StoredStates(launcher.getPropertiesForModule("SEARCHOPTION"), getClass().getName());
	        storedStates.addAll(searchCriteria);
	        storedStates.addAll(displayOptions);
	        storedStates.updateStoredStatesFromProperties();

	        searchOptionPanel = new SearchOptionPanel(launcher, launcher, this,
	                searchCriteria, displayOptions, storedStates) ;

	        JMABPanel searchPanel = new JMABPanel(launcher, new JxTableLayout(new double[][]{{JxTableLayout.FILL, 23},{JxTableLayout.FILL}}));
	        searchPanel.setBorder(BorderFactory.createTitledBorder("Suchbegriff"));

	        searchPanel.add(searchField, "0,0");
	        searchPanel.add(searchButton, "1,0");

	        headerPanel.add(searchPanel, "0,0");
	        headerPanel.add(searchOptionPanel, "0,1");

	        resultPane = new JMABPanel(launcher, new BorderLayout());
	        resultScrollPane = new JxScrollPane(launcher, getTable());
	        resultPane.add(resultScrollPane, BorderLayout.CENTER);


	        mainPanel.add(headerPanel, BorderLayout.NORTH);
	        mainPanel.add(resultPane, BorderLayout.CENTER);

	        // Any toggle change rebuilds the filter lists and refires the model, so the row filter
	        // runs again over the current hits.
	        searchOptionPanel.addListener(new SearchOptionPanel.SearchOptionListener() {
				@Override
				public void searchOptionsChanged(
						Set<ToggleButtonModelSearchOption> optionMap) {
					updateFilterAndModel();
				}
			});

	        return mainPanel;
		}

		/**
		 * The table is created once, on the first call. That call also wires up the double-click,
		 * the selection listener and the row filter.
		 */
		private JxTable<CompanySearchDataCollection> getTable(){
			if(table == null){
		        table = new CompanySearchResultTable(launcher, getTableModel());

		        table.addMouseListener(new MouseAdapter() {
		            @Override
					public void mouseClicked(MouseEvent e) {
		                // A left double-click takes the selected row and closes the dialog. With
		                // no selection, it closes with null.
		                if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
		                	CompanySearchDataCollection csdc = table.getSelectedObject();

		                	if(csdc != null){
			            		// TARGETID holds the id that is used to load the full Company from
			            		// the server.
			            		selectedCompany = (Company) server.getObject((Long) csdc.getNumber(CompanySearchDataCollection.Data.TARGETID));
		                	}
		                	else{
		                		selectedCompany = null;
		                	}

		                	dispose();
		                }
		            }
		        });

		        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {
						setEnabledOkButton(table.getSelectedObject() != null);
					}
				});

		        rowSorter = new JxTableRowSorter<CompanySearchResultTableModel>(getTableModel());
		        table.setRowSorter(rowSorter);

		        RowFilter<CompanySearchResultTableModel, Integer> typFilter = new RowFilter<CompanySearchResultTableModel, Integer>() {
		            @Override
		            public boolean include(Entry<? extends CompanySearchResultTableModel, ? extends Integer> entry) {
		              CompanySearchResultTableModel model = entry.getModel();
		              CompanySearchDataCollection csdc = model.getCompanySearchDataCollection(entry.getIdentifier());
		              //Die Zeilen werden nur angezeigt, wenn die Suchoption markiert ist
		              if(typesToShow.contains(csdc.getObject(CompanySearchDataCollection.Data.TYP)) && criteriaToShow.contains(csdc.getObject(CompanySearchDataCollection.Data.SEARCHKRIT))){
		            	  return true;
		              }
		              else {
		            	  return false;
		              }
		            }
		          };
		        rowSorter.setRowFilter(typFilter);
			}

			return table;
		}

		private CompanySearchResultTableModel getTableModel(){
			if(tableModel == null){
				tableModel = new CompanySearchResultTableModel(launcher);
				// After each model change, the result border shows either the too-many hint or the
				// total hits against the rows left after filtering, for example 12 hits with 5
				// shown.
				tableModel.addTableModelListener(new TableModelListener() {
					@Override
					public void tableChanged(TableModelEvent e) {
						// Deferred, so that getViewRowCount is read only after this model event
						// has been fully dispatched, including the sorter's refiltering.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								if(foundTooMuch){
									resultPane.setBorder(BorderFactory.createTitledBorder(tr("Zu viele Suchergebnisse. Bitte Suche verfeinern.")));
						          }
								else
									resultPane.setBorder(BorderFactory.createTitledBorder(String.format(tr("Suchergebnis: %1s Treffer, davon aktuell angezeigt: %2s"), tableModel.getData().size(), rowSorter.getViewRowCount())));
							}
				        });
					}
				});
			}

			return tableModel;
		}

		private void showNoResultDialog() {
			TimerDialog.show(this, String.format(tr("<html>Es wurden keine mit ihrer Suchanfrage<br> <b>%1s</b> <br>übereinstimmenden Firmen gefunden.</html>"), searchField.getText()));
		}


		private void showTooManyResultsDialog() {
			TimerDialog.show(this, tr("<html>Das Suchergebnis enthält zu viele Elemente.<br>Bitte verfeinern Sie die Suche.</html>"));
		}

		/**
		 * The filter lists are refreshed first, then the model refires, so the sorter applies the
		 * new lists and the border count updates.
		 */
		private void updateFilterAndModel() {
	        updateFilters();
	        getTableModel().fireTableDataChanged();
	    }

	    /**
	     * This reads searchOptionPanel, so it can only run after getMainPanel has built that
	     * panel. The lists are built fresh on each call, so a deselected toggle drops out. If no
	     * type toggle, or no criterion toggle, is selected, every row is hidden.
	     */
	    protected void updateFilters() {
	        searchOptionPanel.updateStoredStatesFromBoxes();
	        options = searchOptionPanel.getStoredStates();

	        typesToShow = new ArrayList<Company.TYP>();
	        criteriaToShow = new ArrayList<DataServer.SEARCHKRIT>();
	        for (ToggleButtonModelSearchOption opt : options) {
	            Object filter = opt.getFilterObject();
	            if (filter instanceof Company.TYP && opt.isSelected()) {
	            	typesToShow.add((Company.TYP) filter);
	            }
	            if(filter instanceof DataServer.SEARCHKRIT && opt.isSelected()){
	            	criteriaToShow.add((DataServer.SEARCHKRIT) filter);
	            }
	        }
	    }


	    private void initComponents(){
	    	addOKButtonListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
		    		// This relies on a selection existing, and the selection listener keeps the OK
		    		// button enabled only when one does.
		    		selectedCompany = (Company) server.getObject((Long) getTable().getSelectedObject().getNumber(CompanySearchDataCollection.Data.TARGETID));

			    		dispose();
				}
			});

	    	addAbbrechenButtonListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Cancel discards the choice, so getCompany returns null.
					companyList.clear();
					selectedCompany = null;
					dispose();
				}
			});

	    	searchField = new JxSearchField(launcher, "" , 4);
	    	searchField.setTfPreferredSize(new Dimension(300, 23));
			// Every text change runs a search, just as the button does.
			searchField.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String str) {
					search();
				}
			});
			searchButton = new JMABMenuItem(launcher, launcher.getGraphic().getIconsForNavigation().getSearch()).makeButtonView();
			searchButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					search();
				}
			});
	    }

	    @Override
		protected boolean getOKButtonIsDefault() {
			return false;
		}


		/**
		 * A null result from searchCompany means too many hits, and an empty list means none; in
		 * both cases the model gets an empty list. Messages are shown at once only if the dialog
		 * is already visible.
		 */
		protected void search() {
			if(searchField.getText() != null){
				results = new ArrayList<CompanySearchDataCollection>();

				// The raw text goes through StringUtils.arrangeSearchString before the server
				// call.
				List<Map<Object, Object>> list = fremdeRootCompany.searchCompany(StringUtils.arrangeSearchString(searchField.getText()));

			    if(list == null){
			    	foundTooMuch = true;
			    	results.clear();
			    	if(isVisible())
			    		showTooManyResultsDialog();
			    }
			    else if(list.isEmpty()){
			    	foundTooMuch = false;
			    	noResults = true;
			    	if(isVisible())
			    		showNoResultDialog();
			    }
			    else{
			    	foundTooMuch = false;

			    	for (Map<Object, Object> csdcMap : list) {
			    		results.add(new CompanySearchDataCollection(csdcMap, server));
					}
			    }

		        // The model is updated in every case, so hits from an earlier search are cleared
		        // even when this search found nothing.
		        getTableModel().update(results);

		        if(!results.isEmpty()){
		        	// Deferred until the sorter has taken in the new data. View row 0 is the first
		        	// hit that is left after filtering.
		        	SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							table.changeSelection(0, 0, false, false);

							// alle Treffer koennen durch die Suchoptionen ausgefiltert sein
							CompanySearchDataCollection selected = getTable().getSelectedObject();
							if(selected != null)
								selectedCompany = (Company) server.getObject((Long) selected.getNumber(CompanySearchDataCollection.Data.TARGETID));
						}
		        	});
				}
			}
		}

		/**
		 * Null until a company is chosen, and null again after Cancel or after the window is
		 * closed.
		 */
		public Company getCompany(){
			return selectedCompany;
		}

}
