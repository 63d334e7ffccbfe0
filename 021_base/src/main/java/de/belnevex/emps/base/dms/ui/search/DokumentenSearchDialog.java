/*
 * A Swing dialog that searches documents by a term and lists the hits in a filterable table. Each
 * search sends the term to the server on a SwingWorker, keeps only hits the user's rights make
 * visible, and stores them in the shared `result` list. The toggles in the option panel then
 * filter `result` into the table model: a hit appears only if one of its matched criteria is
 * selected and, when set, it fits the chosen reference object and category. Each search replaces
 * `result` with a new list, so the worker of an older search can tell that it is stale.
 * Double-clicking a row opens that document's latest version.
 */
package de.belnevex.emps.base.dms.ui.search;

import de.belnevex.base.ui.GlassPane;
import de.belnevex.base.ui.TimerDialog;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayoutConstraints;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.util.ListUtils;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.dokumentenmanagement.client.DownloadMode;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.base.ui.search.SearchOptionPanel;
import de.belnevex.emps.base.ui.search.StoredStates;
import de.belnevex.emps.base.ui.search.ToggleButtonModelSearchOption;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.DokumentenSearchDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.DokumentenSearchDataCollection.Suchkriterium;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.RechteContainer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DokumentenSearchDialog extends ProjektDialog {
	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(DokumentenSearchDialog.class);

	private final LauncherInterface launcher;

	private SearchOptionPanel searchOptionPanel;

	private JxSearchField searchField;
	private JMABMenuItem searchButton;

    private JMABPanel resultPane;
	private JxScrollPane resultScrollPane;
	private AscTable<DokumentenSearchDataCollection> table;
	private DokumentenSearchResultTableModel model;
	private boolean foundTooMuch;
	/**
	 * Every hit of the current search that passed the rights check. The table model shows a
	 * filtered subset of it, so `result.size()` can be larger than `model.size()`.
	 */
	private ArrayList<DokumentenSearchDataCollection> result;

	/**
	 * Criteria currently selected in the option panel, rebuilt by updateFilters on each call.
	 */
	private ArrayList<Suchkriterium> filterauswahlSuchkriterium;

	private final DokumentenManagementRichClient dokumentenManagementClient;

	private final PersistentEMPSObject referenzobjekt;

	private final Dokumentenkategorie dokumentenkategorie;

	/**
	 * Null means no restriction to a reference object. It is set only when that toggle is
	 * selected.
	 */
	private PersistentEMPSObject filterauswahlReferenzobjekt;

	private PersistentEMPSObject filterauswahlKategorie;


	private GlassPane waitingInstance;

	private final Window parent;
	private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;

	public DokumentenSearchDialog(ModuleInterface moduleInterface, LauncherInterface launcher, Window parent, PersistentEMPSObject referenzobjekt, Dokumentenkategorie dokumentenkategorie) {
		// The new dialog starts at 800 by 600 pixels.
		super(moduleInterface, launcher, parent, launcher.getTranslator().translate("Dokumentensuche"), new Dimension(800, 600), false, true);
		this.launcher = launcher;
		this.parent = parent;
		this.referenzobjekt = referenzobjekt;
		this.dokumentenkategorie = dokumentenkategorie;

		// Starts empty, so the first updateFiltersAndModel call leaves the model empty.
		this.result = new ArrayList<DokumentenSearchDataCollection>();
		this.dokumentenManagementClient = DokumentenManagementRichClient.getInstance(launcher);

		// initComponents must run first, because getMainPanel places searchField, searchButton,
		// table and tabellenKonfigurationsPanel, which only initComponents creates.
		initComponents();
		initLayout();

		// Needs searchOptionPanel, which only getMainPanel creates.
		updateFiltersAndModel();
		setVisible(true);
	}

	@Override
	protected Component getMainPanel() {
        JMABPanel mainPanel = new JMABPanel(launcher, new BorderLayout(5, 5));

        //search Parameter panel
        JMABPanel headerPanel = new JMABPanel(launcher);
        JxTableLayout layout = new JxTableLayout(new double[][]{ //
                {JxTableLayout.FILL},//
                {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}});
        headerPanel.setLayout(layout);
        
        //Suchkriterien
        ToggleButtonModelSearchOption soNummer = new ToggleButtonModelSearchOption(Suchkriterium.DOKUMENTNUMMER.name(),
                                                                               Suchkriterium.DOKUMENTNUMMER.getName(), Suchkriterium.DOKUMENTNUMMER);
        ToggleButtonModelSearchOption soName = new ToggleButtonModelSearchOption(Suchkriterium.DOKUMENTNAME.name(),
                                                                               Suchkriterium.DOKUMENTNAME.getName(), Suchkriterium.DOKUMENTNAME);
        ToggleButtonModelSearchOption soBeschreibung = new ToggleButtonModelSearchOption(Suchkriterium.BESCHREIBUNG.name(),
                                                                               Suchkriterium.BESCHREIBUNG.getName(), Suchkriterium.BESCHREIBUNG);
        ToggleButtonModelSearchOption soSchlagworte = new ToggleButtonModelSearchOption(Suchkriterium.SCHLAGWORTE.name(),
                                                                               Suchkriterium.SCHLAGWORTE.getName(), Suchkriterium.SCHLAGWORTE);
        ToggleButtonModelSearchOption soVolltext = new ToggleButtonModelSearchOption(Suchkriterium.INHALT.name(),
                                                                               Suchkriterium.INHALT.getName(), Suchkriterium.INHALT);
        // A 2 by 4 grid of toggles: the first row holds four criteria and the second holds only
        // full text, so its other cells stay null.
        ToggleButtonModelSearchOption[][] searchCriteria = new ToggleButtonModelSearchOption[2][4];
        searchCriteria[0][0] = soNummer;
        searchCriteria[0][1] = soName;
        searchCriteria[0][2] = soBeschreibung;
        searchCriteria[0][3] = soSchlagworte;
        searchCriteria[1][0] = soVolltext;
        
        //Einschränkungen auf Referenzobjekt und Kategorie, nur wenn vorgegeben
        ToggleButtonModelSearchOption soReferenzobjekt = null;
        // Offered only when the dialog was given a reference object, otherwise its cell stays
        // null. The option's filter object is the reference object itself, which updateFilters
        // finds by internal name.
        if (referenzobjekt != null ) {
        	soReferenzobjekt = new ToggleButtonModelSearchOption(Suchkriterium.REFERENZOBJEKT.name(),
                                                                               translator.translate("Einschränkung auf") +" "+Suchkriterium.REFERENZOBJEKT.getName()
                                                                               + " ("+referenzobjekt.getName()+")", referenzobjekt);
        }       
        
        ToggleButtonModelSearchOption soKategorie = null;
        if (dokumentenkategorie != null) {
        	soKategorie = new ToggleButtonModelSearchOption(Suchkriterium.KATEGORIE.name(),
                    translator.translate("Einschränkung auf") + " " + Suchkriterium.KATEGORIE.getName()
                    + " (" + dokumentenkategorie + ")", dokumentenkategorie);
        }

        ToggleButtonModelSearchOption[][] displayOptions = new ToggleButtonModelSearchOption[1][2];
        displayOptions[0][0] = soReferenzobjekt;
        displayOptions[0][1] = soKategorie;

        // Selections persist in the SEARCHOPTION module properties under this class name. Every
        // option must be added before updateStoredStatesFromProperties, or its saved state would
        // not be restored.
        StoredStates storedStates = new StoredStates(launcher.getPropertiesForModule("SEARCHOPTION"), getClass().getName());
        storedStates.addAll(searchCriteria);
        storedStates.addAll(displayOptions);
        storedStates.updateStoredStatesFromProperties();

        searchOptionPanel = new SearchOptionPanel(launcher, launcher, this, searchCriteria, displayOptions, storedStates);
        
        
        // Columns 0, fill, 23, 0: the search field takes the free width, and the button gets 23
        // pixels, matching the field's height of 23 set in initComponents.
        JMABPanel searchPanel = new JMABPanel(launcher, new JxTableLayout(new double[][] {{0, JxTableLayout.FILL, 23, 0}, {0, JxTableLayout.FILL, 0}}));
        searchPanel.setBorder(BorderFactory.createTitledBorder("Suchbegriff"));
        searchPanel.add(searchField, new TableLayoutConstraints(1, 1));
        searchPanel.add(searchButton, new TableLayoutConstraints(2, 1));

        headerPanel.add(searchPanel, "0,0");
        headerPanel.add(searchOptionPanel, "0,1");

        // The table settings panel takes its preferred height in row 1, and the scrolling table
        // fills row 2.
        resultPane = new JMABPanel(launcher, new JxTableLayout(new double[][]{{0, JxTableLayout.FILL, 0}, {0, JxTableLayout.PREFERRED, JxTableLayout.FILL, 0}}));
        resultScrollPane = new JxScrollPane(launcher, table);
        resultPane.add(tabellenKonfigurationsPanel, new TableLayoutConstraints(1, 1));
		resultPane.add(resultScrollPane, new TableLayoutConstraints(1, 2));
		
		mainPanel.add(headerPanel, BorderLayout.NORTH);
		mainPanel.add(resultPane, BorderLayout.CENTER);
		
        // Toggling an option only refilters the hits already in `result`; it does not query the
        // server again.
        searchOptionPanel.addListener(new SearchOptionPanel.SearchOptionListener() {
                                          @Override
                                          public void searchOptionsChanged(Set<ToggleButtonModelSearchOption> optionMap) {
                                        	  updateFiltersAndModel();
                                          }
                                      }
        );

		return mainPanel;
	}
	@Override
	protected boolean getOKButtonIsDefault() {
		return false;
	}
	/**
	 * initialisiere die Komponenten
	 */
	private void initComponents() {
		
		this.searchField = new JxSearchField(launcher, "", JxSearchField.TYPE_SEARCH_DOKUMENT);
		this.searchField.setTfPreferredSize(new Dimension(300, 23));
		// A new server search starts on every text change as well as on button click. The check in
		// the worker's done method drops all but the newest.
		this.searchField.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String text) {
				search();
			}
		});

		this.searchButton = new JMABMenuItem(launcher, launcher.getGraphic().getIconsForNavigation().getSearch()).makeButtonView();
		this.searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				search();
			}
		});

		this.model = new DokumentenSearchResultTableModel(launcher);
		// After each model change, the border title shows how many hits passed the rights check
		// and how many pass the filters. For example, 12 and 5 give "Suchergebnis: 12 Treffer,
		// davon aktuell angezeigt: 5".
		this.model.addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (foundTooMuch) {
							resultPane.setBorder(BorderFactory.createTitledBorder(tr("Zu viele Suchergebnisse. Bitte Suche verfeinern.")));
						} else {
							resultPane.setBorder(BorderFactory.createTitledBorder(String.format(tr("Suchergebnis: %1s Treffer, davon aktuell angezeigt: %2s"),
									result.size(), model.size())));
						}
					}
				});
			}
		});

		// Column settings are stored in this module's properties under the simple class name of
		// the dialog.
		final Properties propertiesForModule = launcher.getPropertiesForModule(modInterface.getModuleName());

		table = new GenericTableBuilder<DokumentenSearchDataCollection>(launcher, translator).autoFilter().settings(propertiesForModule, DokumentenSearchDialog.class.getSimpleName())
				.sorted(true).model(model).automaticColumnWidth().saveColumns(true).get();

		//Doppelklick öffnet die letzte Version des Dokuments
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a left-button double click opens a document. Single clicks and other
				// buttons are ignored.
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
					DokumentenSearchDataCollection dokumentenSearchDataCollection = table.getSelectedObject();

					// The open permission was set during search from the user's rights. Rows
					// without it, or a click with no selected row, do nothing.
					if (dokumentenSearchDataCollection == null || !dokumentenSearchDataCollection.getOeffnenErlaubt()) {
						return;
					}

					final Dokument dokument = (Dokument)dokumentenSearchDataCollection.getObject(DokumentenSearchDataCollection.Key.DOKUMENT);
					final DokumentVersion letzte = dokument.getLetzteVersion();
					// A document that has no version yet gets an error message instead of a
					// download.
					if (letzte != null) {
						dokumentenManagementClient.downloadDokumentVersion(modInterface, parent, letzte, DownloadMode.OPEN);
					} else {
						UiUtils.showMessageDialog(parent, String.format(translator.translate("Das Dokument <b>%s</b> enthält noch keine Daten!"), dokument.getName()), JOptionPane.ERROR_MESSAGE, translator);
					}
				}
			}
		});
		
		tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(table, translator, launcher);
		// The context menu is attached to the result table.
		KontextMenuSearchDialog kontextMenu = new KontextMenuSearchDialog(modInterface, launcher, dokumentenManagementClient);
		kontextMenu.setParent(table);
	}

	
	/**
	 * Startet die Suche
	 */
	private void search() {
		// The table is emptied first, even when the term then turns out to be empty and no query
		// runs.
		model.clear();

		final String pattern = searchField.getText();//Search Term
		// For a null or empty term, only a hint is shown. No query starts and the waiting overlay
		// stays hidden.
		if (pattern == null || pattern.isEmpty()) {
			TimerDialog.show(this, tr("Bitte geben Sie einen Suchbegriff ein"));
			return;
		}

		// The glass pane overlay blocks the dialog until the worker's done method hides it.
		waitingInstance = GlassPane.getWaitingInstance(getRootPane());
		waitingInstance.setVisible(true);

		// The identity of this new list marks the newest search. The worker keeps its own
		// reference and compares it by reference with `result` in done.
		final ArrayList<DokumentenSearchDataCollection> searchResult = new ArrayList<DokumentenSearchDataCollection>();
		result = searchResult;

		new SwingWorker<List<Map<Object,Object>>, Void>() {
			@Override
			protected List<Map<Object, Object>> doInBackground() throws Exception {
				// Runs off the event thread. The returned list holds one map per hit.
				return server.getDM().searchDokument(pattern, null);
			}
			@Override
			protected void done() {
				// A newer search has replaced the result list; this older search is ignored.
				if (searchResult != result) {
					return;
				}
				try {
					// get() rethrows a server failure as an ExecutionException, which is only
					// logged below. The filter and selection steps are then skipped, so the table
					// stays empty.
					waitingInstance.setVisible(false);
					
					List<Map<Object, Object>> searchHits = get();
					
					// null bedeutet: zu viele Treffer
					if (searchHits == null) {
						// The hint is skipped if the dialog was closed while the search was
						// running.
						if (isVisible()) {
							showTooManyResultsDialog();
						}
					} else {
						for (Map<Object, Object> map : searchHits) {
							DokumentenSearchDataCollection dataCollection = new DokumentenSearchDataCollection(map, server);
							Dokumentenkategorie kategorie = (Dokumentenkategorie) dataCollection.getEMPSObject(DokumentenSearchDataCollection.Key.DOKUMENTENKATEGORIE);
							PersistentAdmileoObject referenzobjekt = dataCollection.getEMPSObject(DokumentenSearchDataCollection.Key.REFERENZOBJEKT);
							List<String> module = (List<String>)dataCollection.getObject(DokumentenSearchDataCollection.Key.MODULE);
							//Rechteprüfungen
							boolean visible = false;
							boolean oeffnenErlaubt = false;
							
							// A hit is visible when at least one of its modules grants visibility.
							// Opening counts only from modules that also grant visibility.
							// Example: module A is visible but may not open, and module B is
							// visible and may open, so the hit is shown and can be opened. A hit
							// with an empty module list is dropped.
							for (String modulToken : module) {
								RechteContainer rechte = dokumentenManagementClient.getRechteForKategorie(kategorie, referenzobjekt, modulToken);
								
								if (rechte.isVisible()) {
									visible = true;
									if (rechte.isOeffnenErlaubt()) {
										oeffnenErlaubt = true;
									}
								}
							}
							
							if (visible) {
								dataCollection.setOeffnenErlaubt(oeffnenErlaubt);
								// `result` is still this search's list here, as the check at the
								// start of done proved.
								result.add(dataCollection);
							}
						}

						// Counted after the rights check, so a search whose hits were all hidden
						// by rights also shows the no-result hint.
						if(isVisible()) {
							if (result.isEmpty()) {
								showNoResultDialog();
							}
						}
					}
					
					// Also runs in the too-many case. `result` is still empty then, so the table
					// stays empty.
					updateFiltersAndModel();
					
					// Selects the first shown hit.
					if (!model.isEmpty()) {
						table.selectObject(model.get(0));
					}
					
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
				super.done();
			}	
		}.execute();
	}

	//Hinweis, falls zu viele Ergebnisse gefunden wurden
	private void showTooManyResultsDialog() {
		TimerDialog.show(this, tr("<html>" +
				"Das Suchergebnis enthält zu viele Elemente.<br>" +
				"Bitte verfeinern Sie die Suche.</html>"), 200);
	}

	//Hinweis, falls keine Ergebnisse gefunden wurden
	private void showNoResultDialog() {
		TimerDialog.show(this, String.format(tr("<html>Es wurden keine mit Ihrer Suchanfrage<br> <b>%1s</b> <br>übereinstimmenden Dokumente gefunden.</html>"), searchField.getText()), 200);
	}
	
	/**
	 * Updates the model in place rather than rebuilding it: hits that fail the filters are
	 * removed, and passing hits are added only if the model does not already contain them. One
	 * table event is fired at the end.
	 */
	private void updateFiltersAndModel() {
		updateFilters();
		
		// nur Treffer anzeigen, die zu den gewählten Filtern passen
		for (DokumentenSearchDataCollection dataCollection : result) {
			List<Suchkriterium> suchkriterien = (List<Suchkriterium>)dataCollection.getObject(DokumentenSearchDataCollection.Key.SUCHKRITERIUM);

			// A hit is removed when ListUtils.schnittMenge of the selected criteria and the
			// criteria it matched is empty, or when a set restriction does not equal its reference
			// object or category. Example: a hit matched only by DOKUMENTNAME is removed when only
			// DOKUMENTNUMMER and INHALT are selected.
			if (ListUtils.schnittMenge(filterauswahlSuchkriterium, suchkriterien).isEmpty() || //
					(filterauswahlReferenzobjekt != null && !filterauswahlReferenzobjekt.equals(dataCollection.getEMPSObject(DokumentenSearchDataCollection.Key.REFERENZOBJEKT))) || //
							(filterauswahlKategorie != null && !filterauswahlKategorie.equals(dataCollection.getEMPSObject(DokumentenSearchDataCollection.Key.DOKUMENTENKATEGORIE)))) {
				model.remove(dataCollection);
			} else {
 				if (!model.contains(dataCollection)) {
					model.add(dataCollection);
				}
			}
		}

		// This single event also triggers the border title update registered in initComponents.
		model.fireTableDataChanged();
		
		
	}

	protected void updateFilters() {
		// Copies the current toggle states into the stored states first, so getStoredStates
		// reflects what the user sees now.
		searchOptionPanel.updateStoredStatesFromBoxes();
		// Reset on each call, so that deselecting a restriction clears it.
		filterauswahlSuchkriterium = new ArrayList<Suchkriterium>();
		filterauswahlReferenzobjekt = null;
		filterauswahlKategorie = null;
		final HashSet<ToggleButtonModelSearchOption> options = searchOptionPanel.getStoredStates();

		for (final ToggleButtonModelSearchOption searchOption : options) {
			final Object filter = searchOption.getFilterObject();

			// Restriction options are found by internal name and count only when they are selected
			// and carry a filter object.
			if (searchOption.getInternalName().equals(Suchkriterium.REFERENZOBJEKT.name()) && searchOption.isSelected() && filter != null) {
				filterauswahlReferenzobjekt = (PersistentEMPSObject)filter;
			}
			if (searchOption.getInternalName().equals(Suchkriterium.KATEGORIE.name()) && searchOption.isSelected() && filter != null) {
				filterauswahlKategorie = (PersistentEMPSObject)filter;
			}

			// Criterion options are found by the type of their filter object, the Suchkriterium
			// given when they were built.
			if (filter instanceof Suchkriterium && searchOption.isSelected()) {
				filterauswahlSuchkriterium.add((Suchkriterium)filter);
			}
		}
	}
}
