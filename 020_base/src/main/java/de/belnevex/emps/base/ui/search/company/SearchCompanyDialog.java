/*
 * Lets the user search companies through the foreign root company's searchCompany and pick one,
 * which getCompany returns once the dialog is closed. Typing in the search field or pressing the
 * search button runs search, which wraps each returned map in a CompanySearchDataCollection and
 * loads them into the table model. A row filter on the sorter shows only rows whose company type
 * and matched criterion are switched on in the option panel. Changing an option rebuilds those
 * lists and refires the model. The chosen company is set by OK, by double-click or by the
 * automatic first-row selection after each search, and is reset to null by cancel or by closing
 * the window.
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
import de.belnevex.emps.server.dataModel.Company.TYP;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.CompanySearchDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.DataServer.SEARCHKRIT;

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
 *
 * Dialog um nach Firmen zu suchen. Nutzt die Suche searchCompany der fremden Root-Firma.
 *
 */

@Deprecated
public class SearchCompanyDialog extends ProjektDialog  {

	private JxSearchField searchField;
	private JMABMenuItem searchButton;
	/**
	 * Emptied by the cancel button; search collects its hits in results, not in this list.
	 */
	List<CompanySearchDataCollection> companyList = new ArrayList<>();
	/**
	 * The dialog's outcome as read by getCompany, always loaded by the TARGETID of a result row
	 * and reset to null on cancel or window closing.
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
	 * Set by search when searchCompany returns null; read by the deferred check in the constructor
	 * and by the result border text.
	 */
	protected boolean foundTooMuch = false;
	protected boolean closeCauseOneElementFound = false;
	/**
	 * Set by search on an empty result, so componentShown can show the no-result message once the
	 * dialog is on screen.
	 */
	protected boolean noResults = false;
	private List<CompanySearchDataCollection> results = null;
	private CompanySearchResultTableModel tableModel;
	private CompanySearchResultTable table;
	/**
	 * Together with criteriaToShow, rebuilt by updateFilters from the selected toggles and checked
	 * by the row filter for every row.
	 */
	private ArrayList<TYP> typesToShow;
	private ToggleButtonModelSearchOption soKtmLieferant;
	private final List<Company.TYP> typen;
	private List<DataServer.SEARCHKRIT> criteriaToShow;
	private JxTableRowSorter<CompanySearchResultTableModel> rowSorter;
	/**
	 * The company whose searchCompany runs every query of this dialog, fetched once in the
	 * constructor.
	 */
	private final Company fremdeRootCompany;

