/*
 * Builds a modal Swing dialog with one tab for each feature of the table library, including
 * sorting, filtering, column configuration, freezing, saved widths, permissions, summary lines,
 * HTML cells, a tree table, date editing, settings sync and renderer height. The constructor opens
 * a DataServer client and loads a Properties file from the user's home directory. It then calls
 * the createJTable* factories, most of which feed a fresh person model from
 * createDemoPersonTableModel into a TableBuilder under a properties key. createWrapper places most
 * tables under a TabellenKonfigurationsPanel. The shared properties object is written back when
 * the window closes, and the dialog itself serves as the RRMHandler for permission queries from
 * tables built with this.
 */
package de.belnevex.emps.base.ui.table;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.VerticalFlowLayout;
import de.belnevex.base.ui.dynamicTabbedPane.DynamicTabbedPane;
import de.belnevex.base.ui.dynamicTabbedPane.model.DynamicTabbedPaneModelAscTable;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.customize.properties.PropertiesTableSettingsDataSource;
import de.belnevex.base.ui.table.editor.FormattedValueEditor;
import de.belnevex.base.ui.table.editor.FormattedValueEditorDateUtil;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueRange;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.ui.table.summary.TableWithSummary;
import de.belnevex.base.ui.table.summary.TableWithSummaryFactory;
import de.belnevex.base.ui.table.summary.lines.SummaryLineCount;
import de.belnevex.base.ui.table.summary.lines.SummaryLineSum;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class TableDemo extends JDialog implements RRMHandler {
	/**
	 * The look and feel is set before the dialog is constructed, so every component created in the
	 * constructor uses it; because setModal(true) comes before setVisible(true), the setVisible
	 * call blocks while the dialog is open.
	 */
	public static void main(String[] args) throws Exception {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		TableDemo jFrame = new TableDemo();
		jFrame.setLocationRelativeTo(null);
		jFrame.setModal(true);
		jFrame.setVisible(true);
		jFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
	}

	/**
	 * One store shared by every table and configuration panel that is given it; each user picks
	 * its own key prefix such as "sortierung" or "fixierung". Several tabs use "konfiguration", so
	 * they read and write the same entries.
	 */
	private final Properties properties = new Properties();

	/**
	 * Created with a null argument in the constructor and passed to every builder and
	 * configuration panel; it stays null if creation throws.
	 */
	private Translator translator;

	private MeisGraphic graphic;

	/**
	 * Stays null when the connection fails, because the constructor only prints the exception and
	 * carries on.
	 */
	private DataServer dataServer;

	/**
	 * Lazy cache filled by the first getAllPersonen call and then shared by every person model the
	 * dialog creates.
	 */
	private List<Person> allPersonen;

	public TableDemo() {
		// The null owner makes this a top-level dialog that does not depend on any other window.
		super((Window) null, "Table Demo");

		try {
			// A failed connection is only logged, and the rest of the constructor still runs.
			dataServer = DataServer.getClientInstance("demo-server.example", 1659, "sa", "<PASSWORD>");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The windowClosing handler writes to a file of the same name in the same directory, so
		// both literals must match for settings to round-trip.
		String propertiesFileName = "tableDemo.properties";

		// All three steps share one try, so if the translator throws, the graphic and the
		// properties are skipped; a missing properties file ends in a caught exception and leaves
		// the store empty, so the tables start from their defaults.
		try {
			translator = TranslatorFactory.createTranslator(null);
			graphic = MeisGraphic.createGraphic(null);
			properties.load(new FileReader(new File(System.getProperty("user.home"), propertiesFileName)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		setLayout(new BorderLayout());

		JTabbedPane jTabbedPane = new JTabbedPane();
		add(jTabbedPane, BorderLayout.CENTER);

		// The first three tabs use a plain JScrollPane without a configuration panel, so their
		// settings can only be changed through the table itself.
		jTabbedPane.add(new JScrollPane(createJTableSortierung()), "Sortierung");

		jTabbedPane.add(new JScrollPane(createJTableFilterung()), "Filterung");

		jTabbedPane.add(new JScrollPane(createJTableFilterungPredefined()), "Vordefinierte Filterung");

		AscTable<?> tableKonfiguration = createJTableKonfiguration();
		jTabbedPane.add(createWrapper(tableKonfiguration), "Konfiguration");

		final AscTable<?> tableFixierung = createJTableFixierung();
		jTabbedPane.add(createWrapper(tableFixierung), "Fixierung");

		AscTable<?> tableSaveColumnWidths = createJTableSaveColumnWidths();
		jTabbedPane.add(createWrapper(tableSaveColumnWidths), "Spaltenbreiten speichern");

		final AscTable<?> tableRechte = createJTableRechte();
		jTabbedPane.add(createWrapper(tableRechte), "Rechte");


		final AscTable<?> tableInitialAusblenden = createJTableInitialAusblenden();
		jTabbedPane.add(createWrapper(tableInitialAusblenden), "Initiales Ausblenden");


		// This table is built the same way as the Konfiguration tab; the "StructureChange" menu
		// action fires a structure change on its model.
		final AscTable<?> tableStructureChange = createJTableKonfiguration();
		jTabbedPane.add(createWrapper(tableStructureChange), "StructureChange");

		final AscTable<?> tableAddConfigPanels = createJTableKonfiguration();
		// Passing true adds two demo panels to the configuration panel; the null key means the
		// panel gets no properties and saves nothing.
		jTabbedPane.add(createWrapper(tableAddConfigPanels, true, null), "Zusätzliche Konfig-Panels");

		final AscTable<?> tableSettings = createJTableSettings();
		// A non-null key makes createWrapper hand the properties to the configuration panel, so
		// its state is saved under "config_expanded".
		jTabbedPane.add(createWrapper(tableSettings, false, "config_expanded"), "Tabelleneinstellungen");

		final AscTable<?> tableRestspalte = createJTableRestspalte();
		jTabbedPane.add(createWrapper(tableRestspalte), "Rest-Spalte");

		// The table keeps its Person type parameter because TableWithSummary is generic over the
		// row type; the summary wrapper supplies the component for the tab.
		final AscTable<Person> tableSummary = createJTableSummary();
		final TableWithSummary<Person> tableWithSummary = new TableWithSummaryFactory().createTableWithSummary(tableSummary);
		// The map key 6 matches the index of the last person column, Farbe, where each line shows
		// its label "Summe" or "Anzahl".
		tableWithSummary.addSummaryLine(new SummaryLineSum(Collections.singletonMap(6, new FormattedString("Summe", null, null, null, 1))));
		tableWithSummary.addSummaryLine(new SummaryLineCount(Collections.singletonMap(6, new FormattedString("Anzahl", null, null, null, 1))));
		jTabbedPane.add(tableWithSummary.getComponent(), "Summary");

		final AscTable<?> tableHTML = createJTableHTML();
		jTabbedPane.add(createWrapper(tableHTML), "HTML");

		// createJTableTree returns a wildcard table, and the cast to Object rows is needed so
		// selectObject can accept the Person delivered by the search listener.
		@SuppressWarnings("unchecked")
		final AscTable<Object> tableTree = (AscTable<Object>) createJTableTree();
		JComponent treeWrapper = createWrapper(tableTree);

		JPanel tableWithSearch = new JPanel(new BorderLayout());
		tableWithSearch.add(treeWrapper, BorderLayout.CENTER);

		TestLauncherInterface launcher = new TestLauncherInterface();
		// The launcher gets the same server connection, so the search panel queries the data that
		// the tree shows.
		launcher.setServer(dataServer);

		SearchPersonPanel search = new SearchPersonPanel(this, new TestModuleInterface(), launcher, true);
		// Each person chosen in the search panel is selected in the tree table below it.
		search.addSearchListener(new SearchListener<Person>() {
			@Override
			public void objectChanged(Person object) {
				tableTree.selectObject(object);
			}
		});

		tableWithSearch.add(search, BorderLayout.SOUTH);

		jTabbedPane.add(tableWithSearch, "TreeTable");

		AscTable<?> tableMaxWidth = createJTableKonfiguration();
		// Caps column widths at 120 pixels for this otherwise ordinary Konfiguration table.
		tableMaxWidth.setMaxColumnWidth(120);
		jTabbedPane.add(createWrapper(tableMaxWidth), "Maximale Spaltenbreite");

		AscTable<?> tableDateTime = createJTableDateTime();
		jTabbedPane.add(createWrapper(tableDateTime), "Datum / Uhrzeit");

		// Unlike most tabs, this one uses a NullRRMHandler instead of this dialog, and its tab
		// state is stored under "dynamicTab".
		jTabbedPane.add(new DynamicTabbedPane(new NullRRMHandler(), translator, new DynamicTabbedPaneModelAscTable((AscTable) createJTableKonfiguration(), translator, (RRMHandler) new NullRRMHandler(), properties, "dynamicTab")), "Dynamisches Tab");

		// Both tables of a pair share the "sync" key; the top one has all seven person columns and
		// the bottom one lacks Geburtstag. The first pair has property sync enabled and the second
		// pair, built with disableSync true, has it disabled.
		JSplitPane syncPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(createJTableSync(false, false)), new JScrollPane(createJTableSync(true, false)));
		jTabbedPane.add(syncPanel, "Sync");
		syncPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(createJTableSync(false, true)), new JScrollPane(createJTableSync(true, true)));
		jTabbedPane.add(syncPanel, "Sync disabled");

		// Rows of this model change height every three seconds, which shows how
		// considerRendererHeight reacts to row updates.
		AscTable<?> tableConsiderRendererHeight = new GenericTableBuilder<>(new NullRRMHandler(), translator)
				.model(createConsiderRendererHeightModel())
				.considerRendererHeight()
				.automaticColumnWidth()
				.get();
		jTabbedPane.add(new JScrollPane(tableConsiderRendererHeight), "Rendererhöhe");

		// Column hiding and reordering are both switched off for this table.
		jTabbedPane.add(createWrapper(new GenericTableBuilder<>(new NullRRMHandler(), new NullTranslator())
				.columnHidingAllowed(false)
				.reorderingAllowed(false)
				.model(createDemoPersonTableModel())
				.get()), "Keine Sortierung/Kein Ausblenden");

		// forColumns(3, 4, 5) applies the vertical header to Geburtstag, Test and Standort in the
		// full person model.
		jTabbedPane.add(createWrapper(new GenericTableBuilder<>(new NullRRMHandler(), new NullTranslator())
				.model(createDemoPersonTableModel())
				.forColumns(3, 4, 5)
				.setVerticalHeader()
				.autoFilter()
				.sorted(false)
				.get()), "Vertikale Spaltenheader");

		// Combines one tall HTML row with saved column widths under "html_and_height".
		AscTable<?> tableConsiderRendererHeight2 = new GenericTableBuilder<>(new NullRRMHandler(), translator)
				.model(createConsiderRendererHeightModel2())
				.considerRendererHeight()
				.saveColumns(true)
				.automaticColumnWidth()
				.settings(properties, "html_and_height")
				.get();
		jTabbedPane.add(createWrapper(tableConsiderRendererHeight2), "HTML & Rendererhöhe");

		final JMenuBar menuBar = new JMenuBar();
		JMenu aktionMenu = new JMenu("Aktion");

		menuBar.add(aktionMenu);

		// Fires only when the model is an AbstractTableModel, so the table rebuilds its columns
		// from the model; other model types are ignored.
		aktionMenu.add(new AbstractAction("StructureChange") {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (tableStructureChange.getModel() instanceof AbstractTableModel) {
					AbstractTableModel model = (AbstractTableModel) tableStructureChange.getModel();
					model.fireTableStructureChanged();
				}
			}
		});

		// Same action for the Rechte table, whose column 3 carries a module ID, so the rebuilt
		// columns go through the permission lookup again.
		aktionMenu.add(new AbstractAction("StructureChange Rechte") {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (tableRechte.getModel() instanceof AbstractTableModel) {
					AbstractTableModel model = (AbstractTableModel) tableRechte.getModel();
					model.fireTableStructureChanged();
				}
			}
		});
		setJMenuBar(menuBar);
		pack();
		// Overrides the packed size, so pack only serves to realize the components.
		setSize(new Dimension(800, 600));

		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
			}
		});

		// The only place where the settings changed during the session are persisted; they go back
		// to the file that the constructor read.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					dataServer.close();
					properties.store(new FileWriter(new File(System.getProperty("user.home"), "tableDemo.properties")),
							"No Comment");
				} catch (IOException e1) {
					e1.printStackTrace();
				}

			};
		});
	}

	/**
	 * Rows are plain strings; the first column is constant short text and the second wraps the row
	 * in an HTMLString, so the row's height comes from the long HTML text.
	 */
	private TableModel createConsiderRendererHeightModel2() {
		ListTableModel<String> ret = new ListTableModel<>();
		ret.addColumn(new ColumnDelegate(String.class, "Kleiner Text", new ColumnValue<String>() {
			@Override
			public Object getValue(String e) {
				return "Test";
			}
		}));
		ret.addColumn(new ColumnDelegate(HTMLString.class, "Text", new ColumnValue<String>() {
			@Override
			public Object getValue(String e) {
				return new HTMLString(e);
			}
		}));
		// A single row holding a complete HTML document; its lists and paragraphs make the row
		// much taller than the first column needs.
		ret.add("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Sobald der Import erfolgreich getestet wurde, kann der Import durchgef&#252;hrt werden:</p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Folgenden Verlauf schlage ich dazu vor:</p>"
				+ "<ol><li><p style=\"margin-top: 0\" align=\"left\">Backup der singus-Datenbank</p></li>"
				+ "<li><p style=\"margin-top: 0\" align=\"left\">Alle Mitteilungen aus singus exportieren</p></li>"
				+ "<li><p style=\"margin-top: 0\" align=\"left\">Alle Mitteilungen als Aufgaben in den AVM importieren</p></li>"
				+ "<li><p style=\"margin-top: 0\" align=\"left\">Alle Mitteilungen die nicht mehr mit singus bearbeitet werden m&#252;ssen aus singus entfernen (Mitteilungen die von internen Mitarbeitern angelegt wurden, Mitteilungen die im Produktivsystem erledigt sind usw.)</p></li></ol>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Nach Abschluss der Arbeiten:</p>"
				+ "<ul><li><p style=\"margin-top: 0\" align=\"left\">externe werden weiterhin das alte singus verwenden, um Mitteilungen zu erstellen</p></li>"
				+ "<li><p style=\"margin-top: 0\" align=\"left\">interne werden dann den AVM verwenden um Aufgaben zu erstellen</p></li>"
				+ "<li><p style=\"margin-top: 0\" align=\"left\">externe Aufgaben/Mitteilungen m&#252;ssen im AVM und in singus gepflegt werden (max. 2,5 Monate).</p></li></ul>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Ab Version 3.1.0 wird das alte singus komplett abgeschaltet. Ob die bis dahin neuen Eintr&#228;ge per Import oder manuell in den AVM eingepflegt werden sollte dann entschieden werden.</p></body></html>");
		return ret;
	}

	/**
	 * Rows are the integers 1 to 10, and each cell lists the numbers 1 to n; row 3 renders as
	 * "<html>1<br>2<br>3<br></html>" (three lines) in multi-line mode, or
	 * "<html>1&nbsp;2&nbsp;3&nbsp;</html>" (one line) otherwise.
	 */
	private TableModel createConsiderRendererHeightModel() {
		@SuppressWarnings("hiding")
		ListTableModel<Integer> model = new ListTableModel<>();
		// Held in an AtomicBoolean because anonymous classes can only capture effectively final
		// locals, but both the renderer value and the timer must change and read the flag.
		final AtomicBoolean multiLine = new AtomicBoolean(true);
		model.addColumn(new ColumnDelegate(String.class, "Text", new ColumnValue<Integer>() {
			public Object getValue(Integer e) {
				// The capacity e*3 is only a sizing hint; the builder grows as needed.
				StringBuilder sb = new StringBuilder(e*3);
				sb.append("<html>");
				for(int i=1; i<=e; i++) {
					sb.append(i);
					if(multiLine.get()) {
						sb.append("<br>");
					} else {
						sb.append("&nbsp;");
					}
				}
				sb.append("</html>");
				return sb.toString();
			};
		}));
		for(int i=0; i<10; i++) {
			model.add(i+1);
		}
		// toggles between multi-line and single-line rendering every 3 seconds
		new Timer(3000, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A Swing Timer already calls on the event thread; invokeLater only moves the flip
				// behind events that are already queued.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						multiLine.set(!multiLine.get());
						// Reports every row as updated (0 to 9 for the ten rows), so heights are
						// computed again for the new mode.
						model.fireTableRowsUpdated(0, model.getRowCount()-1);
					}
				});
			}
		}).start();
		return model;
	}

	/**
	 * The common case: no demo panels and no saved configuration panel state.
	 */
	private JComponent createWrapper(AscTable<?> table) {
		return createWrapper(table, false, null);
	}

	/**
	 * Lays out the configuration panel at the top, the scrolled table in the center and an empty
	 * vertical side panel on the right.
	 */
	private JComponent createWrapper(AscTable<?> table, boolean addSomeDemoComponents, String saveKeyForGruppenleiste) {

		JPanel wrapper = new JPanel(new BorderLayout());
		JPanel sidePanel = new JPanel(new VerticalFlowLayout());
		wrapper.add(sidePanel, BorderLayout.EAST);
		wrapper.add(new JScrollPane(table), BorderLayout.CENTER);
		// Properties are passed only when a save key is given, so with a null key the
		// configuration panel has no store to write to.
		TabellenKonfigurationsPanel configPanel = new TabellenKonfigurationsPanel((AscTable) table, translator, (RRMHandler) new NullRRMHandler(), saveKeyForGruppenleiste != null ? properties : null, saveKeyForGruppenleiste);

		// Both demo panels go into the same "Benutzerdefiniert" group to show that several custom
		// panels can share one group.
		if (addSomeDemoComponents) {
			final JTextArea zusatzPanel = new JTextArea(10, 10);
			final JScrollPane scrollPane = new JScrollPane(zusatzPanel);
			zusatzPanel.setText("Hier kannste wat eingeben, bringt aber nix...");
			scrollPane.setBorder(BorderFactory.createTitledBorder("Demo"));
			configPanel.addConfigurationPanel(scrollPane, "Benutzerdefiniert", false);

			final JPanel someOtherPanel = new JPanel(new GridLayout(0, 1));
			someOtherPanel.setBorder(BorderFactory.createTitledBorder("Demo 2"));

			someOtherPanel.add(new JCheckBox("Check this"));
			someOtherPanel.add(new JCheckBox("Check this"));
			someOtherPanel.add(new JCheckBox("Check this"));
			configPanel.addConfigurationPanel(someOtherPanel, "Benutzerdefiniert", false);
		}

		configPanel.setShowLineAndColumnNumbers(true);
		wrapper.add(configPanel, BorderLayout.NORTH);
		return wrapper;
	}

	/**
	 * Used by several tabs; every table it builds stores its settings under the same
	 * "konfiguration" key.
	 */
	private AscTable<?> createJTableKonfiguration() {
		return new TableBuilder(this, translator)
				.model(createDemoPersonTableModel())
				.settings(properties, "konfiguration")
				.sorted(true)
				.autoFilter()
				.reorderingAllowed(true)
				.automaticColumnWidth()
				.get();
	}

	private AscTable<?> createJTableDateTime() {
		// Columns 1 and 2 are Startzeit and Endezeit of the date-time model and get a date-time
		// format. This table also uses the "konfiguration" key, although its columns differ from
		// the person model's.
		AscTable<Object> ascTable = new TableBuilder(this, translator)
				.model(createDateTimeTableModel())
				.settings(properties, "konfiguration")
				.sorted(true)
				.forColumns(1)
				.setFormat(DateFormat.getDateTimeInstance())
				.forColumns(2)
				.setFormat(DateFormat.getDateTimeInstance())
				.autoFilter()
				.reorderingAllowed(true)
				.automaticColumnWidthMode(AutomaticTableColumnWidthMode.ADJUSTMENT_ON)
				.get();
		FormattedValueEditorDateUtil cellEditor = new FormattedValueEditorDateUtil(new NullRRMHandler(), new NullTranslator());
		cellEditor.setDefaultTime(new TimeUtil("23:59"));
		// Column 2's editor fills in 23:59 as the default time, so end times typed without a time
		// fall at the end of the day.
		ascTable.getColumnModel().getColumn(2).setCellEditor(cellEditor);
		return ascTable;
	}

	private AscTable<?> createJTableTree() {
		@SuppressWarnings("hiding")
		ListTableModel<Object> model = new DefaultTreeTableModel(dataServer.getTreeModelOrgaOGM());
		model.addColumn(new ColumnDelegate(SimpleTreeNode.class, "Name", "Name", new ColumnValue<Object>() {
			@Override
			public Object getValue(Object e) {
				// The node itself is returned so the SimpleTreeNode renderer can draw it; any
				// other row object yields an empty cell.
				if (e instanceof SimpleTreeNode) {
					return e;
				}
				return null;
			}}));
		model.addColumn(new ColumnDelegate(Date.class, "Geburtstag", "Geburtstag", new ColumnValue<Object>() {
					@Override
					public Object getValue(Object e) {
						Object value = null;

						if (e instanceof SimpleTreeNode) {
							SimpleTreeNode node = (SimpleTreeNode) e;
							// Only nodes that wrap a Person have a birthday; other nodes give
							// null.
							if (node.getRealObject() instanceof Person) {
								Person person = (Person) node.getRealObject();
								value = person.getPrivateBirthday();
							}
						}

						return value;
					}}));

		return new TableBuilder(this, translator)
				.model(model)
				.considerRendererHeight()
				.sorted(false)
				.autoFilter()
				.reorderingAllowed(true)
				.automaticColumnWidth()
				.get();
	}

	private AscTable<?> createJTableHTML() {
		ListTableModel<Person> model = createDemoPersonTableModel();
		// Replaces the Name column with a two-paragraph HTML value, surname above first name, so
		// with considerRendererHeight each row becomes two lines tall.
		model.setColumn(1, new ColumnDelegate(HTMLString.class, "Name", new ColumnValue<Person>() {
			@Override
			public Object getValue(Person e) {
				return new StringBuffer().append("<html><p>").append(e.getSurname()).append("<p/><p>").append(e.getFirstname()).append("</p></html>").toString();
			}
		}));

		return new TableBuilder(this, translator)
				.model(model)
				.considerRendererHeight()
				.sorted(false)
				.autoFilter()
				.reorderingAllowed(true)
				.automaticColumnWidth()
				.get();
	}

	private AscTable<?> createJTableFixierung() {
		return new TableBuilder(this, translator)
				.model(createDemoPersonTableModel())
				.settings(properties, "fixierung")
				.sorted(true)
				.autoFilter()
				.freezable()
				.reorderingAllowed(true)
				.automaticColumnWidth()
				.get();
	}

	/**
	 * Settings come through an explicit data source with the prefix "demosettings" instead of
	 * settings(...), and column 1 (Name) cannot be hidden.
	 */
	private AscTable<?> createJTableSettings() {
		return new TableBuilder(this, translator)
				.model(createDemoPersonTableModel())
				.settingsDataSource(new PropertiesTableSettingsDataSource(properties, "demosettings"))
				.sorted(false)
				.autoFilter()
				.freezable()
				.reorderingAllowed(true)
				.automaticColumnWidth()
				.forColumn(1)
				.setHidingDisabled()
				.get();
	}

	/**
	 * missingSpalte removes the Geburtstag column, and disableSync turns property sync off; see
	 * the Sync tabs in the constructor.
	 */
	private AscTable<?> createJTableSync(boolean missingSpalte, boolean disableSync) {
		return new TableBuilder(this, translator)
				.model(createDemoPersonTableModel(missingSpalte))
				.saveColumns(true)
				.syncProperties(!disableSync)
				.sorted(true)
				.settings(properties, "sync")
				.autoFilter()
				.freezable()
				.reorderingAllowed(true)
				.automaticColumnWidth()
				.get();
	}

	/**
	 * restSpalte receives index 2, the Team column of the person model, and the table has no auto
	 * filter.
	 */
	private AscTable<?> createJTableRestspalte() {
		return new TableBuilder(this, translator)
				.model(createDemoPersonTableModel())
				.settings(properties, "restspalte")
				.sorted(true)
				.reorderingAllowed(true)
				.automaticColumnWidth(true)
				.restSpalte(2)
				.get();
	}

	private AscTable<Person> createJTableSummary() {
		// GenericTableBuilder keeps the Person row type that TableWithSummary needs.
		return new GenericTableBuilder<>(this, translator)
				.autoFilter()
				.model(createDemoPersonTableModel())
				.settings(properties, "summary")
				.sorted(true)
				.reorderingAllowed(true)
				.automaticColumnWidth(true)
				.get();
	}

	private AscTable<?> createJTableSaveColumnWidths() {
		return new TableBuilder(this, translator)
				.model(createDemoPersonTableModel())
				.settings(properties, "saveColWidths")
				.saveColumns(true)
				.sorted(true)
				.reorderingAllowed(true)
				.automaticColumnWidth()
				.get();
	}

	/**
	 * Column 3 (Geburtstag) is tied to the module ID "SomeMABId", so its access is decided by this
	 * dialog's RRMHandler methods, which hide every component passed to handleVisibility and
	 * report every element as writeable.
	 */
	private AscTable<?> createJTableRechte() {
		return new TableBuilder(this, translator)
				.model(createDemoPersonTableModel())
				.settings(properties, "rechte")
				.forColumn(3)
				.setEMPSModulAbbildId("SomeMABId")
				.sorted(true)
				.reorderingAllowed(true)
				.automaticColumnWidth()
				.get();
	}

	/**
	 * Column 0 keeps a fixed width of 200. The default editor registered for FormattedNumber takes
	 * only integers from 0 to 100.
	 */
	private AscTable<?> createJTableSortierung() {
		AscTable<Object> ascTable = new TableBuilder(this, translator)
				.model(createDemoPersonTableModel())
				.settings(properties, "sortierung")
				.sorted(true)
				.reorderingAllowed(true)
				.automaticColumnWidth()
				.forColumn(0)
				.setFixedWidth(200)
				.get();
		ascTable.setDefaultEditor(FormattedNumber.class, new FormattedValueEditor(new TextFieldBuilderInteger(new NullRRMHandler(), new NullTranslator()).minValue(0L).maxValue(100L).get()));
		return ascTable;
	}

	/**
	 * Column 2 (Team) is hidden at first and can be shown through the table's column settings.
	 */
	private AscTable<?> createJTableInitialAusblenden() {
		return new TableBuilder(this, translator)
				.model(createDemoPersonTableModel())
				.settings(properties, "init_ausblenden")
				.forColumn(2)
				.setVisible(false, true)
				.sorted(true)
				.reorderingAllowed(true)
				.automaticColumnWidth()
				.get();
	}

	private JTable createJTableFilterung() {
		final AscTable<Object> ascTable = new TableBuilder(this, translator)
				.model(createDemoPersonTableModel())
				.settings(properties, "filterung")
				.sorted(true)
				.reorderingAllowed(true)
				.autoFilter()
				.automaticColumnWidth()
				.get();
		// In the filter list of column 0, the Boolean W values appear as "Wahr" or "Falsch"; null
		// stays null.
		ascTable.getAutoFilter().setRendererForColumn(0, new DefaultRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				String stringValue;
				if (value == null) {
					stringValue = null;
				} else {
					if (Boolean.TRUE.equals(value)) {
						stringValue = "Wahr";
					} else {
						stringValue = "Falsch";
					}
				}
				return super.getTableCellRendererComponent(table, stringValue, isSelected, hasFocus, row, column);
			}
		});
		return ascTable;
	}

	private JTable createJTableFilterungPredefined() {
		// The filters start preset: column 0 shows only rows where W is true, and column 2 only
		// the two listed team names.
		return new TableBuilder(this, translator)
				.model(createDemoPersonTableModel())
				.settings(properties, "filterungPredefined")
				.forColumn(0)
				.setPredefinedFilter(Collections.singletonList(Boolean.TRUE))
				.forColumn(2)
				.setPredefinedFilter(Arrays.asList("Geschäftsführung", "HW / Prüffeld"))
				.sorted(true)
				.reorderingAllowed(true)
				.autoFilter()
				.automaticColumnWidth()
				.get();
	}

	private ListTableModel<Person> createDemoPersonTableModel() {
		return createDemoPersonTableModel(false);
	}

	/**
	 * Copies the person rows into a new model and reuses the person model's Name column. Start and
	 * end times live in two maps keyed by Person, so they exist only for the lifetime of this
	 * model and are empty at first.
	 */
	private ListTableModel<Person> createDateTimeTableModel() {
		ListTableModel<Person> personTableModel = createDemoPersonTableModel(false);
		ListTableModel<Person> dateTimeTableModel = new ListTableModel<>();

		final Map<Person, Date> startZeiten = new HashMap<>();
		final Map<Person, Date> endeZeiten = new HashMap<>();

		dateTimeTableModel.addAll(personTableModel);

		dateTimeTableModel.addColumn(personTableModel.getColumnByName("Name"));
		dateTimeTableModel.addColumn(new ColumnDelegate(FormattedDate.class, "Startzeit", "Dummy Startzeit", new ColumnValue<Person>() {
			@Override
			public Object getValue(Person e) {
				// An unset start time comes back as a FormattedDate wrapping null.
				return new FormattedDate(startZeiten.get(e), null, null);
			}
		}, new ColumnValueSetter<Person>() {
			@Override
			public void setValue(Person e, Object newValue) {
				// Non-Date input is ignored, so the stored time stays unchanged.
				if (newValue instanceof Date) {
					startZeiten.put(e, (Date) newValue);
				}
			}

			@Override
			public boolean validateValue(Person object, Object newValue) {
				// Each start-time edit blocks on a modal yes/no dialog, and only Yes lets the
				// value through.
				return JOptionPane.showConfirmDialog(null, "Wirklich?", "Titel", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
			}
		}));
		dateTimeTableModel.addColumn(new ColumnDelegate(FormattedDate.class, "Endezeit", "Dummy Endezeit", new ColumnValue<Person>() {
			@Override
			public Object getValue(Person e) {
				// Unlike Startzeit, the raw Date, or null, is returned without a FormattedDate
				// wrapper, and edits go through no validation.
				return endeZeiten.get(e);
			}
		}, new ColumnValueSetter<Person>() {
			@Override
			public void setValue(Person e, Object newValue) {
				if (newValue instanceof Date) {
					endeZeiten.put(e, (Date) newValue);
				}
			}
		}));
		return dateTimeTableModel;
	}

	private ListTableModel<Person> createDemoPersonTableModel(boolean missingSpalte) {
		// Rows come from getAllPersonen each time the model asks for data. The model is registered
		// on the server, so it receives the server's object events.
		PersistentEMPSObjectListTableModel<Person> model = new PersistentEMPSObjectListTableModel<Person>() {
			@Override
			protected List<? extends Person> getData() {
				return getAllPersonen();
			}
		};
		dataServer.addEMPSObjectListener(model);
		// The columns are W, Name, Team, Geburtstag, Test, Standort and Farbe; when missingSpalte
		// is true, Geburtstag is left out and the later columns move down one index.
		model.addColumn(new ColumnDelegate(Boolean.class, "W", "Diese Spalte beschreibt, ob die in der Zeile dargestellte Person weiblich ist. Bla bla blub. Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua. At vero eos et accusam et justo duo dolores et ea rebum. Stet clita kasd gubergren, no sea takimata sanctus est Lorem ipsum dolor sit amet. Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua. At vero eos et accusam et justo duo dolores et ea rebum. Stet clita kasd gubergren, no sea takimata sanctus est Lorem ipsum dolor sit amet.", new ColumnValue<Person>() {
			@Override
			public Object getValue(Person e) {
				// True when the salutation is not male.
				return !e.getSalutation().getIsMale();
			}
		}));
		model.addColumn(new ColumnDelegate(FormattedString.class, "Name", "Vor- und Zu-Name der Person", new ColumnValue<Person>() {
			@Override
			public Object getValue(Person e) {
				String string = e.getSurname() + ", " + e.getFirstname();
				// Male names use the constructor with the extra trailing argument 2; all others
				// use the three-argument form.
				if (e.getSalutation().getIsMale()) {
					return new FormattedString(string, null, null, null, 2);
				}
				return new FormattedString(string, null, null);
			}

			@Override
			public String getTooltipText(Person object) {
				return "<html> </html>";
			}
		}));
		model.addColumn(new ColumnDelegate(String.class, "Team", new ColumnValue<Person>() {
			@Override
			public Object getValue(Person e) {
				return e.getTeam().getName();
			}
		}));
		if (!missingSpalte) {
			model.addColumn(new ColumnDelegate(FormattedDate.class, "Geburtstag", new ColumnValue<Person>() {
				@Override
				public Object getValue(Person e) {
					DateUtil date = null;
					Color background = null;
					if (e.getPrivateBirthday() != null) {
						date = new DateUtil(e.getPrivateBirthday());
						// The background is chosen by birth year modulo 3: 1980 gives RED, 1981
						// YELLOW and 1982 WHITE. Without a birthday, both date and background stay
						// null.
						background = Arrays.asList(Color.RED, Color.YELLOW, Color.WHITE).get(date.getYear() % 3);
					}
					if (e.getSalutation().getIsMale()) {
						return new FormattedDate(date, null, background, null, null, 2);
					}
					return new FormattedDate(date, null, background);
				}
			}));
		}
		model.addColumn(new ColumnDelegate(FormattedDouble.class, "Test", new ColumnValue<Person>() {
			@Override
			public Object getValue(Person e) {
				// The displayed value is half the stored day count times 1234.567; for example 4
				// shows 2469.134.
				double i = e.getMdmAutoInNaechstenZustandWennEmailAnzahlTage() / 2.0 * 1234.567;
				return new FormattedNumber(i, null, null);
			}
		}, new ColumnValueSetter<Person>() {
			@Override
			public void setValue(Person e, Object newValue) {
				// The edited number is stored directly as an int with its fraction dropped, not
				// run back through the formula, so entering 10 stores 10 and then displays
				// 6172.835.
				e.setMdmAutoInNaechstenZustandWennEmailAnzahlTage(((Number) newValue).intValue());
			}
		}));
		model.addColumn(new ColumnDelegate(String.class, "Standort", new ColumnValue<Person>() {
			@Override
			public Object getValue(Person e) {
				// Persons without a valid location show an empty cell.
				return e.getGueltigeLocation() != null ? e.getGueltigeLocation().getName() : null;
			}
		}, new ColumnValueRange() {
			@Override
			public Collection<?> getPossibleValues() {
				// The only value offered for this column is "Irgendwo".
				return Arrays.asList("Irgendwo");
			}
		}));
		model.addColumn(new ColumnDelegate(Color.class, "Farbe", "Irgendeine Farbe halt", new ColumnValue<Person>() {
			@Override
			public Object getValue(Person e) {
				final List<Color> farben = Arrays.asList(Color.red, Color.black, Color.blue, Color.gray, Color.green, Color.yellow);
				// The color is picked by the first surname character's code modulo 6; 'M' (77)
				// gives index 5, yellow.
				return farben.get(e.getSurname().charAt(0) % farben.size());
			}
		}));
		return model;
	}

	/**
	 * The first call fetches all persons of the first own-company root from the server, and later
	 * calls return that same list.
	 */
	public List<Person> getAllPersonen() {
		if (allPersonen == null) {
			allPersonen = dataServer.getCompanyEigeneErsteRoot().getAllPersonen();
		}
		return allPersonen;
	}

	@Override
	public Object getUserSelectedObject() {
		return null;
	}

	@Override
	public boolean handleVisibility(MabInterface mabComponent, String modulAbbildID, ModulabbildArgs... args) {
		mabComponent.setReadWriteState(ReadWriteState.HIDDEN);
		return true;
	}

	@Override
	public boolean isRRMAdjusting() {
		return false;
	}

	@Override
	public void setRRMAdjusting(boolean rrmAdjusting) {
	}

	@Override
	public void setUserSelectedObject(Object userSelectedObject) {
	}

	@Override
	public String translateModulabbildID(String modulAbbildID) {
		return modulAbbildID;
	}

	@Override
	public ReadWriteState getRechtForOberflaechenElement(String modulAbbildID, ModulabbildArgs args, Object context) {
		return ReadWriteState.WRITEABLE;
	}
}
