/*
 * Searches documents on the server and shows the hits in a filterable table inside a dialog. The
 * user enters a term, and the DM search runs in a SwingWorker. A hit is kept only if the rights
 * for at least one of its modules make it visible, and the kept hits go into the shared list
 * result. The option toggles are read by updateFilters into three filter fields, and
 * updateFiltersAndModel applies those fields to result to decide which hits the table model shows.
 * initComponents must create the field, button, table and configuration panel before getMainPanel
 * places them.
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
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.dokumentenmanagement.client.DownloadMode;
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

	/**
	 * The launcher supplies the translator, module properties, icons and panel context used
	 * throughout the dialog.
	 */
	private final LauncherInterface launcher;

	private SearchOptionPanel searchOptionPanel;

	private JxSearchField searchField;
	private JMABMenuItem searchButton;
	private JMABPanel resultPane;
	private JxScrollPane resultScrollPane;
	private AscTable<DokumentenSearchDataCollection> table;
	private DokumentenSearchResultTableModel model;

	/**
	 * Read by the table-model listener to choose between the too-many-results border and the
	 * hit-count border.
	 */
	private boolean foundTooMuch;
	/**
	 * Every hit that passed the rights check for the latest search. search replaces this list with
	 * a new instance on each run, and done() uses that identity to detect outdated workers.
	 */
	private ArrayList<DokumentenSearchDataCollection> result;
	/**
	 * Criteria selected in the option panel, rebuilt by updateFilters. A hit is shown only if
	 * ListUtils.schnittMenge of this list and the hit's own criteria is non-empty, so with nothing
	 * selected no hit is shown.
	 */
	private ArrayList<DokumentenSearchDataCollection.Suchkriterium> filterauswahlSuchkriterium;

	private final DokumentenManagementRichClient dokumentenManagementClient;
	private final PersistentEMPSObject referenzobjekt;
	private final Dokumentenkategorie dokumentenkategorie;

	/**
	 * Stays null unless the reference-object toggle is selected, and null means no restriction.
	 * The same holds for the category filter below.
	 */
	private PersistentEMPSObject filterauswahlReferenzobjekt;
	private PersistentEMPSObject filterauswahlKategorie;

	/**
	 * Overlay shown over the root pane while a search runs, and hidden again in the worker's
	 * done().
	 */
	private GlassPane waitingInstance;
	private final Window parent;

	private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;

	/**
	 * The order of steps matters here. initComponents creates the field, button, table and
	 * configuration panel, and getMainPanel then adds them to the layout. updateFiltersAndModel
	 * needs searchOptionPanel, which getMainPanel creates, and the dialog makes itself visible at
	 * the end, so callers don't call setVisible.
	 */
	public DokumentenSearchDialog(final ModuleInterface moduleInterface, final LauncherInterface launcher, final Window parent, final PersistentEMPSObject referenzobjekt, final Dokumentenkategorie dokumentenkategorie) {
		super(
				moduleInterface,
				launcher,
				parent,
				launcher.getTranslator().translate("Dokumentensuche"),
				new Dimension(800, 600),
				false,
				true);

		this.launcher = launcher;
		this.parent = parent;
		this.referenzobjekt = referenzobjekt;
		this.dokumentenkategorie = dokumentenkategorie;
		result = new ArrayList<DokumentenSearchDataCollection>();
		dokumentenManagementClient = DokumentenManagementRichClient.getInstance(launcher);

		initComponents();
		initLayout();
		updateFiltersAndModel();
		setVisible(true);
	}

	@Override
	protected Component getMainPanel() {

		final JMABPanel mainPanel = new JMABPanel(launcher, new BorderLayout(5, 5));
		final JMABPanel headerPanel = new JMABPanel(launcher);
		// One filling column with two preferred-height rows, holding the search panel in row 0 and
		// the option panel in row 1.
		final JxTableLayout layout = new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } });
		headerPanel.setLayout(layout);


		final ToggleButtonModelSearchOption soNummer = new ToggleButtonModelSearchOption(
				DokumentenSearchDataCollection.Suchkriterium.DOKUMENTNUMMER.name(),
				DokumentenSearchDataCollection.Suchkriterium.DOKUMENTNUMMER.getName(),
				DokumentenSearchDataCollection.Suchkriterium.DOKUMENTNUMMER
				);

		final ToggleButtonModelSearchOption soName = new ToggleButtonModelSearchOption(
				DokumentenSearchDataCollection.Suchkriterium.DOKUMENTNAME.name(),
				DokumentenSearchDataCollection.Suchkriterium.DOKUMENTNAME.getName(),
				DokumentenSearchDataCollection.Suchkriterium.DOKUMENTNAME
				);

		final ToggleButtonModelSearchOption soBeschreibung = new ToggleButtonModelSearchOption(
				DokumentenSearchDataCollection.Suchkriterium.BESCHREIBUNG.name(),
				DokumentenSearchDataCollection.Suchkriterium.BESCHREIBUNG.getName(),
				DokumentenSearchDataCollection.Suchkriterium.BESCHREIBUNG
				);

		final ToggleButtonModelSearchOption soSchlagworte = new ToggleButtonModelSearchOption(
				DokumentenSearchDataCollection.Suchkriterium.SCHLAGWORTE.name(),
				DokumentenSearchDataCollection.Suchkriterium.SCHLAGWORTE.getName(),
				DokumentenSearchDataCollection.Suchkriterium.SCHLAGWORTE
				);

		final ToggleButtonModelSearchOption soVolltext = new ToggleButtonModelSearchOption(
				DokumentenSearchDataCollection.Suchkriterium.INHALT.name(),
				DokumentenSearchDataCollection.Suchkriterium.INHALT.getName(),
				DokumentenSearchDataCollection.Suchkriterium.INHALT
				);

		// The grid is 2 by 4, but the second row holds only the full-text option, so its other
		// three cells stay null.
		final ToggleButtonModelSearchOption[][] searchCriteria = new ToggleButtonModelSearchOption[2][4];
		searchCriteria[0][0] = soNummer;
		searchCriteria[0][1] = soName;
		searchCriteria[0][2] = soBeschreibung;
		searchCriteria[0][3] = soSchlagworte;
		searchCriteria[1][0] = soVolltext;

		// The restriction toggles exist only when a reference object or a category was passed in.
		// Their filter object is that object rather than a Suchkriterium, so updateFilters turns
		// them into the reference or category filter and never into a criterion.
		ToggleButtonModelSearchOption soReferenzobjekt = null;
		if(referenzobjekt != null) {
			soReferenzobjekt = new ToggleButtonModelSearchOption(
					DokumentenSearchDataCollection.Suchkriterium.REFERENZOBJEKT.name(),
					translator.translate("Einschränkung auf")+" "+DokumentenSearchDataCollection.Suchkriterium.REFERENZOBJEKT.getName()+" ("+referenzobjekt.getName()+")",
					referenzobjekt
					);
		}
		ToggleButtonModelSearchOption soKategorie = null;
		if(dokumentenkategorie != null) {
			soKategorie = new ToggleButtonModelSearchOption(
					DokumentenSearchDataCollection.Suchkriterium.KATEGORIE.name(),
					translator.translate("Einschränkung auf")+" "+DokumentenSearchDataCollection.Suchkriterium.KATEGORIE.getName()+" ("+dokumentenkategorie+")",
					dokumentenkategorie
					);
		}
		final ToggleButtonModelSearchOption[][] displayOptions = new ToggleButtonModelSearchOption[1][2];
		displayOptions[0][0] = soReferenzobjekt;
		displayOptions[0][1] = soKategorie;

		// Toggle states are kept in the "SEARCHOPTION" module properties under this class name.
		// Reading them after addAll restores the user's last selection before the panel is built.
		final StoredStates storedStates = new StoredStates(launcher.getPropertiesForModule("SEARCHOPTION"), getClass().getName());
		storedStates.addAll(searchCriteria);
		storedStates.addAll(displayOptions);
		storedStates.updateStoredStatesFromProperties();

		searchOptionPanel = new SearchOptionPanel(launcher, launcher, this, searchCriteria, displayOptions, storedStates);
		// The 23-pixel column holds the search button and matches the 23-pixel height given to the
		// search field's text part.
		final JMABPanel searchPanel = new JMABPanel(launcher, new JxTableLayout(new double[][] { { 0.0, JxTableLayout.FILL, 23.0, 0.0 }, { 0.0, JxTableLayout.FILL, 0.0 } }));
		searchPanel.setBorder(BorderFactory.createTitledBorder("Suchbegriff"));
		searchPanel.add(searchField, new TableLayoutConstraints(1, 1));
		searchPanel.add(searchButton, new TableLayoutConstraints(2, 1));

		headerPanel.add(searchPanel, "0,0");
		headerPanel.add(searchOptionPanel, "0,1");
		resultPane = new JMABPanel(launcher, new JxTableLayout(new double[][] { { 0.0, JxTableLayout.FILL, 0.0 }, { 0.0, JxTableLayout.PREFERRED, JxTableLayout.FILL, 0.0 } }));
		resultScrollPane = new JxScrollPane(launcher, table);
		resultPane.add(tabellenKonfigurationsPanel, new TableLayoutConstraints(1, 1));
		resultPane.add(resultScrollPane, new TableLayoutConstraints(1, 2));

		mainPanel.add(headerPanel, BorderLayout.NORTH);
		mainPanel.add(resultPane, BorderLayout.CENTER);
		// Every toggle change re-filters the existing result list locally, with no new server
		// query.
		searchOptionPanel.addListener(new SearchOptionPanel.SearchOptionListener() {
			@Override
			public void searchOptionsChanged(final Set<ToggleButtonModelSearchOption> optionMap) {
				updateFiltersAndModel();
			}
		});

		return mainPanel;
	}

	/**
	 * Must run before getMainPanel, which only places these components.
	 */
	private void initComponents() {
		searchField = new JxSearchField(launcher, "", JxSearchField.TYPE_SEARCH_DOKUMENT);
		searchField.setTfPreferredSize(new Dimension(300, 23));
		// A search starts both on a text change reported by the field and on a button click.
		searchField.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(final String str) {
				search();
			}
		});
		searchButton = new JMABMenuItem(launcher, launcher.getGraphic().getIconsForNavigation().getSearch()).makeButtonView();
		searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				search();
			}
		});
		model = new DokumentenSearchResultTableModel(launcher);
		// The listener defers the border update with invokeLater so that it reads result and model
		// after the current change has finished. For example, 12 kept hits with 5 passing the
		// filters give "Suchergebnis: 12 Treffer, davon aktuell angezeigt: 5".
		model.addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(final TableModelEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (foundTooMuch) {
							resultPane.setBorder(BorderFactory.createTitledBorder(tr("Zu viele Suchergebnisse. Bitte Suche verfeinern.")));
						} else {
							resultPane.setBorder(BorderFactory.createTitledBorder(String.format(tr("Suchergebnis: %1s Treffer, davon aktuell angezeigt: %2s"), result.size(), model.size())));
						}
					}
				});
			}
		});
		final Properties propertiesForModule = launcher.getPropertiesForModule(modInterface.getModuleName());
		// Column widths, sorting and filters are stored in the module's properties under this
		// class's simple name.
		table = new GenericTableBuilder<DokumentenSearchDataCollection>(launcher, translator)
				.autoFilter()
				.settings(propertiesForModule, DokumentenSearchDialog.class.getSimpleName())
				.sorted(true)
				.model(model)
				.automaticColumnWidth()
				.saveColumns(true)
				.get();
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				// On a left double-click, the latest version of the selected document is opened.
				// The click is ignored if nothing is selected or if the rights check in search did
				// not allow opening.
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
					final DokumentenSearchDataCollection dokumentenSearchDataCollection = table.getSelectedObject();
					if (dokumentenSearchDataCollection == null || !dokumentenSearchDataCollection.getOeffnenErlaubt()) {
						return;
					}

					final Dokument dokument = (Dokument) dokumentenSearchDataCollection.getObject(DokumentenSearchDataCollection.Key.DOKUMENT);
					final DokumentVersion letzte = dokument.getLetzteVersion();
					if (letzte != null) {
						dokumentenManagementClient.downloadDokumentVersion(modInterface, parent, letzte, DownloadMode.OPEN);
					}
					else {
						// A document without any version has nothing to download, so an error
						// message is shown instead.
						UiUtils.showMessageDialog(parent, String.format(translator.translate("Das Dokument <b>%s</b> enthält noch keine Daten!"), dokument.getName()), JOptionPane.ERROR_MESSAGE, translator);
					}
				}
			}
		});

		tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(table, translator, launcher);
		final KontextMenuSearchDialog kontextMenu = new KontextMenuSearchDialog(modInterface, launcher, dokumentenManagementClient);
		kontextMenu.setParent(table);
	}


	/**
	 * The model is cleared first, so the table empties even when the term is empty and only the
	 * prompt dialog appears.
	 */
	private void search() {
		model.clear();
		final String pattern = searchField.getText();
		if (pattern != null && !pattern.isEmpty()) {
			waitingInstance = GlassPane.getWaitingInstance(getRootPane());
			waitingInstance.setVisible(true);
			final ArrayList<DokumentenSearchDataCollection> hits = new ArrayList<DokumentenSearchDataCollection>();
			// Assigning a new list here marks any worker that is still running as outdated.
			result = hits;
			new SwingWorker<List<Map<Object, Object>>, Void>() {

				@Override
				protected List<Map<Object, Object>> doInBackground() throws Exception {
					// Runs off the event thread. A null return is treated in done() as too many
					// results.
					return server.getDM().searchDokument(pattern, null);
				}

				@Override
				protected void done() {
					try {
						// The overlay is hidden before the staleness check, so a discarded worker
						// still removes it.
						waitingInstance.setVisible(false);
						// A newer search has replaced result, so these hits are outdated.
						if (result != hits) {
							return;
						}
						// get() does not block here because done() runs after doInBackground has
						// finished. An exception from the server call arrives as an
						// ExecutionException and is only logged.
						final List<Map<Object, Object>> searchHits = get();
						if (searchHits == null) {
							if (isVisible()) {
								showTooManyResultsDialog();
							}
						}
						else {
							for (final Map<Object, Object> map : searchHits) {
								final DokumentenSearchDataCollection dataCollection = new DokumentenSearchDataCollection(map, server);
								final Dokumentenkategorie kategorie = (Dokumentenkategorie) dataCollection.getEMPSObject(DokumentenSearchDataCollection.Key.DOKUMENTENKATEGORIE);
								final PersistentAdmileoObject referenzobjekt = dataCollection.getEMPSObject(DokumentenSearchDataCollection.Key.REFERENZOBJEKT);
								@SuppressWarnings("unchecked")
								final List<String> module = (List<String>) dataCollection.getObject(DokumentenSearchDataCollection.Key.MODULE);

								// A hit is visible if any of its modules grants visibility, and it
								// may be opened only if a module that grants visibility also
								// allows opening. For example, with modules A (visible, no open)
								// and B (invisible, open), the hit is shown but cannot be opened.
								boolean visible = false;
								boolean oeffnenErlaubt = false;
								for (final String modulToken : module) {
									final RechteContainer rechteContainer = dokumentenManagementClient.getRechteForKategorie(kategorie, referenzobjekt, modulToken);
									if (rechteContainer.isVisible()) {
										visible = true;
										if (rechteContainer.isOeffnenErlaubt()) {
											oeffnenErlaubt = true;
										}
									}
								}
								if (visible) {
									dataCollection.setOeffnenErlaubt(oeffnenErlaubt);
									// Only hits that pass the rights check enter result. Hits that
									// fail it are counted nowhere.
									result.add(dataCollection);
								}
							}
							if (isVisible() && result.isEmpty()) {
								showNoResultDialog();
							}
						}
						// Runs in both the null and the non-null case, so the table and border are
						// refreshed either way, and the first shown row is selected.
						updateFiltersAndModel();
						if (!model.isEmpty()) {
							table.selectObject(model.get(0));
						}
					} catch (final InterruptedException e) {
						log.error("Caught Exception", e);
					} catch (final ExecutionException e) {
						log.error("Caught Exception", e);
					}
					super.done();
				}
			}.execute();
		}
		else {
			TimerDialog.show(
					this,
					tr("Bitte geben Sie einen Suchbegriff ein"));
		}

	}

	/**
	 * Shown only while the dialog is visible, with 200L passed to TimerDialog.show as its last
	 * argument.
	 */
	private void showTooManyResultsDialog() {
		TimerDialog.show(
				this,
				tr("<html>Das Suchergebnis enthält zu viele Elemente.<br>Bitte verfeinern Sie die Suche.</html>"),
				200L);
	}

	/**
	 * Repeats the current search term in the message.
	 */
	private void showNoResultDialog() {
		TimerDialog.show(
				this,
				String.format(
						tr("<html>Es wurden keine mit Ihrer Suchanfrage<br> <b>%1s</b> <br>übereinstimmenden Dokumente gefunden.</html>"),
						searchField.getText()),
						200L);
	}

	/**
	 * aktualisiert die Filter und die Trefferliste.
	 */
	private void updateFiltersAndModel() {
		// Changes the model incrementally. Matching hits are added only if they are missing, and
		// non-matching hits are removed, so hits already shown are not duplicated when the filters
		// change.
		updateFilters();
		for (final DokumentenSearchDataCollection dataCollection : result) {
			@SuppressWarnings("unchecked")
			final List<DokumentenSearchDataCollection.Suchkriterium> suchkriterien = (List<DokumentenSearchDataCollection.Suchkriterium>) dataCollection.getObject(DokumentenSearchDataCollection.Key.SUCHKRITERIUM);
			// All three conditions must hold: a shared criterion, a matching reference object when
			// that filter is set, and a matching category when that filter is set. Equality uses
			// equals on the objects stored in the hit.
			if (!ListUtils.schnittMenge(filterauswahlSuchkriterium, suchkriterien).isEmpty()
					&& (filterauswahlReferenzobjekt == null || filterauswahlReferenzobjekt.equals(dataCollection.getEMPSObject(DokumentenSearchDataCollection.Key.REFERENZOBJEKT)))
					&& (filterauswahlKategorie == null || filterauswahlKategorie.equals(dataCollection.getEMPSObject(DokumentenSearchDataCollection.Key.DOKUMENTENKATEGORIE)))
					) {
				if(!model.contains(dataCollection)) {
					model.add(dataCollection);
				}
			}
			else {
				model.remove(dataCollection);
			}
		}
		// A single notification after the loop triggers the border update in the listener from
		// initComponents.
		model.fireTableDataChanged();
	}

	/**
	 * Übernimmt die aktuell (de)selektierten Suchoptionen als Filter.
	 */
	protected void updateFilters() {
		// The stored states are first synchronised from the toggle boxes, so the loop below sees
		// the current selection.
		searchOptionPanel.updateStoredStatesFromBoxes();
		// Every filter is reset, so a deselected toggle removes its restriction.
		filterauswahlSuchkriterium = new ArrayList<DokumentenSearchDataCollection.Suchkriterium>();
		filterauswahlReferenzobjekt = null;
		filterauswahlKategorie = null;
		final HashSet<ToggleButtonModelSearchOption> options = searchOptionPanel.getStoredStates();
		for (final ToggleButtonModelSearchOption searchOption : options) {
			final Object filter = searchOption.getFilterObject();

			/**
			 * Filter Referenzobjekt, derzeit maximal der aus diesem Launcher gesetzte
			 */
			if (searchOption.getInternalName().equals(DokumentenSearchDataCollection.Suchkriterium.REFERENZOBJEKT.name())
					&& searchOption.isSelected()
					&& filter != null) {
				filterauswahlReferenzobjekt = (PersistentEMPSObject) filter;
			}

			/**
			 * Filter Kategorie, derzeit maximal der aus diesem Launcher gesetzte
			 */
			if (searchOption.getInternalName().equals(DokumentenSearchDataCollection.Suchkriterium.KATEGORIE.name())
					&& searchOption.isSelected()
					&& filter != null) {
				filterauswahlKategorie = (PersistentEMPSObject) filter;
			}

			// Only toggles whose filter object is a Suchkriterium count as criteria, which leaves
			// out the reference-object and category toggles.
			if (filter instanceof DokumentenSearchDataCollection.Suchkriterium && searchOption.isSelected()) {
				filterauswahlSuchkriterium.add((DokumentenSearchDataCollection.Suchkriterium) filter);
			}
		}
	}

	@Override
	protected boolean getOKButtonIsDefault() {
		return false;
	}

}
