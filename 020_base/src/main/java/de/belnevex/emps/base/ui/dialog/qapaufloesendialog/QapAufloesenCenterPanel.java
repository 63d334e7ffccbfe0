/*
 * Builds a panel for finding persons who match the qualifications of a qualification assignment:
 * search controls on top, required qualifications on the left, search results on the right and
 * already assigned persons below. Edits to the search field or any combo box run a Searcher on a
 * single-thread executor, and a shared counter lets only the newest search fill the results and
 * switch the waiting card back. Selecting a person in either person table loads them into the
 * qualification table and clears the other table's selection. Selecting qualifications filters the
 * assigned table. Utilisation per result person is computed in background workers and cached.
 * Callers refresh the panel through setMapAdded, setMapDeleted and setQualiesChanged.
 */
package de.belnevex.emps.base.ui.dialog.qapaufloesendialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.WaitingLabel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.Progress;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.model.ModelPerson;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.kapa.SummenEntry;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.XQualifikationsarbeitspaketSkillsRating;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QapAufloesenCenterPanel extends JPanel {
	private static final Logger log = LoggerFactory.getLogger(QapAufloesenCenterPanel.class);
	private final Properties properties;
	private final JFrame parentFrame;
	private final LauncherInterface launcher;
	private final Translator translator;
	private final APZuordnungSkills qap;
	private JPanel zugeordnetPanel;
	private QapAufloesenPersonenTable zugeordnetTable;
	private QapAufloesenQualifikationenTable qualisTable;
	private JxSearchField searchField;
	/**
	 * Result of the latest search that was still the newest when it completed. It is handed to the
	 * result table model and, after an assignment, has persons already assigned to the work
	 * package removed.
	 */
	private List<Person> searchResults;
	private JPanel searchResultPanel;
	private AscTable<Person> searchResultTable;
	private JPanel qualisPanel;
	private JPanel searchWaitPanel;
	private CardLayout searchWaitCardLayout;
	private WaitingLabel waitLabel;
	/**
	 * Each Searcher constructor increments this, and each Searcher keeps its own number. A
	 * Searcher only queries and publishes while its number is at least this value, so starting a
	 * later search makes all earlier ones skip both steps.
	 */
	private int currentSearchIndex = 0;
	private JPanel waitPanel;
	private final String internExternString;
	private final String externString;
	private final String internString;
	private JxComboBoxPanel<String> internExternCb;
	private final String spaltePNummerString;
	private final String spalteTokenString;
	private final String spalteVornameString;
	private final String spalteNachnameString;
	private JxComboBoxPanel<String> kriteriumCB;
	/**
	 * Set by setMapAdded and cleared at the end of every updateSearchResults, so the
	 * assigned-person filtering runs at most once per assignment.
	 */
	private boolean mapAdded;
	private final String alleQualisString;
	private final String mindestensEineQualiString;
	private JxComboBoxPanel<String> alleEineCB;
	private JPopupMenu contextMenuPersonen;

	public QapAufloesenCenterPanel(final JFrame parent, final LauncherInterface launcher, final APZuordnungSkills qap,
			final Properties properties) {
		super();
		this.parentFrame = parent;
		this.launcher = launcher;
		this.properties = properties;
		this.translator = launcher.getTranslator();
		this.qap = qap;

		// These translated strings are both the combo box entries and the values that
		// getCompaniesToSearch, getSuchkriterium and getMussAlleQualisHaben compare against. They
		// must therefore exist before init builds the combo boxes.
		this.internString = translator.translate("nur interne Personen");
		this.externString = translator.translate("nur externe Personen");
		this.internExternString = translator.translate("interne und externe Personen");
		this.spalteNachnameString = translator.translate("Nachname");
		this.spalteVornameString = translator.translate("Vorname");
		this.spalteTokenString = translator.translate("Kurzzeichen");
		this.spaltePNummerString = translator.translate("Personalnummer");

		this.alleQualisString = translator.translate("alle Qualifikationen");
		this.mindestensEineQualiString = translator.translate("mindestens eine Qualifikation");

		init();

		// A work package marked intern or extern fixes the person group and locks the box.
		// Otherwise the group starts at internal persons and the user may change it.
		final Arbeitspaket arbeitspaket = qap.getArbeitspaket();
		if (arbeitspaket.isIntern()) {
			getInternExternCB().setSelectedItem(internString);
			getInternExternCB().setEnabled(false);
		} else if (arbeitspaket.isExtern()) {
			getInternExternCB().setSelectedItem(externString);
			getInternExternCB().setEnabled(false);
		} else {
			getInternExternCB().setSelectedItem(internString);
			getInternExternCB().setEnabled(true);
		}

		getKriteriumCB().setSelectedItem(spalteNachnameString);

		// Fills the assigned table and the result table and sizes the qualification columns.
		// searchResults is still null here unless a search has already completed.
		update();
	}

	private void init() {
		setLayout(new BorderLayout());
		add(getSearchPanel(), BorderLayout.PAGE_START);
		add(getMainSplitPane(), BorderLayout.CENTER);
	}

	private JPanel getZugeordnetPanel() {
		if (zugeordnetPanel == null) {
			zugeordnetPanel = new JPanel(new BorderLayout());
			zugeordnetPanel.setBorder(
					BorderFactory.createTitledBorder(translator.translate("bereits zugeordnete Personen")));
			final JScrollPane scrollPane = new JScrollPane(getZugeordnetTable());
			zugeordnetPanel.add(scrollPane, BorderLayout.CENTER);
		}
		return zugeordnetPanel;
	}

	private QapAufloesenPersonenTable getZugeordnetTable() {
		if (zugeordnetTable == null) {
			zugeordnetTable = QapAufloesenPersonenTable.createTable(launcher);
			zugeordnetTable.setBackground(Color.WHITE);
			zugeordnetTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			// Selecting an assigned person shows their qualifications and clears the result
			// table's selection. The null check matters because clearing a table fires its
			// listener with no selection, and that call must not clear this table in turn.
			zugeordnetTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					final Person person = zugeordnetTable.getSelectedObject();
					if (person != null) {
						getQualisTable().setPerson(person);
						getSearchResultTable().selectObject(null);
					}
				}

			});
		}
		return zugeordnetTable;
	}

	private JSplitPane getMainSplitPane() {
		final JSplitPane mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		final JSplitPane leftRightSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		leftRightSplitPane.setLeftComponent(getQualisPanel());
		leftRightSplitPane.setRightComponent(getSearchResultWaitingPanel());
		// Fixed pixel positions: the qualification panel starts 350 wide and the upper half starts
		// 200 high.
		leftRightSplitPane.setDividerLocation(350);

		mainSplitPane.setTopComponent(leftRightSplitPane);
		mainSplitPane.setBottomComponent(getZugeordnetPanel());
		mainSplitPane.setDividerLocation(200);
		return mainSplitPane;
	}

	private JPanel getSearchResultWaitingPanel() {
		if (searchWaitPanel == null) {
			// Both cards are keyed by their component names. getSearchResultPanel and getWaitPanel
			// must set those names before this point, and Searcher switches between the cards
			// using the same names.
			searchWaitPanel = new JPanel(getSearchWaitCl());
			searchWaitPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Suchergebnisse")));

			searchWaitPanel.add(getSearchResultPanel(), getSearchResultPanel().getName());
			searchWaitPanel.add(getWaitPanel(), getWaitPanel().getName());
		}
		return searchWaitPanel;
	}

	private CardLayout getSearchWaitCl() {
		if (searchWaitCardLayout == null) {
			searchWaitCardLayout = new CardLayout();
		}
		return searchWaitCardLayout;
	}

	private JPanel getWaitPanel() {
		if (waitPanel == null) {
			// Fill, preferred, fill in both directions places the waiting label in the centre cell
			// 1,1, so it stays centred at any panel size.
			waitPanel = new JPanel(
					new TableLayout(new double[][] { { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL } }));
			waitPanel.add(getWaitLabel(), "1,1,c,c");
			waitPanel.setBackground(Color.WHITE);
			waitPanel.setName("waitPanel");
		}
		return waitPanel;
	}

	private WaitingLabel getWaitLabel() {
		if (waitLabel == null) {
			waitLabel = new WaitingLabel();
			waitLabel.setBackground(Color.WHITE);
			waitLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
			waitLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			waitLabel.setText(translator.translate("Bitte warten, Suchanfrage wird bearbeitet ..."));
		}
		return waitLabel;
	}

	private JPanel getSearchResultPanel() {
		if (searchResultPanel == null) {
			searchResultPanel = new JPanel(new BorderLayout());
			searchResultPanel.setName("Suchergebnisse");
			final JScrollPane scrollPane = new JScrollPane(getSearchResultTable());
			searchResultPanel.add(scrollPane, BorderLayout.CENTER);
		}
		return searchResultPanel;
	}

	private AscTable<Person> getSearchResultTable() {
		if (searchResultTable == null) {
			final ModelPerson theModel = getSearchResultTableModel();
			searchResultTable = new GenericTableBuilder<Person>(launcher, launcher.getTranslator()).model(theModel).sorted(true)
					.settings(properties, "QAP_AUFLOESEN").restSpalte(1).get();

			searchResultTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					final Person person = searchResultTable.getSelectedObject();
					if (person != null) {
						getQualisTable().setPerson(person);
						getZugeordnetTable().selectObject(null);
					}
				}
			});
		}
		return searchResultTable;
	}
	
	private ModelPerson searchResultTableModel;

	private ModelPerson getSearchResultTableModel() {
		if(searchResultTableModel == null) {
			// Starts empty; updateSearchResults later replaces the data with searchResults.
			searchResultTableModel = new ModelPerson(Collections.EMPTY_LIST, launcher, false);
			searchResultTableModel.addColumn(new ColumnDelegate(Progress.class, launcher.getTranslator().translate("Auslastung"), new ColumnValue<Person>() {

				// Cache of utilisation per person and date range. The value -1.0 marks a key whose
				// computation has been started but has not delivered a value.
				private final Map<PersonenAuslastungKey, Double> auslastung = Collections
						.synchronizedMap(new HashMap<PersonenAuslastungKey, Double>());

				@Override
				public Object getValue(final Person e) {
					// Start and end are cut to the day, so paints of the same assignment build
					// keys over day values rather than full timestamps.
					final PersonenAuslastungKey key = new PersonenAuslastungKey(e,
							new DateUtil(qap.getRealDatumStart()).getOnlyDate(),
							new DateUtil(qap.getRealDatumEnde()).getOnlyDate());

					final Double theAuslastung = auslastung.get(key);
					// First request for a key: store the marker, compute in the background and
					// show an empty cell. Example: the first paint returns null; when the worker
					// yields 0.8, done stores 0.8 and refreshes the cell, and the next paint
					// returns Progress(0.8).
					if (theAuslastung == null) {
						auslastung.put(key, -1.0);
						new SwingWorker<Double, Object>() {
							@Override
							protected Double doInBackground() throws Exception {
								// Loads the person's capacity data for the range and reduces it to
								// the total utilisation through SummenEntry. The boolean flags are
								// passed as they stand.
								final Map<String, Map<Date, Duration>> kapa = key.getPerson().getKapaDaten(true,
										key.getDateStart(), key.getDateEnde(), false, false, false, true, true);

								return SummenEntry.createSummenEntry(kapa, true, true, key.getDateStart(), key.getDateEnde())
										.getAuslastungsgradTotal();
							}

							@Override
							protected void done() {
								try {
									// If get throws, the -1.0 marker stays in place, so the cell
									// stays empty and no new computation starts for this key.
									auslastung.put(key, get());
								} catch (final InterruptedException e) {
									log.error("Caught Exception", e);
								} catch (final ExecutionException e) {
									log.error("Caught Exception", e);
								}

								// Looks the person up again because a newer search may have
								// replaced the table data. A result of -1 means the person is no
								// longer listed, so no cell is refreshed.
								final int row = getSearchResultTableModel().indexOf(key.getPerson());
								if (row != -1) {
									getSearchResultTableModel().fireTableCellUpdated(row, 5);
								}
							}
						}.execute();
						return null;
					} else if (theAuslastung < 0) {
						return null;
					} else {
						return new Progress(theAuslastung);
					}
				}
			}));
		}
		return searchResultTableModel;
	}

	private JPanel getQualisPanel() {
		if (qualisPanel == null) {
			qualisPanel = new JPanel(new BorderLayout());
			qualisPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Qualifikationen")));
			final JScrollPane scrollPane = new JScrollPane(getQualisTable());
			qualisPanel.add(scrollPane, BorderLayout.CENTER);
		}
		return qualisPanel;
	}

	private QapAufloesenQualifikationenTable getQualisTable() {
		if (qualisTable == null) {
			qualisTable = new QapAufloesenQualifikationenTable(launcher, qap);
			qualisTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			qualisTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

			qualisTable.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Every selection change starts a worker that maps the selected ratings to
					// their Skills. done then passes them to the assigned table on the event
					// dispatch thread and clears both person selections.
					new SwingWorker<List<Skills>, Object>() {

						@Override
						protected List<Skills> doInBackground() throws Exception {
							final List<XQualifikationsarbeitspaketSkillsRating> selectedObjects = qualisTable
									.getSelectedObjects();
							if (selectedObjects != null) {
								final List<Skills> skills = new ArrayList<Skills>();
								for (final XQualifikationsarbeitspaketSkillsRating qualifikationsarbeitspaketSkillsRating : selectedObjects) {
									skills.add(qualifikationsarbeitspaketSkillsRating.getSkills());
								}
								return skills;
							}
							// No selection yields null, which setQualifikationen receives
							// unchanged.
							return null;
						}

						@Override
						protected void done() {
							try {
								getZugeordnetTable().setQualifikationen(get());
								getSearchResultTable().selectObject(null);
								getZugeordnetTable().selectObject(null);
							} catch (final InterruptedException e) {
								log.error("Caught Exception", e);
							} catch (final ExecutionException e) {
								log.error("Caught Exception", e);
							}
						}
					}.execute();
				}
			});
		}
		return qualisTable;
	}

	private JPanel getSearchPanel() {
		final JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		panel.add(Box.createRigidArea(new Dimension(5, 5)));
		panel.add(getSearchField());

		panel.add(Box.createRigidArea(new Dimension(5, 5)));
		panel.add(getAlleEineCB());
		panel.add(Box.createRigidArea(new Dimension(5, 5)));
		panel.add(getKriteriumCB());
		panel.add(Box.createRigidArea(new Dimension(5, 5)));
		panel.add(getInternExternCB());
		panel.add(Box.createRigidArea(new Dimension(5, 5)));
		return panel;
	}

	private JxComboBoxPanel<String> getInternExternCB() {
		if (internExternCb == null) {
			internExternCb = new JxComboBoxPanel<String>(launcher, translator.translate("Personengruppe"), Arrays.asList(internString,
					externString, internExternString), null);
			internExternCb.addSelectionListener(new SelectionListener<String>() {
				@Override
				public void itemGotSelected(String selectedItem) {
					search();
				}

			});
		}
		return internExternCb;
	}

	private JxComboBoxPanel<String> getKriteriumCB() {
		if (kriteriumCB == null) {
			kriteriumCB = new JxComboBoxPanel<String>(launcher, translator.translate("Suchkriterium"), Arrays.asList(spalteNachnameString,
					spalteVornameString, spalteTokenString, spaltePNummerString), null);
			kriteriumCB.setToolTipText(translator
					.translate("<html>Suchkriterium für die Suche nach einer Person<br>Hier können Sie eingeben, in welchem Kriterium der Begriff im Feld<br>'Suchbegriff' gesucht werden soll.</html>"));
			kriteriumCB.addSelectionListener(new SelectionListener<String>() {
				@Override
				public void itemGotSelected(String selectedItem) {
					search();
				}

			});
		}
		return kriteriumCB;
	}

	private JxComboBoxPanel<String> getAlleEineCB() {
		if (alleEineCB == null) {
			alleEineCB = new JxComboBoxPanel<String>(launcher, translator.translate("Suchart"), Arrays.asList(alleQualisString,
					mindestensEineQualiString), null);
			alleEineCB
					.setToolTipText(translator.translate("<html>Suchart einstellen<br>Hier können Sie angeben, ob die gesuchten Personen alle Qualifikationen der<br>"
							+ "Qualifikations-Zuordnung besitzen sollen, oder ob es reicht, wenn die Person mindestens<br>eine der benötigten Qualifikationen besitzt.</html>"));
			alleEineCB.addSelectionListener(new SelectionListener<String>() {
				@Override
				public void itemGotSelected(String selectedItem) {
					search();
				}

			});
		}
		return alleEineCB;
	}

	private JxSearchField getSearchField() {
		if (searchField == null) {
			searchField = new JxSearchField(launcher, translator.translate("Suchbegriff"), JxSearchField.TYPE_SEARCH_BUCHBARE);
			searchField
					.setToolTipText(translator
							.translate("<html>Suche nach einer bestimmten Person<br>Falls Sie eine bestimmte Person zuordnen wollen, können Sie hier einen Suchbegriff eingeben.<br>"
									+ "Nach welchem Kriterium gesucht wird können Sie unter 'Suchkriterium' einstellen.<html>"));
			searchField.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String searchText) {
					search();
				}
			});
		}
		return searchField;
	}

	private List<Company> getCompaniesToSearch() {
		// Own or external companies are looked up by their Java constant. The combined option
		// returns null, and that null is passed to the search as the company list.
		final String selectedItem = getInternExternCB().getSelectedItem();
		if (selectedItem.equals(internString)) {
			return Arrays.asList(launcher.getDataserver().getObjectsByJavaConstant(Company.class, Company.EIGENE));
		} else if (selectedItem.equals(externString)) {
			return Arrays.asList(launcher.getDataserver().getObjectsByJavaConstant(Company.class, Company.FREMDE));
		}
		return null;
	}

	private boolean getMussAlleQualisHaben() {
		return getAlleEineCB().getSelectedItem().equals(alleQualisString);
	}

	private String getSuchkriterium() {
		// Maps the translated display text back to a fixed column key for the search. Any other
		// entry yields null.
		final String selectedItem = getKriteriumCB().getSelectedItem();
		if (selectedItem.equals(spalteNachnameString)) {
			return "surname";
		} else if (selectedItem.equals(spalteVornameString)) {
			return "firstname";
		} else if (selectedItem.equals(spalteTokenString)) {
			return "token";
		} else if (selectedItem.equals(spaltePNummerString)) {
			return "personelnumber";
		}
		return null;
	}

	/**
	 * One worker thread, so searches run strictly in the order they were submitted. Because
	 * Searcher is a SwingWorker, running it here executes doInBackground on this thread and done
	 * later on the event dispatch thread.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	void search() {
		// Empty or missing text is replaced by *, so changing only a combo box still starts a
		// search.
		String searchString = getSearchField().getText();
		if (searchString == null || searchString.isEmpty()) {
			searchString = "*";
		}
		// All four criteria are read now, on the calling thread, so later UI changes do not affect
		// this Searcher.
		executor.submit(new Searcher(searchString, getCompaniesToSearch(), getSuchkriterium(), getMussAlleQualisHaben()));
	}

	private class Searcher extends SwingWorker<List<Person>, Object> {
		private final int myIndex;
		private final String searchString;
		private final List<Company> companies;
		private final String spaltenName;
		private final boolean allNeeded;

		/**
		 * Construction claims the next index and shows the waiting card at once, so the waiting
		 * label appears even while older searches still occupy the executor.
		 */
		public Searcher(final String searchString, final List<Company> companiesToSearch, final String suchkriterium, final boolean mussAlleHaben) {
			currentSearchIndex++;
			myIndex = currentSearchIndex;
			this.searchString = searchString;
			this.companies = companiesToSearch;
			this.spaltenName = suchkriterium;
			this.allNeeded = mussAlleHaben;

			getSearchWaitCl().show(getSearchResultWaitingPanel(), getWaitPanel().getName());
		}

		@Override
		protected List<Person> doInBackground() throws Exception {
			// A search overtaken while it was queued returns an empty list without querying.
			if (myIndex >= currentSearchIndex) {
				return qap.searchPersonenForQualifikationen(searchString, companies, spaltenName, allNeeded);
			} else {
				return Collections.emptyList();
			}
		}

		@Override
		protected void done() {
			// Only the newest search updates the list, the border and the card. Stale searches end
			// silently, leaving the waiting card visible for the newer one.
			if (myIndex >= currentSearchIndex) {
				try {
					searchResults = get();
					updateSearchResults();

					String resultBorderText = translator.translate("Suchergebnisse (%s Treffer)");
					final int noOfSearchResults = searchResults != null ? searchResults.size() : 0;
					// Example: 12 hits turn the untranslated pattern into "Suchergebnisse (12
					// Treffer)"; a null result counts as 0.
					resultBorderText = String.format(resultBorderText, noOfSearchResults + "");

					// The count border goes on the inner result card, inside the outer panel's
					// fixed title border.
					getSearchResultPanel().setBorder(BorderFactory.createTitledBorder(resultBorderText));
				} catch (final InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (final ExecutionException e) {
					log.error("Caught Exception", e);
				}
				// Runs after an exception as well, so the newest search always switches back to
				// the result card.
				getSearchWaitCl().show(getSearchResultWaitingPanel(), getSearchResultPanel().getName());
			}
		}
	}

	public void update() {
		updateZugeordnet();
		updateSearchResults();
		updateQualis();
	}

	/**
	 * Called after a person has been assigned. The flag makes the next updateSearchResults drop
	 * assigned persons from the current results instead of searching again.
	 */
	public void setMapAdded() {
		mapAdded = true;
		updateZugeordnet();
		updateSearchResults();
	}

	public void setMapDeleted() {
		updateZugeordnet();
		// A removed person may match again, so a fresh search rebuilds the list rather than the
		// old list being filtered.
		search();
	}

	public void setQualiesChanged() {
		search();
	}

	public void updateSearchResults() {
		// Removal edits searchResults itself, so the filtered list remains for later calls.
		// Example: results A, B and C with B now assigned become A and C. The setData after the
		// flag is reset covers the unflagged case.
		if (mapAdded) {
			if ((qap != null) && (qap.getArbeitspaket() != null)) {
				if (searchResults != null) {
					searchResults.removeAll(qap.getArbeitspaket().getZugewiesenePersonen());
				}
			}

			getSearchResultTableModel().setData(searchResults);
		}
		mapAdded = false;
		getSearchResultTableModel().setData(searchResults);
	}

	public void updateZugeordnet() {
		// Reloads the persons assigned to the qualification assignment and fits the column widths
		// to the new content.
		getZugeordnetTable().setPersonen(qap.getZugeordnetePersonen());
		getZugeordnetTable().automaticTableColumnWidth();
	}

	public void updateQualis() {
		getQualisTable().automaticTableColumnWidth();
	}

	public Person getPerson() {
		final Person selectedPerson = getSearchResultTable().getSelectedObject();

		// Only a selected person with isBuchungspflichtig set is returned; any other selection
		// counts as none.
		if ((selectedPerson != null) && selectedPerson.isBuchungspflichtig()) {
			return selectedPerson;
		} else {
			return null;
		}
	}

	public void addListSelectionListenerTableResults(ListSelectionListener l) {
		getSearchResultTable().getSelectionModel().addListSelectionListener(l);
	}

	public void addListSelectionListenerTableZugeordnet(ListSelectionListener l) {
		getZugeordnetTable().addListSelectionListener(l);
	}

	public void addListSelectionListenerTableQualies(ListSelectionListener l) {
		getQualisTable().addListSelectionListener(l);
	}

	public void addMouseListenerTableResults(MouseListener l) {
		getSearchResultTable().addMouseListener(l);
	}

	public void removeListSelectionListenerTableResults(ListSelectionListener l) {
		getSearchResultTable().getSelectionModel().removeListSelectionListener(l);
	}

	/**
	 * Each call adds one menu entry. The popup is created and attached to the assigned table on
	 * the first call.
	 */
	public void addPersonenZuordnungAction(final QapAufloesenDialog.PersonenZuordnungAction action) {
		if (contextMenuPersonen == null) {
			contextMenuPersonen = new JPopupMenu();
			getZugeordnetTable().setComponentPopupMenu(contextMenuPersonen);
		}

		contextMenuPersonen.add(new AbstractAction(action.getName()) {

			@Override
			public void actionPerformed(ActionEvent e) {
				final Person selectedObject = getZugeordnetTable().getSelectedObject();
				if (selectedObject != null) {
					final Arbeitspaket arbeitspaket = qap.getArbeitspaket();
					// Takes the first person assignment of the work package whose assigned
					// resource equals the selected person and hands it to the action. If no
					// assignment matches, nothing happens.
					for (IAbstractAPZuordnung apz : arbeitspaket.getZuordnungen()) {
						if ((apz instanceof APZuordnungPerson) && ObjectUtils.equals(apz.getZugewieseneRessource(), selectedObject)) {
							action.action((APZuordnungPerson) apz);
							break;
						}
					}
				}
			}
		});
	}
}
