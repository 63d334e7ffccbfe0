/*
 * Shows the results of a search over interface elements in a modeless dialog and lets the user
 * pick one, which is then handed to the controller for selection. The constructor builds three
 * panels: search criteria, hit counts and a result table. Editing the search field calls doSearch,
 * which passes the text, both checkbox states and the scope to the controller. Results arrive
 * through the setVisible overload that takes the search data: it fills the labels and table model,
 * resets the OK button and copies the checkbox states into the flags the cell renderer reads for
 * highlighting. OK, or a double click on a row, passes the selected row's element to the
 * controller.
 */
package de.belnevex.emps.sre.gui.dialoge;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.images.ui.JxHintergrundPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class DialogSreSuche extends JDialog {
	private static final long serialVersionUID = 3010996114325061215L;

	private final LauncherInterface launcherInterface;
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel formular;

	private JxCheckBox searchInName;
	private JxCheckBox searchInBeschreibung;
	private JMABRadioButton searchInSelectedModule;
	private JMABRadioButton searchInAllModule;
	private boolean isSearchInName;
	private boolean isSearchInBeschreibung;

	private JxSearchField jxSearchField;
	private JMABButton startSearchButton;

	private SreSuchergebnisTableModel suchergebnisTableModel;
	private JxTable<Oberflaechenelement> suchergebnisTable;
	private List<Oberflaechenelement> searchInModules;
	private List<Oberflaechenelement> suchergebnisListe;

	private final SreController sreController;

	private JLabel gesamtergebnisLabel;
	private JLabel trefferInNameLabel;
	private JLabel trefferInBeschreibungLabel;

	public DialogSreSuche(final SreController sreController, final LauncherInterface launcherInterface, final Frame owner) {
		// The dialog is modeless, so the owner window stays usable while it is open.
		super(owner, TranslatorTexteSre.SUCHEN_NACH_MODULE_FUNKTIONEN_LASCHEN_DATENFELDER_UND_AKTIONEN(true), Dialog.ModalityType.MODELESS);

		this.sreController = sreController;
		this.launcherInterface = launcherInterface;

		setLayout(new BorderLayout());
		setSize(695, 760);
		// Closing only hides the dialog, so the same instance and its components are reused the
		// next time results are shown.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setLocationRelativeTo(owner);
		setModalExclusionType(Dialog.ModalExclusionType.NO_EXCLUDE);

		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true);

		add(this.launcherInterface.getGraphic().getGraphicsDialog().
				getDialogPicture(this.launcherInterface.getGraphic().getIconsForNavigation().getSearch(), new Dimension(500, 70),
						TranslatorTexteSre.SUCHEN_NACH_MODULE_FUNKTIONEN_LASCHEN_DATENFELDER_UND_AKTIONEN(true), JxHintergrundPanel.PICTURE_GREY),
				BorderLayout.NORTH);
		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);
		// Passes the currently selected table row to the controller; this action does not hide the
		// dialog itself.
		okAbbrechenButtonPanel.setOKButtonAction(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(final ActionEvent e) {
				sreController.selectOberflaechenelement(suchergebnisTable.getSelectedObject());
			}
		});
		okAbbrechenButtonPanel.setOkButtonText(TranslatorTexteSre.OK(true));
		// OK stays disabled until the mouse listener on the table sees a selected row.
		okAbbrechenButtonPanel.setOKButtonEnabled(false);

		// The grid has two columns and two rows: criteria and hit counts sit side by side in a top
		// row of preferred height, and the table fills the rest.
		formular = new JMABPanel(launcherInterface, new TableLayout(new double[][]{
				{TableLayout.PREFERRED, TableLayout.FILL},
				{TableLayout.PREFERRED, TableLayout.FILL}
		}));
		formular.setBorder(BorderFactory.createEmptyBorder());

		formular.add(getSuchkriterien(), "0,0");
		formular.add(getSuchergebnis(), "1,0");
		// The constraint "0,1,1,1" spans columns 0 through 1 in row 1, so the table takes the full
		// width.
		formular.add(getSuchergebnisTable(), "0,1,1,1");
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(formular, true);
		add(formular, BorderLayout.CENTER);
		// The dialog starts hidden and is filled and shown only by the overload that takes the
		// search data.
		super.setVisible(false);
	}

	private Component getSuchergebnis() {
		// One column with three 16-pixel rows separated by 3-pixel gaps; the labels go into rows
		// 0, 2 and 4.
		final double[][] layoutOrder = new double[][]{
				{TableLayout.PREFERRED},
				{16.0, 3.0, 16.0, 3.0, 16.0}
		};
		final JMABPanel suchergebnisPanel = new JMABPanel(launcherInterface, new TableLayout(layoutOrder));
		suchergebnisPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteSre.SUCHERGEBNIS(true)));

		// These placeholder texts remain until the search-data overload of setVisible writes the
		// real counts.
		gesamtergebnisLabel = new JLabel("Gefundene Oberflächenelemente: ???");
		trefferInNameLabel = new JLabel("Treffer in Namen: ???");
		trefferInBeschreibungLabel =  new JLabel("Treffer in Beschreibungen: ???");

		suchergebnisPanel.add(gesamtergebnisLabel, "0,0");
		suchergebnisPanel.add(trefferInNameLabel, "0,2");
		suchergebnisPanel.add(trefferInBeschreibungLabel, "0,4");
		return suchergebnisPanel;
	}

	private Component getSuchergebnisTable() {
		final double[][] layoutOrder = new double[][]{
				{TableLayout.FILL},
				{TableLayout.FILL}
		};
		final JMABPanel suchergebnisTablePanel = new JMABPanel(launcherInterface, new TableLayout(layoutOrder));
		suchergebnisTablePanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteSre.TABELLARISCHES_SUCHERGEBNIS(true)));

		// The model starts without data; setData in the search-data overload of setVisible fills
		// it.
		suchergebnisTableModel = new SreSuchergebnisTableModel(null, launcherInterface, null);
		suchergebnisTable = new JxTable<Oberflaechenelement>(launcherInterface, suchergebnisTableModel, true, null);
		// mouseReleased and mouseClicked run the same logic: OK is enabled exactly when a row is
		// selected, and a left double click selects the element at once.
		suchergebnisTable.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(final MouseEvent e) {
				final Oberflaechenelement selectedObject = suchergebnisTable.getSelectedObject();
				if (selectedObject == null) {
					okAbbrechenButtonPanel.setOKButtonEnabled(false);
				} else {
					okAbbrechenButtonPanel.setOKButtonEnabled(true);
				}
                // The check is ">= 2", so triple and later clicks in the same sequence also
                // trigger the selection.
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() >= 2 ) {
					sreController.selectOberflaechenelement(selectedObject);
                }
            }

			@Override
			public void mousePressed(final MouseEvent e) {
			}

			@Override
			public void mouseExited(final MouseEvent e) {
			}

			@Override
			public void mouseEntered(final MouseEvent e) {
			}

			@Override
			public void mouseClicked(final MouseEvent e) {
				final Oberflaechenelement selectedObject = suchergebnisTable.getSelectedObject();
				if (selectedObject == null) {
					okAbbrechenButtonPanel.setOKButtonEnabled(false);
				} else {
					okAbbrechenButtonPanel.setOKButtonEnabled(true);
				}
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() >= 2 ) {
					sreController.selectOberflaechenelement(selectedObject);
                }
			}
		});
		suchergebnisTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		suchergebnisTable.setToolTipText(launcherInterface.getTranslator().translate("Mit einem Doppelklick wird das gewählte Oberflächenelement im Baum selektiert"));
		// Bolds the matched part of String cells in column 1 while name search is on, and in
		// column 2 while description search is on. The flags are the values copied at the last
		// doSearch or setVisible, while the search text is read live from the field.
		suchergebnisTable.setDefaultRenderer(String.class, new JxTableRenderer(launcherInterface) {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {

				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

				// The foreground is reset on every call because one renderer component is reused
				// for all cells.
				component.setForeground(Color.BLACK);
				if ((column == 1 && isSearchInName || column == 2 && isSearchInBeschreibung)) {
					if (component instanceof JLabel) {
						// Values that are not strings, and empty strings, keep the text set by the
						// base renderer.
						if ((value instanceof String) && !value.equals("")) {
							final JLabel label = (JLabel) component;
							String searchValue = jxSearchField.getText();

							final String resultString = (String) value;

							// A lone "*" matches everything, so nothing is highlighted.
							if (searchValue.equals("*")) {
								label.setText(resultString);
							}
							else if (searchValue.startsWith("*")) {
								// A leading asterisk means a suffix match. For example, "*tion" on
								// "Aktion" strips to "tion", lastIndexOf gives 2, the text ends
								// with it, and the result is "Ak<b>tion</b>".
								searchValue = searchValue.substring(1, searchValue.length());
								final int index = resultString.toLowerCase().lastIndexOf(searchValue.toLowerCase());
								String result = resultString;
								if (index >= 0 && resultString.toLowerCase().endsWith(searchValue.toLowerCase())) {
									result = "<html>" + resultString.substring(0, index) + "<b>" + resultString.substring(index, resultString.length()) + "</b></html>";
								}
								label.setText(result);
							}
							else if (searchValue.endsWith("*")) {
								// A trailing asterisk means a prefix match, and the bold part is
								// as long as the stripped term. For example, "Akt*" on "Aktion"
								// gives index 3 and "<b>Akt</b>ion". The index is never negative,
								// so only the startsWith test decides.
								searchValue = searchValue.substring(0, searchValue.length() - 1);
								final int index = searchValue.length();
								String result = resultString;
								if (index >= 0 && resultString.toLowerCase().startsWith(searchValue.toLowerCase())) {
									result = "<html><b>" + resultString.substring(0, index) + "</b>" + resultString.substring(index, resultString.length()) + "</html>";
								}
								label.setText(result);
							}
							else {
								// Without wildcards, the first case-insensitive occurrence is
								// bolded. For example, "kti" in "Aktion" gives start 1 and end 4,
								// so the text becomes "A<b>kti</b>on"; if there is no match, the
								// text stays plain.
								final int indexStart = resultString.toLowerCase().indexOf(searchValue.toLowerCase());
								final int indexEnd = indexStart + searchValue.length();
								String result = resultString;
								if (indexStart >= 0 && indexEnd >= 0 && resultString.toLowerCase().contains(searchValue.toLowerCase())) {
									result = "<html>" + resultString.substring(0, indexStart) + "<b>" + resultString.substring(indexStart, indexEnd) +
											"</b>" + resultString.substring(indexEnd, resultString.length()) + "</html>";
								}
								label.setText(result);
							}
							component = label;
						}
					}
				}
				return component;
			}
		});

		final JxScrollPane tableScroller = new JxScrollPane(launcherInterface, suchergebnisTable);
		suchergebnisTablePanel.add(tableScroller, "0,0");
		return suchergebnisTablePanel;
	}

	private Component getSuchkriterien() {
		// Columns hold the checkboxes, a 10-pixel gap, the radio buttons, a 10-pixel gap, the
		// label and field, a 3-pixel gap, the button and a 3-pixel gap; the two 23-pixel rows are
		// separated by 3 pixels.
		final double[][] layoutOrder = new double[][]{
				{TableLayout.PREFERRED, 10.0, TableLayout.PREFERRED, 10.0, TableLayout.PREFERRED, 3.0, TableLayout.PREFERRED, 3.0},
				{23.0, 3.0, 23.0}
		};
		final JMABPanel suchkriterienPanel = new JMABPanel(launcherInterface, new TableLayout(layoutOrder));
		suchkriterienPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteSre.SUCHKRITERIEN(true)));

		searchInName = new JxCheckBox(launcherInterface, TranslatorTexteSre.NACH_NAMEN(true), launcherInterface.getTranslator());
		// Only the name checkbox starts from the stored GUI setting; the description checkbox
		// starts unchecked until setVisible sets it.
		searchInName.setValue(sreController.getSreGui().isSearchInName());

		searchInBeschreibung = new JxCheckBox(launcherInterface, TranslatorTexteSre.NACH_BESCHREIBUNG(true), launcherInterface.getTranslator());

		searchInSelectedModule = new JMABRadioButton(launcherInterface, TranslatorTexteSre.IM_MARKIERTEN_MODUL_SUCHEN(true));
		searchInAllModule = new JMABRadioButton(launcherInterface, TranslatorTexteSre.IN_ALLEN_MODULEN_SUCHEN(true));

		// The group makes the two scopes mutually exclusive; neither is selected until setVisible
		// chooses one.
		final ButtonGroup bg = new ButtonGroup();
		bg.add(searchInSelectedModule);
		bg.add(searchInAllModule);

		final JxLabel suchenNachLabel = new JxLabel(launcherInterface, TranslatorTexteSre.SUCHEN_NACH(true) + ": ");

		jxSearchField = new JxSearchField(launcherInterface, 12);

		jxSearchField.setTfPreferredSize(new Dimension(100, 23));
		// Each text change starts a new search immediately through doSearch.
		jxSearchField.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(final String text) {
				doSearch();
			}
		});

		startSearchButton = new JMABButton(launcherInterface, new SearchButtonJDialogAction(this, launcherInterface));
		startSearchButton.setPreferredSize(new Dimension(23, 23));
		suchkriterienPanel.add(searchInName, "0,0");
		suchkriterienPanel.add(searchInBeschreibung, "0,2");
		suchkriterienPanel.add(searchInSelectedModule, "2,0");
		suchkriterienPanel.add(searchInAllModule, "2,2");
		suchkriterienPanel.add(suchenNachLabel, "4,0");
		suchkriterienPanel.add(jxSearchField, "4,2");
		suchkriterienPanel.add(startSearchButton, "6,2");

		return suchkriterienPanel;
	}

	public void setOkButtonAction(final AbstractAction action) {
		okAbbrechenButtonPanel.setOKButtonAction(action);
	}

	public void setAbbrechenButtonAction(final AbstractAction action) {
		okAbbrechenButtonPanel.setAbbrechenButtonAction(action);
	}

	/**
	 * This override only delegates to the superclass; it does not load data or reset the OK button
	 * the way the search-data overload does.
	 */
	@Override
	@Deprecated
	public void setVisible(final boolean visible) {
		super.setVisible(visible);
	}

	public void setInvisible() {
		super.setVisible(false);
	}

	/**
	 * resultMap must hold a List under "ergebnisliste" and Integers under
	 * "insgesamtGefundeneEintraege", "trefferInName" and "trefferInBeschreibung"; the unchecked
	 * casts fail with ClassCastException for other types.
	 */
	public void setVisible(final String searchValue, final Map<String, Object> resultMap, final List<Oberflaechenelement> searchInModules, final boolean searchInName, final boolean searchInBeschreibung, final boolean isSearchInAllModules) {

		setSearchInModules(searchInModules);
		setSuchergebnisListe((List<Oberflaechenelement>) resultMap.get("ergebnisliste"));
		gesamtergebnisLabel.setText(TranslatorTexteSre.GEFUNDENE_OBERFLAECHENELEMENTE(true, (Integer) resultMap.get("insgesamtGefundeneEintraege")));
		trefferInNameLabel.setText(TranslatorTexteSre.TREFFER_IN_NAMEN(true, (Integer) resultMap.get("trefferInName")));
		trefferInBeschreibungLabel.setText(TranslatorTexteSre.TREFFER_IN_BESCHREIBUNGEN(true, (Integer) resultMap.get("trefferInBeschreibung")));

		jxSearchField.setText(searchValue);
		suchergebnisTableModel.setData(getSuchergebnisListe());
		this.searchInName.setValue(searchInName);
		this.searchInBeschreibung.setValue(searchInBeschreibung);

		// The scope defaults to the marked module, and switches to all modules only when
		// isSearchInAllModules is true.
		searchInAllModule.setSelected(false);
		searchInSelectedModule.setSelected(true);
		if (isSearchInAllModules) {
			searchInAllModule.setSelected(true);
			searchInSelectedModule.setSelected(false);
		}
		// OK is disabled again after the table is reloaded, until the user clicks a row.
		okAbbrechenButtonPanel.setOKButtonEnabled(false);

		// The renderer flags are copied after the checkboxes are set, so highlighting follows the
		// criteria of these results.
		isSearchInName = this.searchInName.getValue();
		isSearchInBeschreibung = this.searchInBeschreibung.getValue();
		super.setVisible(true);

	}

	private void setSuchergebnisListe(final List<Oberflaechenelement> suchergebnisListe) {
		this.suchergebnisListe = suchergebnisListe;
	}


	public List<Oberflaechenelement> getSuchergebnisListe() {
		return suchergebnisListe;
	}

	public List<Oberflaechenelement> getSearchInModules() {
		return searchInModules;
	}


	public void setSearchInModules(final List<Oberflaechenelement> searchInModules) {
		this.searchInModules = searchInModules;
	}

	/**
	 * The renderer flags are updated before the controller is called, so the highlighting matches
	 * the criteria of the new search.
	 */
	public void doSearch() {
		isSearchInName = searchInName.getValue();
		isSearchInBeschreibung = searchInBeschreibung.getValue();
		sreController.doSearch(jxSearchField.getText(), searchInName.getValue(), searchInBeschreibung.getValue(), searchInAllModule.isSelected());
	}
}
