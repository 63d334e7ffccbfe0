/*
 * Modal dialog that searches job postings (Stellenausschreibung) by short token or by name through
 * the data server's search objects and hands the chosen posting back to the caller. The
 * constructor builds the UI, sets the selection mode and, if a search value was given, runs a
 * first search. Each search is started by the search field's text-change listener, the search
 * button or a change of criterion, and it drops the excluded postings. No hit shows a message, one
 * hit is taken at once and closes the dialog, and several hits fill the table, where a
 * double-click, Enter or Ok confirms. Because the dialog is modal, callers read
 * getStellenausschreibung or getTeams after the constructor returns.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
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

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
 * Eine Stellen-Suche
 *
 */
public class SearchStelle extends JDialog implements UIKonstanten {
	private static final long serialVersionUID = -2286921544419414188L;

	/**
	 * The chosen posting, set either by a single-hit search or by ok(); it stays null when the
	 * user cancels or closes the window.
	 */
	private Stellenausschreibung theStelle;
	private final Translator dict;
	private final MeisGraphic graphic;

	private JPanel jPanel = null;
	private JPanel jPanel2 = null;
	private JPanel jPanel1 = null;
	private JButton jButton1 = null;
	private JButton jBSuchart = null;
	private JxSearchField jxTSearchValue;
	private final String searchValue;

	private JScrollPane scrollPane = null;
	private JxTable<Stellenausschreibung> jTable = null;
	private JButton jButton = null;
	private Vector<Stellenausschreibung> stellen;
	private final DataServer dataServer;
	private final LauncherInterface launcher;
	/**
	 * Postings removed from every result list; never null, because the constructor swaps null for
	 * an empty list.
	 */
	private final List<Stellenausschreibung> unwantedTeams;

	private boolean isMehrfachauswahl;
	private JxComboBoxPanel<String> nameOrTokenCB;
	/**
	 * Translated labels that are also the combo items; search() compares the selected item with
	 * kritName by reference, so these same String instances must be the ones added to the combo.
	 */
	private String kritName;
	private String kritToken;

	public SearchStelle(JFrame gui, String searchValue, List<Stellenausschreibung> notToBeFound, Boolean mehrfachauswahl, LauncherInterface launcher) {
		super(gui, true);
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.dataServer = launcher.getDataserver();
		this.searchValue = searchValue;
		this.launcher = launcher;
		this.unwantedTeams = (notToBeFound != null ? notToBeFound : Collections.<Stellenausschreibung>emptyList() );

		// Must run before setMehrfachauswahl, because initialize() creates jTable through
		// getJPanel() and getJTable().
		initialize();

		// A null Boolean falls back to single selection.
		if (mehrfachauswahl == null) setMehrfachauswahl(false);
		else this.setMehrfachauswahl(mehrfachauswahl);

		// A blank or whitespace-only value skips the first search; a single hit here sets
		// theStelle and disposes the dialog before it is ever shown.
		if (this.searchValue != null && searchValue.trim().length() > 0) {
			this.jxTSearchValue.setText(searchValue);
			this.search();
		}

		// The dialog is shown only if the first search has not already settled the choice; as the
		// dialog is modal, setVisible(true) blocks until dispose() is called.
		if (theStelle == null) {
			this.setLocationRelativeTo(gui);
			this.setVisible(true);
			this.jTable.automaticTableColumnWidth();
		}
	}

	public SearchStelle(JFrame gui, String searchValue, LauncherInterface launcher) {
		this(gui, searchValue, null, false, launcher);
	}

	public SearchStelle(JFrame gui, LauncherInterface launcher, String searchValue, List<Stellenausschreibung> notToBeFound) {
		this(gui, searchValue, notToBeFound, false, launcher);
	}

	public SearchStelle(JFrame gui, LauncherInterface launcher, String searchValue) {
		this(gui, searchValue, null, false, launcher);
	}

