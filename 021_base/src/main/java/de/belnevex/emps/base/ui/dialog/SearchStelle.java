/*
 * Modal dialog that looks up job postings through the data server's search objects, either by name
 * or by short token, and hands back one chosen posting or several. The constructor builds the UI,
 * applies the selection mode and, given a non-blank start value, searches at once. A search with
 * exactly one hit stores it and disposes the dialog before it is ever shown; otherwise the dialog
 * is shown and blocks until OK, double click, Enter, cancel or closing disposes it. Typing,
 * switching the criterion and the search button all re-run search(), and callers then read
 * getStellenausschreibung or getTeams.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.model.ModelStellenausschreibung;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 *
 * Klasse zum Suchen einer bzw. mehrerer Stellenausschreibungen.
 *
 */
public class SearchStelle extends JDialog implements UIKonstanten {

	private static final long serialVersionUID = -2286921544419414188L;
	/**
	 * Result of the dialog, null unless a search found exactly one match or ok() picked a table
	 * row.
	 */
	private Stellenausschreibung theStelle;
	private final Translator dict;
	private final MeisGraphic graphic;

	// Swing Elemente

	private JPanel jPanel;		// Das Haupt-JPanel
	private JPanel jPanel2;		// das JPanel f체r die Buttons des JDialoges
	private JPanel jPanel1;		// das JPanel mit den Elementen zum Suchen
	private JButton jButton1;	// der Abbruch Button des JDialoges
	private JButton jBSuchart;
	private JxSearchField jxTSearchValue;
	/**
	 * Start value from the constructor, used only to prefill the search field and trigger the
	 * first search.
	 */
	private final String searchValue;
	private JScrollPane scrollPane;
	private JxTable<Stellenausschreibung> jTable;		// die Tabelle in der die gefundenen Objekte dargestellt werden
	private JButton jButton;	// der OK Button des JDialoges
	// Attribute
	private Vector<Stellenausschreibung> stellen; 	// Hier landen die gefundenen Objekte
	private final DataServer dataServer;				//der Datenserver
	private final LauncherInterface launcher;
	/**
	 * Postings removed from every search result; the constructor replaces a null argument with an
	 * empty list so removeAll can always be called.
	 */
	private final List<Stellenausschreibung> unwantedTeams;
	/**
	 * Besides the table's selection mode, this flag decides how getTeams builds its list.
	 */
	private boolean isMehrfachauswahl;
	private JxComboBoxPanel<String> nameOrTokenCB;
	/**
	 * Translated combo box entries; search() compares the selected item with kritName by
	 * reference, so these exact instances must be the ones added to the combo box.
	 */
	private String kritName;
	private String kritToken;


	/**
	 * Constructor wenn eine {@link Stellenausschreibung}
	 * 체ber einen Namen gesucht werden soll.
	 *
	 * @param gui
	 * @param searchValue
	 * @param notToBeFound
	 * @param mehrfachauswahl
	 * @param launcher
	 */
	public SearchStelle(
			final JFrame gui, String searchValue, List<Stellenausschreibung> notToBeFound, Boolean mehrfachauswahl, final LauncherInterface launcher) {
		// Modal owner: setVisible(true) further down blocks until the dialog is disposed, so the
		// result is ready when the constructor returns.
		super(gui, true);
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		this.dataServer = launcher.getDataserver();

		this.searchValue = searchValue;
		this.launcher = launcher;
		this.unwantedTeams = notToBeFound != null ? notToBeFound : Collections.<Stellenausschreibung>emptyList();

		// Must run before setMehrfachauswahl and search(), which use the table and search field
		// created here.
		initialize();

		// A null flag means single selection.
		if (mehrfachauswahl == null) {
			this.setMehrfachauswahl(false);
		} else {
			this.setMehrfachauswahl(mehrfachauswahl);
		}
		// A null or blank start value skips the initial search and opens the empty dialog.
		if (this.searchValue != null && searchValue.trim().length() > 0) {
			jxTSearchValue.setText(searchValue);

			search();
		}

		// A single-hit search has already set theStelle and disposed the dialog, so the dialog is
		// shown only when there was no start value, no hit or several hits.
		if (theStelle == null) {
			this.setLocationRelativeTo(gui);
			this.setVisible(true);

			jTable.automaticTableColumnWidth();
		}
	}

	/**
	 * These convenience constructors delegate with single selection; only the one taking
	 * notToBeFound passes an exclusion list.
	 */
	public SearchStelle(final JFrame gui, String searchValue, final LauncherInterface launcher) {
		this(gui, searchValue, null, false, launcher);
	}

