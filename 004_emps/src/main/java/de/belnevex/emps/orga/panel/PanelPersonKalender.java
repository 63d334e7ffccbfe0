/*
 * Shows one person's year calendar in a scroll pane with three stacked parts: a top bar (year
 * arrows, holiday-region combo, utilization threshold, display, vacation-overview and print
 * buttons), a day table backed by JahresKalenderTableModel and painted by JahresKalenderRenderer,
 * and a bottom label with the workday count of the selected range. setPerson moves the listener
 * registration to the new person, then loads location and states in a SwingWorker and refreshes
 * renderer, model and combo on the event thread. Left press and release on day cells mark the
 * start and end of a range in the model, and right-click offers absence actions. The shared year
 * field drives model, renderer, label and tooltips.
 */
package de.belnevex.emps.orga.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABPopupMenu;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.ReportViewer.Druck;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.anwesenheitsliste.AnzeigeKalender;
import de.belnevex.emps.base.ui.model.JahresKalenderTableModel;
import de.belnevex.emps.base.ui.model.hilfsObjekte.TagImJahr;
import de.belnevex.emps.base.ui.renderer.JahresKalenderRenderer;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.orga.dialog.UrlaubsUebersicht;
import de.belnevex.emps.orga.kontextmenue.JxMenuAbwesenheitSonstiges;
import de.belnevex.emps.orga.tab.AbstractKalender;
import de.belnevex.emps.orga.tab.util.BereichswahlListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class PanelPersonKalender extends AbstractKalender implements EMPSObjectListener, IPersonPanel {
	//
	// Deklarationen
	private Translator dict = null;
	private final MeisGraphic graphic;
	/**
	 * Server date at construction; used only to derive the initial year.
	 */
	private final Date heute;
	private JahresKalenderRenderer jahresKalenderRenderer;
	private JahresKalenderTableModel jahresKalenderTableModel;
	private JxButton jBAnzeige;
	private JxButton jBDruck;
	private JxButton jBMonatDown = null;
	private JxButton jBMonatUp = null;
	private JxButton jBUrlaubsuebersicht;
	private JxLabel jLMonat;
	private JPanel jPMain = null;
	private JMABPanel jPNorth = null;
	private JMABScrollPane jSPTable = null;
	private JxComboBoxPanel jxComoboBoxFerien;

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	/**
	 * Created once as the combo's item list; later loads replace its contents instead of assigning
	 * a new list.
	 */
	private ArrayList<PersistentEMPSObject> states;
	private Person thePerson = null;
	/**
	 * Year shown; read by the table model, the renderer, the year label, the tooltips and the
	 * vacation overview dialog.
	 */
	private int year;
	private JMABPanel jPSouth3;
	private JMABLabel jLBereich;
	private JxTextField jTSchwellwertAuslastung;
	/**
	 * Module properties; key "Auslastung" holds the threshold as text, where "-1" means no
	 * threshold.
	 */
	private final Properties properties;

	/**
	 * year must be set before initialize(), because getJPNorth builds the year label from it.
	 * initialize() creates all components, so the threshold field and renderer exist when the
	 * stored value is applied. Example: a stored "120" shows 120 and gives the renderer 120; a
	 * stored "-1" leaves the field empty and gives the renderer -1.
	 */
	public PanelPersonKalender(final ModuleInterface moduleInterface, final LauncherInterface launcher) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		graphic = launcher.getGraphic();
		dict = launcher.getTranslator();
		this.launcher = launcher;
		final GregorianCalendar cal = new GregorianCalendar();
		heute = launcher.getDataserver().getServerDate();
		cal.setTime(heute);
		year = cal.get(Calendar.YEAR);
		properties = launcher.getPropertiesForModule(moduleInterface.getModuleName());
		initialize();
		Integer zahl = 50;
		final String str = properties.getProperty("Auslastung", "-1");

		if (str != null) {
			zahl = Integer.parseInt(str);
		}

		if (zahl > -1) {
			jTSchwellwertAuslastung.setInteger(zahl);
		} else {
			jTSchwellwertAuslastung.setInteger(null);
		}

		jahresKalenderRenderer.setAuslastungSchwellwert(zahl);
	}

	/**
	 * value is -1 or +1 from the arrow buttons and 0 from the background load in setPerson, which
	 * refreshes without changing the year. The progress display is set to 0 before and 100 after
	 * the reload, and is skipped without a module interface. setUrlaubsdaten hands the person to
	 * the model again so vacation data matches the new year.
	 */
	private void addYear(final int value) {
		year += value;

		if (moduleInterface != null) {
			moduleInterface.setFortschrittsanzeige("Kalenderdaten laden", 0);
		}

		jahresKalenderTableModel.setJahr(year);
		initTable();
		jLMonat.setText("" + year);
		setUrlaubsdaten();

		if (moduleInterface != null) {
			moduleInterface.setFortschrittsanzeige("Kalenderdaten laden", 100);
		}

		jBDruck.setToolTipText(String.format(dict.translate("Drucken der Jahresübersicht für das Jahr %1$s"), year));
		jBUrlaubsuebersicht.setToolTipText(String.format(dict.translate("Übersicht des Urlaubs in tabellarischer Form für das Jahr %1$s"), year));
	}

	/**
	 * Reacts only when the changed object is a Person with the same id as the shown one. It then
	 * reruns setPerson, which reloads everything in the background.
	 */
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		if (theObject instanceof Person && thePerson.getId() == ((Person)theObject).getId()) {
			setPerson((Person)theObject);
		}
	}

	@Override
	public void close() {
	}

	/**
	 * Prints whatever the table scroll pane currently holds, with the module frame as owner.
	 */
	private void druckeKalender() {
		new Druck(jSPTable, launcher, moduleInterface.getFrame());
	}

	/**
	 * Built lazily; rows are the top bar, the table and the workday label, each at preferred
	 * height.
	 */
	private JPanel getJPMain() {
		if (jPMain == null) {
			jPMain = new JPanel();
			final double[][] size = {
					{TableLayout.FILL},
					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}};
			jPMain.setLayout(new TableLayout(size));
			jPMain.add(getJPNorth(), "0,0");
			jPMain.add(getJScrollPane(), "0,1");
			jPMain.add(getJPSouth3(), "0,2");
		}

		return jPMain;
	}

	/**
	 * Created lazily on first call from getJPMain; this is where the year label, buttons, combo
	 * and threshold field come into existence.
	 */
	private JPanel getJPNorth() {
		if (jPNorth == null) {
			jPNorth = new JMABPanel(launcher);
			jLMonat = new JxLabel(launcher, " " + year);
			final String fontName = jLMonat.getFont().getFontName();
			jLMonat.setFont(new Font(fontName, Font.BOLD, 14));
			jLMonat.setHorizontalTextPosition(SwingConstants.CENTER);
			jBMonatDown = new JxButton(launcher, graphic.getIconsForNavigation().getArrowLeft(), true);
			jBMonatDown.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent event) {
					// addYear updates only model, label and tooltips, so the renderer's year is
					// set separately afterwards.
					addYear(-1);
					jahresKalenderRenderer.setYear(year);
				}
			});
			jBMonatUp = new JxButton(launcher, graphic.getIconsForNavigation().getArrowRight(), true);
			jBMonatUp.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent event) {
					addYear(+1);
					jahresKalenderRenderer.setYear(year);
				}
			});
			states = new ArrayList<PersistentEMPSObject>();
			jxComoboBoxFerien = new JxComboBoxPanel(launcher, dict.translate("Anzeige der Ferien für"), states, null);
			jxComoboBoxFerien.addSelectionListener(new SelectionListener() {
				@Override
				public void itemGotSelected(final Object item) {
					// A null selection is possible because setPerson puts a null entry first; the
					// table is rebuilt so holiday shading follows the new region.
					jahresKalenderRenderer.setState((PersistentEMPSObject)item);
					initTable();
					jTable.repaint();
				}
			});
			jxComoboBoxFerien.setRenderer(new DefaultListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(final JList list, final Object value, final int index,
						final boolean isSelected, final boolean cellHasFocus) {
					super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					// Country entries are shown as the whole-country choice, with the country's
					// own text in brackets.
					if (value instanceof Country) {
						final Country country = (Country)value;
						setText(dict.translate("alle Bundesländer") + " (" + country + ")");
					}

					return this;
				}
			});
			jBAnzeige = new JxButton(launcher, graphic.getIconsForNavigation().getSettings(), true);
			jBAnzeige.setToolTipText(dict.translate("Anzeige des Kalenders ändern"));
			jBAnzeige.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(final ActionEvent e) {
					final String title = dict.translate("Anzeige Kalender");
					// The display dialog is opened with only the holiday option preset to true.
					final Map<Integer, Boolean> maps = new HashMap<Integer, Boolean>();
					maps.put(AnzeigeKalender.FERIEN, true);
					final AnzeigeKalender ak = new AnzeigeKalender(moduleInterface, launcher, jahresKalenderRenderer, jTable, title, maps);
					ak.setVisible(true);
				}

			});
			jBDruck = new JxButton(launcher, graphic.getIconsForNavigation().getPrint(), true);
			jBDruck.setToolTipText(dict.translate("Drucken der Jahresübersicht"));
			jBDruck.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent event) {
					druckeKalender();
				}
			});

			jTSchwellwertAuslastung = new JxTextField(launcher, dict.translate("Auslastung"), dict, 3, 3);
			// Threshold is a percentage limited to 0..300.
			jTSchwellwertAuslastung.setZahl(0);
			jTSchwellwertAuslastung.setMinValue(0.0);
			jTSchwellwertAuslastung.setMaxValue(300.0);
			jTSchwellwertAuslastung.setToolTipText(dict.translate("<html>Schwellenwert zur Anzeige der Auslastung<br>Angabe in Prozent<br>Min: 0%<br>Max: 300%</html>"));
			jTSchwellwertAuslastung.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String str) {
					// A cleared field arrives as null and is stored as "-1". Example: clearing the
					// field writes "-1", so the next construction leaves the field empty.
					// fireTableDataChanged makes the renderer reevaluate every cell with the new
					// threshold.
					if (str == null) {
						str = "-1";
					}

					properties.setProperty("Auslastung", str);
					jahresKalenderRenderer.setAuslastungSchwellwert(Integer.parseInt(str));
					jahresKalenderTableModel.fireTableDataChanged();
					jTable.repaint();
				}
			});
			jBUrlaubsuebersicht = new JxButton(launcher, graphic.getIconsForAnything().getTable(), true);
			jBUrlaubsuebersicht.setToolTipText(dict.translate("Übersicht des Urlaubs in tabellarischer Form"));
			jBUrlaubsuebersicht.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Opens the tabular vacation overview for the current person and the shown
					// year.
					final UrlaubsUebersicht uue = new UrlaubsUebersicht(moduleInterface, launcher, thePerson, year);
					uue.setVisible(true);
				}
			});

			// s is a 3 px spacer. Columns: combo in 1 (150 px), left arrow in 4, year label in 6,
			// right arrow in 8, threshold in 10, and the three 30 px buttons in 12, 14 and 16.
			final double s = 3;
			final double[][] size = {
					{
						s, 150, TableLayout.FILL, s, 30, s, TableLayout.PREFERRED, s, 30, TableLayout.FILL, TableLayout.PREFERRED,
						3, 30, 3, 30, 3, 30
					},
					{TableLayout.PREFERRED, TableLayout.PREFERRED, 3}
				};
			jPNorth.setLayout(new TableLayout(size));
			jPNorth.add(jxComoboBoxFerien, "1,0");
			jPNorth.add(jBMonatDown, "4,0");
			jPNorth.add(jLMonat, "6,0, c,b");
			jPNorth.add(jBMonatUp, "8,0");
			jPNorth.add(jTSchwellwertAuslastung, "10,0");
			jPNorth.add(jBAnzeige, "12,0");
			jPNorth.add(jBUrlaubsuebersicht, "14,0");
			jPNorth.add(jBDruck, "16,0");
		}

		return jPNorth;
	}

	/**
	 * Panel mit Infos unter der TableSelection
	 */
	private JPanel getJPSouth3() {
		// The FILL column before the label pushes it to the right edge; the initial text reports
		// that no range is chosen.
		if (jPSouth3 == null) {
			jPSouth3 = new JMABPanel(launcher);
			jLBereich = new JMABLabel(launcher);
			setArbeitstageInLabel(null);
			final double[][] size = {{TableLayout.FILL, TableLayout.PREFERRED, 3}, {TableLayout.PREFERRED}};
			jPSouth3.setLayout(new TableLayout(size));
			jPSouth3.add(jLBereich, "1,0");
		}

		return jPSouth3;
	}

	/**
	 * Creates the table model and renderer, so it must run before anything uses them; initialize
	 * reaches it through getJPMain. The renderer is registered for both String and TagImJahr
	 * cells. The header is removed, and the pane is sized for 38 standard-width columns plus 35
	 * px.
	 */
	private JScrollPane getJScrollPane() {
		if (jSPTable == null) {
			jSPTable = new JMABScrollPane(launcher);
			jahresKalenderTableModel = new JahresKalenderTableModel(launcher);
			jahresKalenderRenderer = new JahresKalenderRenderer(launcher, moduleInterface);

			jTable = new JTable(jahresKalenderTableModel);
			jTable.setDefaultRenderer(String.class, jahresKalenderRenderer);
			jTable.setDefaultRenderer(TagImJahr.class, jahresKalenderRenderer);
			jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jTable.setColumnSelectionAllowed(false);
			jTable.setRowSelectionAllowed(false);
			jTable.setCellSelectionEnabled(true);
			jTable.setShowGrid(false);
			jTable.setShowHorizontalLines(true);
			jTable.setGridColor(Color.GRAY);
			jTable.setRowHeight(23);
			jTable.setTableHeader(null);
			jSPTable.setMinimumSize(new Dimension((standardColumnWidth * 38) + 35, 305));
			jSPTable.setPreferredSize(new Dimension((standardColumnWidth * 38) + 35, 305));
			jTable.addKeyListener(new KeyListener() {
				@Override
				public void keyPressed(final KeyEvent e) { /* das soll leer bleiben */ }

				@Override
				public void keyReleased(final KeyEvent e) { /* das soll leer bleiben */ }

				@Override
				public void keyTyped(final KeyEvent e) {
					// The Escape character clears the range in the model and resets the workday
					// label.
					if (e.getKeyChar() == '\u001B') {
						jahresKalenderTableModel.setNoSelection();
						setArbeitstageInLabel(null);
					}
				}

			});
			jTable.addMouseMotionListener(new BereichswahlListener(jTable));
			jTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(final MouseEvent e) {
					// A left press always clears the label first. A start is recorded only on a
					// TagImJahr cell with a date and below row 0. The Dimension carries row as
					// width and column as height.
					final int row = jTable.rowAtPoint(e.getPoint());
					final int col = jTable.columnAtPoint(e.getPoint());
					if (SwingUtilities.isLeftMouseButton(e)) {
						setArbeitstageInLabel(null);
						if (jTable.getValueAt(row, col) instanceof TagImJahr && row > 0) {
							final TagImJahr obj = (TagImJahr)jTable.getValueAt(row, col);
							if (obj != null && obj.getDate() != null) {
								jahresKalenderTableModel.setStartXY(new Dimension(row, col));
							}
						}
					}
				}

				@Override
				public void mouseReleased(final MouseEvent e) {
					final int row = jTable.rowAtPoint(e.getPoint());
					final int col = jTable.columnAtPoint(e.getPoint());
					if (SwingUtilities.isLeftMouseButton(e)) {
						// The release also requires column above 0 and an existing start from the
						// press. setSelectionForBereichsauswahl takes column before row, the
						// reverse of the Dimension order. The label then shows the model's workday
						// count for the range.
						if (jTable.getValueAt(row, col) instanceof TagImJahr && row > 0 && col > 0) {
							final TagImJahr obj = (TagImJahr)jTable.getValueAt(row, col);
							if (obj != null && jahresKalenderTableModel.getBereichStart() != null && obj.getDate() != null) {
								jahresKalenderTableModel.setEndeXY(new Dimension(row, col));
								final JahresKalenderTableModel jktm = (JahresKalenderTableModel)jTable.getModel();
								if (jktm.getBereichStart() != null) {
									jktm.setSelectionForBereichsauswahl(col, row);
									jTable.repaint();
								}

								setArbeitstageInLabel(jahresKalenderTableModel.getArbeitstage());
							}
						}
					}

					if (SwingUtilities.isRightMouseButton(e)) {
						// The popup appears only while a range start exists. The absence menu
						// receives the model and this panel so it can work on the selected range.
						if ((jahresKalenderTableModel.getBereichStart() != null) && (jahresKalenderTableModel.getBereichStart() != null)) {
							final JMABPopupMenu theMenu = new JMABPopupMenu(launcher);
							theMenu.setEMPSModulAbbildId("$Person_Modul_FLM_REM_X.L_Kalender");

							final JxMenuAbwesenheitSonstiges menuAbwesenheit = new JxMenuAbwesenheitSonstiges(moduleInterface, launcher, thePerson, jahresKalenderTableModel, PanelPersonKalender.this);
							final JMABMenuItem itemDeselection = new JMABMenuItem(launcher, dict.translate("Bereich aufheben"));
							itemDeselection.addActionListener(new ActionListener() {
								@Override
								public void actionPerformed(final ActionEvent e) {
									jahresKalenderTableModel.setNoSelection();
									setArbeitstageInLabel(null);
								}
							});

							theMenu.add(menuAbwesenheit);

							if ((jahresKalenderTableModel.getBereichStart() != null) && (jahresKalenderTableModel.getBereichStart() != null)) {
								theMenu.addSeparator();
								theMenu.add(itemDeselection);
							}

							theMenu.show(jTable, e.getX(), e.getY());
						}
					}
				}

			});
			jSPTable.setViewportView(jTable);
		}

		return jSPTable;
	}

	/**
	 * A null target-hours duration marks a day that is not a workday. In that case the start moves
	 * to the next workday (search flag true) and the end to the previous one (false). Example: a
	 * start with no target hours whose next workday is two days later yields a message, and the
	 * selection then begins on that later day while the end stays unchanged.
	 */
	public void pruefeDatumStartEndeundSetze() {
		final DateUtil bereichStart = jahresKalenderTableModel.getBereichStart();
		final DateUtil bereichEnde = jahresKalenderTableModel.getBereichEnde();
		final Duration dStart = thePerson.getSollStunden(bereichStart, true);
		final Duration dEnde = thePerson.getSollStunden(bereichEnde, true);
		DateUtil dateStart = null;
		DateUtil dateEnde = null;
		if (dStart == null)
		{
			dateStart = thePerson.sucheNextSollStunden(bereichStart, true);
		}

		if (dEnde == null)
		{
			dateEnde = thePerson.sucheNextSollStunden(bereichEnde, false);
		}

		String string = "";
		if (dateStart != null)
		{
			String translate = dict.translate("Das Startdatum %1$s befindet sich nicht auf einem Arbeitstag.") + "<br>"
					+ dict.translate("Das Startdatum wird auf das nächste Datum (%2$s) eines Arbeitstages gesetzt.<br>");
			string += String.format(translate, "<strong>" + df.format(bereichStart) + "</strong>", "<strong>" + df.format(dateStart) + "</strong>");
		}

		if (dateEnde != null)
		{
			String translate = dict.translate("Das Enddatum %1$s befindet sich nicht auf einem Arbeitstag.") + "<br>"
					+ dict.translate("Das Enddatum wird auf das vorige Datum (%2$s) eines Arbeitstages gesetzt.<br>");
			string += String.format(translate, "<strong>" + df.format(bereichEnde) + "</strong>", "<strong>" + df.format(dateEnde) + "</strong>");
		}

		// An empty string means no date was adjusted, so nothing is shown; any message is far
		// longer than 5 characters.
		if (string.length() > 5)
		{
			showMessage("<html>" + string + "</html>");

			// A side that needed no adjustment keeps its original date, so the selection is reset
			// only when at least one date moved.
			if (dateStart == null)
			{
				dateStart = bereichStart;
			}

			if (dateEnde == null)
			{
				dateEnde = bereichEnde;
			}

			if (!DateUtil.equals(dateStart, bereichStart) || !DateUtil.equals(dateEnde, bereichEnde))
			{
				jahresKalenderTableModel.setSelectionForBereichsauswahl(dateStart, dateEnde);
				jahresKalenderTableModel.fireTableDataChanged();
			}

			setArbeitstageInLabel(jahresKalenderTableModel.getArbeitstage());
		}
	}

	/**
	 * Short locale date format used for the dates in the adjustment message.
	 */
	DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);

	/**
	 * Modal information dialog with this panel as parent; it blocks until closed.
	 */
	private void showMessage(final String text)
	{
		JOptionPane.showMessageDialog(this, text, dict.translate("Nachricht"), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * null means no range and shows the "not chosen" text. Otherwise the count is formatted with
	 * decForm, so fractional workdays are possible.
	 */
	private void setArbeitstageInLabel(final Double tage) {
		if (tage != null) {
			jLBereich.setText(String.format(dict.translate("Bereich: %1$s Arbeitstage"), decForm.format(tage)));

		} else {
			jLBereich.setText(dict.translate("Bereich: nicht gewählt"));
		}
	}

	/**
	 * Valid location of the current person; set when the background load finishes and cleared by
	 * emptyFields.
	 */
	protected Location location;
	@Override
	public Person getPerson() {
		return thePerson;
	}

	private void initialize() {
		// getJPMain must run first; it creates every component referenced below. All parts share
		// one module image id, and only the threshold field gets a sub id.
		this.setViewportView(getJPMain());
		this.setEMPSModulAbbildId("$Person_Modul_FLM_REM_X.L_Kalender");
		jPNorth.setEMPSModulAbbildId("$Person_Modul_FLM_REM_X.L_Kalender");
		jBMonatDown.setEMPSModulAbbildId("$Person_Modul_FLM_REM_X.L_Kalender");
		jBMonatUp.setEMPSModulAbbildId("$Person_Modul_FLM_REM_X.L_Kalender");
		jxComoboBoxFerien.setEMPSModulAbbildId("$Person_Modul_FLM_REM_X.L_Kalender");
		jLMonat.setEMPSModulAbbildId("$Person_Modul_FLM_REM_X.L_Kalender");
		jTSchwellwertAuslastung.setEMPSModulAbbildId("$Person_Modul_FLM_REM_X.L_Kalender.D_Auslastung");
		jBDruck.setEMPSModulAbbildId("$Person_Modul_FLM_REM_X.L_Kalender");
		jBAnzeige.setEMPSModulAbbildId("$Person_Modul_FLM_REM_X.L_Kalender");
		jBUrlaubsuebersicht.setEMPSModulAbbildId("$Person_Modul_FLM_REM_X.L_Kalender");
		jSPTable.setEMPSModulAbbildId("$Person_Modul_FLM_REM_X.L_Kalender");
		jPSouth3.setEMPSModulAbbildId("$Person_Modul_FLM_REM_X.L_Kalender");
	}

	/**
	 * Only vacation objects matter here. The model reloads the person's vacation data and is
	 * updated for the current year.
	 */
	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Urlaub) {
			setUrlaubsdaten();
			jahresKalenderRenderer.setYear(year);
			jahresKalenderTableModel.update();
		}
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Urlaub) {
			setUrlaubsdaten();
			jahresKalenderRenderer.setYear(year);
			jahresKalenderTableModel.update();
		}
	}

	private void emptyFields() {
		// Resets the range label and location immediately, before the new person's data has
		// loaded.
		setArbeitstageInLabel(null);
		location = null;
	}

	@Override
	public void setPerson(final Person per) {
		emptyFields();

		// The listener moves from the old to the new person, so attributeChanged reacts only to
		// the person now shown.
		if (thePerson != null) {
			thePerson.removeEMPSObjectListener(this);
		}

		thePerson = per;

		if (thePerson != null) {
			thePerson.addEMPSObjectListener(this);
		}

		// Standort und Bundeslaender im Hintergrund laden, Anzeige danach aktualisieren
		new SwingWorker() {
			private final ArrayList<PersistentEMPSObject> geladeneStates = new ArrayList<PersistentEMPSObject>();
			private Location geladeneLocation;

			@Override
			protected Object doInBackground() throws Exception {
				if (per != null) {
					geladeneLocation = per.getGueltigeLocation();
				}

				if (geladeneLocation != null) {
					final Country country = geladeneLocation.getPlz().getState().getCountry();
					final Iterator iter = country.getStates().iterator();
					while (iter.hasNext()) {
						geladeneStates.add((State)iter.next());
					}
					geladeneStates.add(geladeneLocation.getPlz().getState().getCountry());
				}

				return null;
			}
			@Override
			protected void done() {
				// Drops the result if setPerson was called again meanwhile. Example: setPerson(A)
				// then setPerson(B); A's done sees B as thePerson and returns, so the older load
				// cannot overwrite the newer one.
				if (thePerson != per) {
					return;
				}

				location = geladeneLocation;

				// Without a location the previous state list is kept.
				if (location != null) {
					states.clear();
					states.addAll(geladeneStates);
				}

				jahresKalenderRenderer.setPerson(thePerson);
				jahresKalenderRenderer.setYear(year);

				if (location != null) {
					// The renderer's holiday region defaults to the state of the location's postal
					// code.
					jahresKalenderRenderer.setState(location.getPlz().getState());
				}

				if (thePerson != null) {
					initTable();
					// addYear(0) reloads the model for the current year and refreshes the
					// tooltips. The combo is rebuilt with a null entry first, then the states with
					// the country last, and the location's state is preselected.
					addYear(0);
					setUrlaubsdaten();
					if (location != null) {
						jxComoboBoxFerien.removeAllItems();
						jxComoboBoxFerien.addItem(null);
						jxComoboBoxFerien.addAllItems(states);
						if (location != null) {
							jxComoboBoxFerien.setSelectedItem(location.getPlz().getState());
						}
					}
				}
			}
		}.execute();
	}

	/**
	 * Handing the person to the model is the way vacation data is reloaded; it is used after year
	 * changes and vacation events.
	 */
	private void setUrlaubsdaten() {
		jahresKalenderTableModel.setPerson(thePerson);
	}

	@Override
	public void setFieldsEnabled(final boolean b) {
	}

	@Override
	public void setYear(final int year) {
		this.year = year;
		jahresKalenderTableModel.setJahr(this.year);
		jLMonat.setText("" + this.year);
		jahresKalenderRenderer.setYear(this.year);
		jahresKalenderTableModel.update();
	}
}
