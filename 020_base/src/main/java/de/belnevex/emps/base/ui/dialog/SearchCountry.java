/*
 * Provides a modal country search dialog that selects one or several Country objects by name or
 * token. The constructor builds the UI through initialize, sets the selection mode, and runs a
 * search at once when a non-blank start value is given. searchTeam fills the shared countries
 * vector and the table model, or picks the single hit and closes. The dialog is shown only if no
 * country was chosen yet; because it is modal, setVisible blocks until it is disposed. Callers
 * then read getCountry or getCountries.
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
import de.belnevex.emps.base.ui.model.ModelCountry;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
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

public class SearchCountry extends JDialog implements UIKonstanten {

	private static final long serialVersionUID = -2286921544419414188L;
	/**
	 * Set by a single search hit, a double-click or OK; read by getCountry and merged into
	 * getCountries.
	 */
	private Country theCountry;
	private final Translator dict;
	private final MeisGraphic graphic;
	// Variable AWT
	private JPanel jPanel;
	private JPanel jPanel2;
	private JPanel jPanel1;
	private JButton jButton1;
	private JButton jBSuchart;
	private JxSearchField jxTSearchValue;
	private final String searchValue;
	private JScrollPane scrollPane;
	private JxTable<Country> jTable;
	private JButton jButton;
	/**
	 * Holds the latest search result; the table model is built from the same vector, so table rows
	 * index into it.
	 */
	private Vector<Country> countries;
	private final DataServer dataServer;
	private final LauncherInterface launcher;
	private boolean isMehrfachauswahl;
	private JxComboBoxPanel nameOrTokenCB;
	private String kritName;
	private String kritToken;

	/**
	 * A null mehrfachauswahl counts as single selection.
	 */
	public SearchCountry(JFrame gui, String searchValue, Boolean mehrfachauswahl, LauncherInterface launcher) {
		super(gui, true);
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.dataServer = launcher.getDataserver();
		this.searchValue = searchValue;
		this.launcher = launcher;

		initialize();

		if(mehrfachauswahl == null) {
			setMehrfachauswahl(false);
		} else {
			setMehrfachauswahl(mehrfachauswahl);
		}

		// A value made only of whitespace runs no initial search.
		if(this.searchValue != null && searchValue.trim().length() > 0)
		{

			this.jxTSearchValue.setText(searchValue);
			searchTeam();
		}

		// When the initial search found exactly one country, the dialog has already been disposed
		// and is never shown.
		if(this.theCountry == null)
		{
			this.setLocationRelativeTo(gui);
			this.setVisible(true);
			this.jTable.automaticTableColumnWidth();
		}
	}

	public SearchCountry(JFrame gui, LauncherInterface launcher, String searchValue) {
		this(gui, searchValue, false, launcher);
	}

	/**
	 * Requires jTable to exist, which initialize guarantees by building the content pane first. It
	 * also replaces the title that initialize set.
	 */
	public void setMehrfachauswahl(boolean b) {
		this.isMehrfachauswahl = b;

		if(this.isMehrfachauswahl) {
			jTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			this.setTitle(dict.translate("Suche Länder"));
		} else {
			jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.setTitle(dict.translate("Suche Land"));
		}
	}

	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// getJPSuchbegriff must run before anything else that needs jxTSearchValue, because
		// getNameOrTokenCB passes that field to its combo box.
		if (jPanel == null) {

			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPSuchbegriff(), BorderLayout.NORTH);
			jPanel.add(getJTable(), BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);

		}
		return jPanel;
	}

	/**
	 * Besides returning the scroll pane, this creates jTable, starting with a model that has no
	 * data.
	 */
	private JScrollPane getJTable() {
		if (scrollPane == null)
		{
			scrollPane = new JScrollPane();

			jTable = new JxTable<Country>
			      (this.launcher, new ModelCountry(null,launcher), true, "SucheNachKunde");
			scrollPane.setBorder(BorderFactory.createTitledBorder(dict.translate("Suchergebnisse")));
			scrollPane.setViewportView(jTable);
			jTable.automaticTableColumnWidth();
			jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jTable.addMouseListener(new MouseListener() {

				public void mouseClicked(MouseEvent e) {
					if(e.getClickCount() > 1 && SwingUtilities.isLeftMouseButton(e))
					{
						int row = jTable.getSelectedRow();
						// Guards against a double-click before any search has filled countries, or
						// on a row outside the result.
						if (row >= 0 && countries != null && row < countries.size()) {
							theCountry = countries.elementAt(row);
							dispose();
						}
					}
				}

				public void mousePressed(MouseEvent e) {}

				public void mouseReleased(MouseEvent e) {}

				public void mouseEntered(MouseEvent e) {}

				public void mouseExited(MouseEvent e) {}
			});


		}
		return scrollPane;
	}

	private JPanel getJPSuchbegriff()
	{
		if(jPanel1 == null)
		{
			jPanel1 = new JPanel();
			jPanel1.setBorder(BorderFactory.createTitledBorder(dict.translate("Suchkriterien")));

			// Column sizes: 3.0 and 30.0 are pixels. The layout is search criterion, gap, search
			// field, gap, then a button 30 pixels wide.
			double s = 3.0;
			double size[][] =
				{{TableLayout.PREFERRED, s, TableLayout.FILL, s, 30.0 },
				{TableLayout.PREFERRED }};

			jPanel1.setLayout(new TableLayout(size));

			jxTSearchValue = new JxSearchField(launcher, dict.translate("Suchbegriff"), JxSearchField.TYPE_SEARCH_TEAM);
			jxTSearchValue.setTfPreferredSize(new Dimension(300, 23));
			jxTSearchValue.setColumns(299);
			// Every text change starts a new search. If typing narrows the result to one country,
			// the dialog closes at once with that country.
			jxTSearchValue.addTextChangedListener(new TextChangedListener() {

				public void textChanged(String text) {
					searchTeam();
				}
			});

			jBSuchart = new JButton(graphic.getIconsForNavigation().getSearch());
			jBSuchart.setPreferredSize(new Dimension(23, 23));
			jBSuchart.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					searchTeam();
				}
			});

			jPanel1.add(getNameOrTokenCB(), "0,0");
			jPanel1.add(jxTSearchValue, "2,0, c,c");
			jPanel1.add(jBSuchart, "4,0, c,b");

		}
		return jPanel1;
	}

	private JxComboBoxPanel getNameOrTokenCB() {
		if (nameOrTokenCB == null) {

			this.kritName = dict.translate("Name");
			this.kritToken = dict.translate("Kurzzeichen");

			nameOrTokenCB = new JxComboBoxPanel(launcher, dict.translate("Suchkriterium"), jxTSearchValue);
			// Token is listed first, but Name is preselected; switching the criterion reruns the
			// search on the current text.
			nameOrTokenCB.addItem(kritToken);
			nameOrTokenCB.addItem(kritName);
			nameOrTokenCB.setSelectedItem(kritName);
			nameOrTokenCB.addSelectionListener(new SelectionListener() {

				public void itemGotSelected(Object selectedItem) {
					searchTeam();
				}
			});
		}
		return nameOrTokenCB;
	}

	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jButton = new JButton();
			jButton.setText(dict.translate("Ok"));
			jButton.setPreferredSize(new Dimension(100, 21));
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// With no row selected, OK leaves the dialog open.
					theCountry = jTable.getSelectedObject();
					if (theCountry != null) {
						dispose();
					}
				}
			});

			jButton1 = new JButton();
			jButton1.setText(dict.translate("Abbruch"));
			jButton1.setPreferredSize(new Dimension(100, 21));
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Clearing the selection keeps getCountries in multi-select mode from
					// returning rows left marked from before.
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
	 * Empty or null text leaves countries and the table as they were.
	 */
	private void searchTeam() {
		String selectedValue = jxTSearchValue.getText();
		if(selectedValue == null)
		{
			selectedValue = "";
		}

		if (!selectedValue.equals(""))
		{
			// This is a reference comparison: the name search runs only when the selected item is
			// the same kritName object that was added; any other item falls through to the token
			// search.
			if(getNameOrTokenCB().getSelectedItem() == this.kritName)
				this.countries = new Vector<Country>(dataServer.searchCountriesName(selectedValue));
			else
				this.countries = new Vector<Country>(dataServer.searchCountriesToken2(selectedValue));

			// No hits: a message is shown with the search text as the format argument, and the
			// table keeps its earlier results.
			if(this.countries.size() == 0) {
				JOptionPane
						.showMessageDialog(
								SearchCountry.this,
								String.format(dict.translate("Es wurde kein Land mit dem Namen gefunden"),
										jxTSearchValue.getText()));

			} else if(this.countries.size() == 1) {
				// Exactly one hit is taken as the choice and closes the dialog. For example, an
				// initial search that matches one country means the dialog is never shown.
				theCountry = this.countries.elementAt(0);
				dispose();
			} else {

				// Two or more hits replace the table model, so the double-click indices match the
				// new vector.
				ModelCountry model = new ModelCountry(countries,launcher);
				jTable.setModel(model);
			}
		}
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		this.setTitle(dict.translate("Suche Team"));
		this.setContentPane(getJPanel());
		this.setSize(400, 250);

		// Closing by the window frame behaves like Abbruch: the selection is cleared and the
		// dialog closes.
		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e)
			{
				jTable.clearSelection();
				dispose();
			}
		});
	}

	public Country getCountry()
	{
		return this.theCountry;
	}


	/**
	 * Returns an immutable empty list before the table exists. In multi-select mode it collects
	 * the non-null objects of the selected rows and adds theCountry if it is missing, for example
	 * after a single-hit auto selection. In single mode the list holds exactly getCountry(), which
	 * is null when nothing was chosen.
	 */
	public List<Country> getCountries() {
		if (jTable != null)
		{
			List<Country> ret = new LinkedList<Country>();
			if(isMehrfachauswahl) {
				for(int row : jTable.getSelectedRows()) {
					Country t = jTable.getObjectAtRow(row);
					if(t != null) {
						ret.add(t);
					}
				}
				if(theCountry != null && !ret.contains(theCountry)) {
					ret.add(theCountry);
				}
			} else {
				ret.add(getCountry());
			}

			return ret;
		}
		return Collections.EMPTY_LIST;
	}
}