	public SearchStelle(
			final JFrame gui, final LauncherInterface launcher, String searchValue, List<Stellenausschreibung> notToBeFound) {
		this(gui, searchValue, notToBeFound, false, launcher);
	}

	public SearchStelle(final JFrame gui, final LauncherInterface launcher, String searchValue) {
		this(gui, searchValue, null, false, launcher);
	}

	/**
	 * @param isMehrfachauswahl the isMehrfachauswahl to set
	 */
	public void setMehrfachauswahl(boolean isMehrfachauswahl) {
		// Needs the table built by initialize(); switching also replaces the window title with the
		// singular or plural translation.
		this.isMehrfachauswahl = isMehrfachauswahl;

		if (this.isMehrfachauswahl) {
			jTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			setTitle(dict.translate("Suche Stelle(n)"));
		} else {
			jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			setTitle(dict.translate("Suche Stelle"));
		}
	}

	/**
	 * Diese Methode initialisiert jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// Built once, lazily: search criteria go north, the result table in the centre and the
		// OK/cancel buttons south.
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());

			jPanel.add(getJPSuchbegriff(), BorderLayout.NORTH);
			jPanel.add(this.getJTable(), BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);
		}
		return jPanel;
	}

	/**
	 * Diese Methode initialisiert jTable
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJTable() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			// The table starts with a model holding no data; search() swaps in a new model for
			// each result with several hits.
			jTable = new JxTable<Stellenausschreibung>(launcher, new ModelStellenausschreibung(null, launcher), true, "SucheNachStelle");
			scrollPane.setBorder(BorderFactory.createTitledBorder(dict.translate("Suchergebnisse")));
			scrollPane.setViewportView(jTable);
			jTable.automaticTableColumnWidth();
			// Single selection is the default; setMehrfachauswahl may widen it after construction.
			jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			jTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A double left click or Enter in the table confirms the current row the same
					// way as the OK button.
					if (e.getClickCount() > 1 && SwingUtilities.isLeftMouseButton(e)) {
						ok();
					}
				}
			});

			jTable.addKeyListener(new KeyAdapter() {

				@Override
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						ok();
					}
				}
			});
		}
		return scrollPane;
	}

	/**
	 * Diese Methode initialisiert das jPanel1 (die Suchkriterien)
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPSuchbegriff() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setBorder(BorderFactory.createTitledBorder(dict.translate("Suchkriterien")));
			// Columns: combo box at preferred width, 3 px gap, search field filling the rest, 3 px
			// gap, 30 px for the search button; one row of preferred height.
			double s = 3;
			double[][] size = { { TableLayout.PREFERRED, s, TableLayout.FILL, s, 30 }, // Columns
			        { TableLayout.PREFERRED } }; // Rows
			jPanel1.setLayout(new TableLayout(size));
			// The search field must exist before getNameOrTokenCB is called below, because the
			// combo box panel receives it as a constructor argument.
			jxTSearchValue = new JxSearchField(this.launcher, dict.translate("Suchbegriff"), 11);
			jxTSearchValue.setTfPreferredSize(new Dimension(300, 23));
			jxTSearchValue.setColumns(299);
			// Each text change re-runs search(), so results follow typing without pressing the
			// button.
			jxTSearchValue.addTextChangedListener(new TextChangedListener() {

				public void textChanged(String text) {
					SearchStelle.this.search();
				}
			});
			jBSuchart = new JButton(graphic.getIconsForNavigation().getSearch());
			jBSuchart.setPreferredSize(new Dimension(23, 23));
			jBSuchart.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					SearchStelle.this.search();
				}
			});

			jPanel1.add(getNameOrTokenCB(), "0,0");
			jPanel1.add(jxTSearchValue, "2,0, c,c");
			jPanel1.add(jBSuchart, "4,0, c,b");

		}
		return jPanel1;
	}

	private JxComboBoxPanel<String> getNameOrTokenCB() {
		if (nameOrTokenCB == null) {
			kritName = dict.translate("Stellenname");
			kritToken = dict.translate("Stellenkurzz.");
			nameOrTokenCB = new JxComboBoxPanel<String>(launcher, dict.translate("Suchkriterium"), jxTSearchValue);
			// The token entry is added first and preselected, so a fresh dialog searches by short
			// token until the user picks the name entry.
			nameOrTokenCB.addItem(kritToken);
			nameOrTokenCB.addItem(kritName);
			nameOrTokenCB.setSelectedItem(kritToken);
			// Changing the criterion re-runs the search with the current text.
			nameOrTokenCB.addSelectionListener(new SelectionListener() {

				public void itemGotSelected(Object selectedItem) {
					SearchStelle.this.search();
				}
			});
		}
		return nameOrTokenCB;
	}

	/**
	 * Diese Methode initialisiert jPanel2 forden Ok und den Abbrechen Button
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();

			jButton = new JButton();
			jButton.setText(dict.translate("Ok"));
			jButton.setPreferredSize(new Dimension(100, 21));
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					ok();
				}
			});

			jButton1 = new JButton();
			jButton1.setText(dict.translate("Abbruch"));
			jButton1.setPreferredSize(new Dimension(100, 21));
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Cancel clears the selection and closes without setting theStelle, so the
					// caller gets null unless a single-hit search had already set it.
					jTable.clearSelection();
					dispose();
				}
			});
			jPanel2.add(jButton, null);
			jPanel2.add(jButton1, null);
		}
		return jPanel2;
	}

	/**
	 * Diese Methode f체hrt die eigentliche Suche aus und 체bergibt das Ergebnis dem
	 * {@link ModelStellenausschreibung}.
	 */
	private void search() {

		// Null text is treated as empty, and empty text does nothing, leaving the table with its
		// previous results.
		String selectedValue = jxTSearchValue.getText();
		if (selectedValue == null) {
			selectedValue = "";
		}
		//Es wird nur gesucht, wenn wenigstens ein Buchstabe eingetragen wurde.
		if (!selectedValue.equals("")) {
			// Reference comparison with the stored kritName instance; any other selected item,
			// including the token entry, takes the token search.
			if (getNameOrTokenCB().getSelectedItem() == kritName) {
				stellen = new Vector<Stellenausschreibung>(dataServer.getSearchObjects().searchStelleName(selectedValue));
			} else {
				stellen = new Vector<Stellenausschreibung>((List) dataServer.getSearchObjects().searchStelleToken(selectedValue));
			}

			// Excluded postings are dropped before counting, so a search whose only hits are
			// excluded counts as no hit.
			stellen.removeAll(unwantedTeams);

			// Three outcomes: no hit shows a message and leaves the dialog open, exactly one hit
			// becomes the result and closes the dialog, more hits fill the table.
			if (stellen.isEmpty()) {
				JOptionPane.showMessageDialog(
						this,
						String.format(dict
								.translate("Es wurde keine Stellenausschreibung mit dem Namen gefunden"), jxTSearchValue.getText()));
			} else if (stellen.size() == 1) {
				theStelle = stellen.elementAt(0);
				jTable.clearSelection();
				this.dispose();
			} else {
				ModelStellenausschreibung model = new ModelStellenausschreibung(stellen, launcher);
				jTable.setModel(model);
				// Selecting the first row and focusing the table lets Enter confirm it at once,
				// e.g. three hits show three rows with row 0 selected.
				jTable.setSelectionInterval(0, 0);
				jTable.grabFocus();
			}
		}
	}