	/**
	 * Switches the table between single and multiple interval selection and sets the title to
	 * match; getTeams reads the same flag to decide what it returns.
	 */
	public void setMehrfachauswahl(boolean b) {
		this.isMehrfachauswahl = b;
		if (isMehrfachauswahl) {
			this.jTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			this.setTitle(dict.translate("Suche Stelle(n)"));
		}
		else { 
			this.jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.setTitle(dict.translate("Suche Stelle"));
		}
	}


	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if(jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			// getJPSuchbegriff() runs first, so the search field exists before the table and the
			// buttons are built.
			jPanel.add(getJPSuchbegriff(), BorderLayout.NORTH);
			jPanel.add(getJTable(),BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);
		}
		return jPanel;
	}


	/**
	 * This method initializes the result table
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJTable() {
		if(scrollPane == null) {
			scrollPane = new JScrollPane();
			// The table starts with a model without data; search() replaces the model once several
			// hits are found.
			jTable = new JxTable<Stellenausschreibung>(launcher, new ModelStellenausschreibung(null, launcher), true, "SucheNachStelle");
			scrollPane.setBorder(BorderFactory.createTitledBorder(dict.translate("Suchergebnisse")));
			scrollPane.setViewportView(jTable);
			jTable.automaticTableColumnWidth();
			jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jTable.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {

					// A left double-click confirms the row under the selection, the same way Enter
					// and the Ok button do.
					if (e.getClickCount() > 1 && SwingUtilities.isLeftMouseButton(e)) {
						ok();
					}
				}
			});
			jTable.addKeyListener(new KeyAdapter() {

				@Override
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) ok();
				}
			});
		}
		return scrollPane;
	}

	/**
	 * This method initializes jPanel1
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPSuchbegriff() {
		if(jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setBorder(BorderFactory.createTitledBorder(dict.translate("Suchkriterien")));
			double s = 3.0;
			// Columns: the combo at preferred width, a 3-pixel gap, the search field filling the
			// rest, another gap, and a 30-pixel column for the button.
			double[][] size = { { TableLayout.PREFERRED, s, TableLayout.FILL, s, 30 },
					{ TableLayout.PREFERRED } };
			jPanel1.setLayout(new TableLayout(size));
			jxTSearchValue = new JxSearchField(launcher,dict.translate("Suchbegriff"), 11);
			jxTSearchValue.setTfPreferredSize(new Dimension(300, 23));
			jxTSearchValue.setColumns(299);
			jxTSearchValue.addTextChangedListener(new TextChangedListener() {

				// Each text change starts a new search, so typing can close the dialog as soon as
				// the text matches exactly one posting.
				public void textChanged(String text) {
					search();
				}
			});

			jBSuchart = new JButton(graphic.getIconsForNavigation().getSearch());
			jBSuchart.setPreferredSize(new Dimension(23, 23));
			jBSuchart.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					search();
				}
			});

			// The combo is created here, after jxTSearchValue, because its constructor receives
			// the search field.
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
			nameOrTokenCB.addItem(kritToken);
			nameOrTokenCB.addItem(kritName);
			// Search by short token is the default criterion.
			nameOrTokenCB.setSelectedItem(kritToken);
			nameOrTokenCB.addSelectionListener(new SelectionListener() {
				
				@Override
				public void itemGotSelected(Object o) {
					search();
				}
			});

		}
		return nameOrTokenCB;
	}

	/**
	 * This method initializes jPanel2
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPSouth() {
		if(jPanel2 == null) {
			jPanel2 =
				new JPanel();
			jButton = new JButton();
			jButton.setText(dict.translate("Ok"));
			jButton.setPreferredSize(new java.awt.Dimension(100,21));
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					ok();
				}
			});
			jButton1 = new JButton();
			jButton1.setText(dict.translate("Abbruch"));
			jButton1.setPreferredSize(new java.awt.Dimension(100,21));
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Closes without touching theStelle, so the caller sees no choice unless one
					// was already made.
					dispose();
				}
			});
			jPanel2.add(jButton, null);
			jPanel2.add(jButton1, null);
		}
		return jPanel2;
	}

	/**
	 * Sucht nach Name oder Kurzzeichen; ein einzelner Treffer wird direkt
	 * uebernommen und der Dialog geschlossen.
	 */
	private void search() {
		String selectedValue = jxTSearchValue.getText();
		// Null or empty text makes the search do nothing, and the table keeps its previous
		// results.
		if (selectedValue == null) selectedValue = "";
		if (!selectedValue.equals("")) {
			// Reference comparison with the stored label; any other selection, the token label
			// included, searches by token.
			if (getNameOrTokenCB().getSelectedItem() == kritName) {
				stellen = new Vector<Stellenausschreibung>(
						dataServer.getSearchObjects().searchStelleName(selectedValue));
			}
			else {
				stellen = new Vector<Stellenausschreibung>(
						dataServer.getSearchObjects().searchStelleToken(selectedValue));
			}
			// Removes every element that equals an excluded posting; if all hits are excluded, the
			// list is empty and the "not found" message appears.
			stellen.removeAll(unwantedTeams);

			if (stellen.isEmpty()) {
				// The translated text is passed as a format string with the search text as its
				// argument; if the text has no placeholder, String.format ignores the argument.
				JOptionPane.showMessageDialog(this,
						String.format(dict.translate("Es wurde keine Stellenausschreibung mit dem Namen gefunden"), jxTSearchValue.getText()));
			}
			else if (stellen.size() == 1) {
				// A single remaining hit is taken without confirmation; the table selection is
				// cleared so that only theStelle holds the result.
				theStelle = stellen.elementAt(0);
				jTable.clearSelection();
				dispose();
			}
			else {
				ModelStellenausschreibung model = new ModelStellenausschreibung(stellen, launcher);
				jTable.setModel(model);
				// The first row is preselected and the table gets focus, so a single Enter
				// confirms the top hit.
				jTable.setSelectionInterval(0,0);
				jTable.grabFocus();
			}
		}
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		this.setTitle(dict.translate("Suche Stellenausschreibung"));
		this.setContentPane(getJPanel());
		// Fixed start size of 400 by 250 pixels.
		this.setSize(400, 250);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window behaves like Abbruch: dispose() without setting a result.
				dispose();
			}
		});
	}

	/**
	 *
	 * @return die gefundene Stellenausschreibung
	 */
	public Stellenausschreibung getStellenausschreibung() {
		return theStelle;
	}

	/**
	 * In multiple mode this returns the objects of all selected rows, plus theStelle if it is set
	 * and not yet in the list; for example, rows 0 and 2 selected give those two postings. In
	 * single mode it returns a list with exactly one element, theStelle, even when that is null.
	 */
	public List<Stellenausschreibung> getTeams() {
		if (jTable != null) {
			List<Stellenausschreibung> ret = new LinkedList<Stellenausschreibung>();
			if (isMehrfachauswahl) {
				for (int row : jTable.getSelectedRows()) {
					Stellenausschreibung t = jTable.getObjectAtRow(row);
					if (t != null) ret.add(t);
				}
				// theStelle can come from a single-hit search that cleared the table selection, so
				// it is added separately here.
				if (theStelle != null && !ret.contains(theStelle)) ret.add(theStelle);
			}
			else ret.add(getStellenausschreibung());

			return ret;
		}
		return Collections.emptyList();
	}

	/**
	 * Uebernimmt die ausgewaehlte Stelle und schliesst den Dialog
	 */
	private void ok() {
		// With no row selected, theStelle becomes null and the dialog stays open.
		theStelle = jTable.getSelectedObject();
		if (theStelle != null) this.dispose();
	}
}