	/**
	 * If searchString is not null a search runs before the dialog is shown, so its messages are
	 * deferred: too many results via invokeLater, no results via componentShown.
	 */
	@Deprecated
	public SearchCompanyDialog(Window parent, String moduleToken, LauncherInterface launcher, String searchString, List<TYP> typen) {
		super(moduleToken, launcher, parent, launcher.getTranslator().translate("Firmensuche"), new Dimension(700, 600), true, true);

		this.typen = typen;
		this.fremdeRootCompany = server.getCompanyFremdeRoot();

		// initComponents creates searchField and searchButton, so it has to run before
		// getMainPanel adds them to the search panel.
		initComponents();
		initLayout();

		// OK starts disabled unless a row is selected; the list selection listener keeps it in
		// step afterwards.
		setEnabledOkButton(table.getSelectedObject() != null);

		// Fills typesToShow and criteriaToShow before any search, so the row filter has lists to
		// check against.
		updateFilters();

		// search runs here while the dialog is still invisible, so its isVisible checks skip the
		// message dialogs.
		if(searchString != null) {
			searchField.setText(searchString);
			search();
		}

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Closing through the window frame counts as cancelling, so getCompany returns
				// null.
				selectedCompany = null;
				super.windowClosing(e);
			}
		});

		addComponentListener(new ComponentAdapter() {

			@Override
			public void componentShown(ComponentEvent e) {
				// When this flag is set the dialog closes as soon as it appears and keeps the
				// company selected so far.
				if (closeCauseOneElementFound) {
					dispose();
				}
				if(noResults) {
					showNoResultDialog();
				}
			}
		});

		// Re-applies the filters and fires a data change, so the table and the result border
		// reflect the initial option states.
		updateFilterAndModel();

		//erst nach dem Anzeigen des Dialogs ausfuehren
		SwingUtilities.invokeLater( new Runnable() {

			@Override
			public void run() {
				// Queued so the message appears after the dialog is up, because search skipped it
				// while the dialog was invisible.
				if(foundTooMuch) {
					showTooManyResultsDialog();
				}
			}
		});

		// With closeCauseOneElementFound already set the dialog is never shown, and the caller can
		// read getCompany directly.
		if(!closeCauseOneElementFound) {
			setVisible(true);
		}
	}

	@Override
	protected Component getMainPanel() {
		final JMABPanel mainPanel = new JMABPanel(launcher, new BorderLayout(5, 5));

		headerPanel = new JMABPanel(launcher);
		// One filling column with two rows sized to their content: the search box on top and the
		// option panel below.
		JxTableLayout layout = new JxTableLayout(new double[][]{{JxTableLayout.FILL}, {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}});
		headerPanel.setLayout(layout);

		//nach was wird gesucht (= Search Criteria)
		soName = new ToggleButtonModelSearchOption("NAME", tr("Name"), DataServer.SEARCHKRIT.name);
		soNummer =  new ToggleButtonModelSearchOption("NUMMER", tr("Nummer"), DataServer.SEARCHKRIT.number);

		//welche Firmentypen werden angezeigt (= Display Options)
		soKunden = new ToggleButtonModelSearchOption(TYP.KUNDE.name(), TYP.KUNDE.getName(), TYP.KUNDE, typen.contains(TYP.KUNDE));
		soAngKunden = new ToggleButtonModelSearchOption(TYP.ANGEBOTSKUNDE.name(), TYP.ANGEBOTSKUNDE.getName(), TYP.ANGEBOTSKUNDE, typen.contains(TYP.ANGEBOTSKUNDE));
		soMatLieferant = new ToggleButtonModelSearchOption(TYP.MATERIALLIEFERANT.name(), TYP.MATERIALLIEFERANT.getName(), TYP.MATERIALLIEFERANT, typen.contains(TYP.MATERIALLIEFERANT));
		soRemLieferant = new ToggleButtonModelSearchOption(TYP.REM.name(), TYP.REM.getName(), TYP.REM, typen.contains(TYP.REM));
		soFlmLieferant = new ToggleButtonModelSearchOption(TYP.FLM.name(), TYP.FLM.getName(), TYP.FLM, typen.contains(TYP.FLM));
		soKtmLieferant = new ToggleButtonModelSearchOption(TYP.FREIERKONTAKT.name(), TYP.FREIERKONTAKT.getName(), TYP.FREIERKONTAKT, typen.contains(TYP.FREIERKONTAKT));

		ToggleButtonModelSearchOption[][] searchCriteria = new ToggleButtonModelSearchOption[1][2];
		searchCriteria[0][0] = soName;
		searchCriteria[0][1] = soNummer;


		// Three rows of two type toggles each, as passed to the option panel.
		ToggleButtonModelSearchOption[][] displayOptions = new ToggleButtonModelSearchOption[3][2];

		displayOptions[0][0] = soKunden;
		displayOptions[0][1] = soAngKunden;
		displayOptions[1][0] = soRemLieferant;
		displayOptions[1][1] = soFlmLieferant;
		displayOptions[2][0] = soMatLieferant;
		displayOptions[2][1] = soKtmLieferant;

		// Toggle states are kept in the module's SEARCHOPTION properties under this class name and
		// loaded after the defaults from typen were set.
		StoredStates storedStates = new StoredStates(launcher.getPropertiesForModule("SEARCHOPTION"), getClass().getName());
		storedStates.addAll(searchCriteria);
		storedStates.addAll(displayOptions);
		storedStates.updateStoredStatesFromProperties();

		searchOptionPanel = new SearchOptionPanel(launcher, launcher, this, searchCriteria, displayOptions, storedStates);

		// A filling column for the field and a 23-pixel column for the button, matching the
		// 23-pixel field height set in initComponents.
		JMABPanel searchPanel = new JMABPanel(launcher, new JxTableLayout(new double[][]{{JxTableLayout.FILL, 23}, {JxTableLayout.FILL}}));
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

		// Any option change rebuilds the filter lists and refires the model, so rows are filtered
		// again without a new server search.
		searchOptionPanel.addListener(new SearchOptionPanel.SearchOptionListener() {

			@Override
			public void searchOptionsChanged(Set<ToggleButtonModelSearchOption> optionMap) {
				updateFilterAndModel();
			}
		});


		return mainPanel;
	}

	private JxTable<CompanySearchDataCollection> getTable() {
		// Built once; model, listeners, sorter and filter are attached only on this first call.
		if (table == null) {
			table = new CompanySearchResultTable(launcher, getTableModel());
			table.addMouseListener( new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					// A left double-click takes the selected row and closes; with no row selected
					// the result becomes null.
					if(e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
						CompanySearchDataCollection csdc = table.getSelectedObject();
						if (csdc != null) {
							// The row holds only search data, so the Company itself is loaded from
							// the server by its TARGETID number, cast to long.
							selectedCompany = (Company)server.getObject((long) csdc.getNumber(CompanySearchDataCollection.Data.TARGETID));
						} else {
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

			rowSorter = new JxTableRowSorter<>(getTableModel());
			table.setRowSorter(rowSorter);

			// Keeps a row only if both its company type and the criterion it matched on are
			// selected; with Kunde and Name on and Nummer off, a customer found by its number is
			// hidden.
			RowFilter<CompanySearchResultTableModel, Integer> typFilter = new RowFilter<CompanySearchResultTableModel, Integer>() {
				@Override
				public boolean include(Entry<? extends CompanySearchResultTableModel, ? extends Integer> entry) {
					CompanySearchResultTableModel model = entry.getModel();
					// The entry identifier is the model row index, which the model maps back to
					// its data collection.
					CompanySearchDataCollection csdc = model.getCompanySearchDataCollection(entry.getIdentifier());
					if(typesToShow.contains(csdc.getObject(CompanySearchDataCollection.Data.TYP)) &&
							criteriaToShow.contains(csdc.getObject(CompanySearchDataCollection.Data.SEARCHKRIT))) {
						return true;
					}
					return false;
				}
			};

			rowSorter.setRowFilter(typFilter);
		}

		return table;

	}

	private CompanySearchResultTableModel getTableModel() {
		if(tableModel == null) {
			tableModel = new CompanySearchResultTableModel(launcher);

			tableModel.addTableModelListener(new TableModelListener() {

				@Override
				public void tableChanged(TableModelEvent e) {
					// Deferred so the view row count is read after the table and its sorter have
					// handled this model change.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							if(foundTooMuch) {
								resultPane.setBorder(BorderFactory.createTitledBorder(tr("Zu viele Suchergebnisse. Bitte Suche verfeinern.")));
							} else {
								// Shows the total hits from the model next to the rows left after
								// filtering, e.g. 40 hits with 12 shown.
								resultPane.setBorder(BorderFactory.createTitledBorder(String.format(tr("Suchergebnis: %1s Treffer, davon aktuell angezeigt: %2s"),  tableModel.getData().size(), rowSorter.getViewRowCount())));
							}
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

	private void updateFilterAndModel() {
		// Order matters: the filter lists must be current before the data-changed event makes the
		// sorter filter again.
		updateFilters();
		getTableModel().fireTableDataChanged();
	}

	protected void updateFilters() {
		// Copies the toggle states into the stored states first, so the loop below sees the user's
		// latest choices.
		searchOptionPanel.updateStoredStatesFromBoxes();
		options = searchOptionPanel.getStoredStates();

		typesToShow = new ArrayList<>();
		criteriaToShow = new ArrayList<>();
		for (ToggleButtonModelSearchOption opt : options) {
			Object filter = opt.getFilterObject();
			// An option feeds typesToShow or criteriaToShow depending on its filter object's type;
			// unselected options add nothing, so with every type off every row is hidden.
			if(filter instanceof TYP && opt.isSelected()) {
				typesToShow.add((Company.TYP) filter);
			}
			if(filter instanceof SEARCHKRIT && opt.isSelected()) {
				criteriaToShow.add((SEARCHKRIT) filter);
			}
		}
	}

	private void initComponents() {
		addOKButtonListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Relies on a selected row; the selection listener disables OK while none is
				// selected.
				selectedCompany = (Company)server.getObject((long)getTable().getSelectedObject().getNumber(CompanySearchDataCollection.Data.TARGETID));
				dispose();
			}
		});

		addAbbrechenButtonListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Cancel empties companyList and clears the result before closing.
				companyList.clear();
				selectedCompany = null;
				dispose();
			}
		});

		searchField = new JxSearchField(launcher, "", 4);
		searchField.setTfPreferredSize(new Dimension(300, 23));

		// Every text change starts a new server search, just as the search button does.
		searchField.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String sText) {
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

	protected void search() {
		if(searchField.getText() != null) {

			// A fresh list on each call; the model is updated with it in every branch, so a search
			// with too many hits empties the table.
			results = new ArrayList<>();
			// The raw text is passed through arrangeSearchString before it goes to the server.
			List<Map<Object, Object>> list = fremdeRootCompany.searchCompany(StringUtils.arrangeSearchString(searchField.getText()));

			if(list == null) {
				// A null list means too many hits; the message is shown now only if the dialog is
				// visible, otherwise the constructor's queued check shows it.
				foundTooMuch = true;
				results.clear();
				if(isVisible()) {
					showTooManyResultsDialog();
				}
			}
			else if(list.isEmpty()) {
				foundTooMuch = false;
				// noResults lets componentShown report the empty result when the search ran before
				// the dialog was shown.
				noResults = true;
				if(isVisible()) {
					showNoResultDialog();
				}
			} else {
				foundTooMuch = false;

				for(Map<Object, Object> csdcMap : list) {
					// Each returned map becomes one row wrapper bound to the server.
					results.add(new CompanySearchDataCollection(csdcMap, server));
				}
			}

			getTableModel().update(results);
			// The first row is selected only after the update has been processed, so it is the
			// first row of the sorted and filtered view.
			if(!results.isEmpty()) {
				//erste Zeile erst nach dem Update des Models auswaehlen
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						getTable().changeSelection(0, 0, false, false);
						CompanySearchDataCollection first = getTable().getSelectedObject();
						// Makes the first visible hit the result at once, or null if no row ends
						// up selected, which is what getCompany returns if componentShown disposes
						// the dialog.
						selectedCompany = first != null ? (Company)server.getObject((long)first.getNumber(CompanySearchDataCollection.Data.TARGETID)) : null;
					}
				});
			}
		}
	}

	@Override
	protected boolean getOKButtonIsDefault() {
		return false;
	}

	/**
	 * Read after the dialog closes: the company chosen by OK, double-click or first-row selection,
	 * or null after cancel or window closing.
	 */
	public Company getCompany() {
		return selectedCompany;
	}

}