	private void initialize() {
		this.setTitle(dict.translate("Suche Stellenausschreibung"));
		this.setContentPane(getJPanel());
		this.setSize(400, 250);
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing through the window frame behaves like cancel.
				jTable.clearSelection();
				dispose();
			}
		});
	}

	public Stellenausschreibung getStellenausschreibung() {
		return this.theStelle;
	}

	public List<Stellenausschreibung> getTeams() {
		// In multi-selection mode every selected non-null row is collected and theStelle is
		// appended if missing, e.g. rows 1 and 3 selected with theStelle equal to row 1 give two
		// entries; in single mode the list holds just getStellenausschreibung(), which is null
		// after a cancel.
		if (jTable != null) {
			List<Stellenausschreibung> ret = new LinkedList<Stellenausschreibung>();
			if (isMehrfachauswahl) {
				for (int row : jTable.getSelectedRows()) {
					Stellenausschreibung t = jTable.getObjectAtRow(row);
					if (t != null) {
						ret.add(t);
					}
				}
				if (theStelle != null && !ret.contains(theStelle)) {
					ret.add(theStelle);
				}
			} else {
				ret.add(getStellenausschreibung());
			}
			return ret;
		}
		return Collections.<Stellenausschreibung>emptyList();
	}

	private void ok() {
		// With no row selected theStelle becomes null and the dialog stays open.
		this.theStelle = jTable.getSelectedObject();
		if (this.theStelle != null) {
			dispose();
		}
	}
}
