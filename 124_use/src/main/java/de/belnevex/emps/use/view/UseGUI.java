/*
 * Builds and drives the main window of a translation editor: a left menu for choosing languages
 * and a mode, with statistics; a tabbed area with an overview table and a search table; and an
 * editor that shows the source text beside an editable translation. The constructor reads window
 * size, position and divider from Preferences, builds the three areas in order and places them in
 * a TableLayout. A selected row flows from table double-clicks, the arrow buttons or
 * datenInTabelleUebernehmen into zeileAuswaehlen, which fills the editor.
 * datenInTabelleUebernehmen writes the edited text back into both tables. The static
 * AKTIVE_TABELLE and AKTUELLER_DATEINAME, together with the gespeichert and hochgeladen flags, are
 * shared state that decide which table is read and how the title is drawn. Listeners are attached
 * from outside through the set...Listener methods, while saving, uploading and loading are
 * delegated to UseController.
 */
package de.belnevex.emps.use.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.editor.AscEditorPanelMitPlatzhalter;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABProgressBar;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTextField;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.use.SprachdateiDaten;
import de.belnevex.emps.server.dataModel.use.TranslatorTexteUse;
import de.belnevex.emps.use.controller.UseController;
import de.belnevex.emps.use.view.guiComponents.JUseButton;
import de.belnevex.emps.use.view.guiComponents.JUseComboBox;
import de.belnevex.emps.use.view.guiComponents.JUseLabel;
import de.belnevex.emps.use.view.guiComponents.JUsePanel;
import de.belnevex.emps.use.view.guiComponents.JUseRadioButton;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.io.File;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Only the newest frame's statistic labels can be reached through the public static fields,
 * because each run of initLinkesMenue overwrites them; AKTIVE_TABELLE and AKTUELLER_DATEINAME are
 * likewise static and shared by every instance.
 */
public class UseGUI extends JMABFrame {

	private final MeisGraphic meisGraphic;
	/**
	 * Line break placed between the two sentences of the messages built in saveDialog and
	 * checkFile.
	 */
	private static String ENTER = "\n";

	// Allgemein
	private final UseMenuBar useMenuBar;
	/**
	 * The three areas of the window: the left menu sits in column 0 of the frame's TableLayout,
	 * while the tab panel and the editor panel are the top and bottom of splitPane.
	 */
	private final JPanel jpLinkesMenue;
	private final JPanel jpReiterPanel;
	private final JUsePanel jpEditorPanel;

	// Panel Linkes Menü
	private JMABComboBox jcbVorlagensprache;
	private JMABComboBox jcbDateityp;
	private JMABComboBox jcbPogrammsprache;
	private JMABComboBox jcbZielsprache;
	private JMABComboBox jcbHerunterladen;
	private JUseRadioButton jrbNeueSprache;
	private JUseRadioButton jrbBearbeiteSprache;
	private JUseRadioButton jrbHerunterladen;
	/**
	 * Mode number: 0 new language file, 1 edit a language file, 2 download. The radio listeners
	 * set it only after both questions allow continuing, so the dialog helpers can read the
	 * previous mode from it and reselect that radio.
	 */
	private int selectedRadioButton;
	private JUseButton jbDurchsuchen;
	public static JUseLabel jlVorlage;
	public static JUseLabel jlVorlageZeilenText;
	public static JUseLabel jlVorlageWoerterText;
	public static JUseLabel jlVorlageZeichenText;
	public static JUseLabel jlUebersetzung;
	public static JUseLabel jlUebersetzungZeilenText;
	public static JUseLabel jlUebersetzungWoerterText;
	public static JUseLabel jlUebersetzungZeichenText;
	public static JUseLabel jlVersion;
	public static JMABLabel jlVorlageZeilenWert;
	public static JMABLabel jlVorlageWoerterWert;
	public static JMABLabel jlVorlageZeichenWert;
	public static JMABLabel jlUebersetzungZeilenWert;
	public static JMABLabel jlUebersetzungWoerterWert;
	public static JMABLabel jlUebersetzungZeichenWert;
	public static JMABLabel jlVersionWert;
	private JMABProgressBar jpbProgressbar;

	// Panel Editor
	private AscTextPaneHtml jtpVorlage;
	/**
	 * Stays disabled until zeileAuswaehlen loads a row or a save-button method enables it; its
	 * action comes from setUebernehmenListener.
	 */
	private JUseButton jbUebernehmen;
	private JUseLabel jlEditor;
	/**
	 * Editable translation pane; zeileAuswaehlen switches it between plain mode with a character
	 * limit and HTML mode without one.
	 */
	private AscEditorPanelMitPlatzhalter jtpEditor;
	private JMABTextField jtfNummer; // Ist nicht editierbar!
	private JMABButton jbVor;
	private JMABButton jbZurueck;

	// Reiter Panel
	private JTabbedPane jtpReiter;
	/**
	 * Both tables are public, and each is backed by its own TabellenModell over one of the two
	 * content lists.
	 */
	public JTable uebersichtsTabelle;
	public JTable suchenTabelle;
	private TabellenModell uebersichtsModel;
	private TabellenModell suchenModel;
	private JMABPanel jpSuchen;
	private JMABTextField jtfSuchtext;
	private JMABComboBox jcbSuchgebiet;
	private JUseButton jbSuchen;

	// Tabelleninhalte
	private final List<TabellenInhalt> uebersichtsInhalt;
	/**
	 * The overview list is final and is the same object the overview model works on. The search
	 * list reference is swapped by setSuchInhalt, which also hands the new list to suchenModel so
	 * that field and model stay the same object.
	 */
	private List<TabellenInhalt> suchInhalt;

	private final JFileChooser filechooser;
	private final DateiFormatFilter dateiFormatFilter;

	// Merker
	private int aktuelleUebersichtZeile;
	private int aktuelleSuchenZeile;
	/**
	 * Both flags start true. While gespeichert is false the title gets a trailing asterisk for
	 * file data, and while hochgeladen is false it does so for database data.
	 */
	private boolean gespeichert;
	private boolean hochgeladen;
	private JUseLabel jlKeineZielsprache;

	/**
	 * Classpath folder from which the constructor loads USE.png as the window icon.
	 */
	public static final String USE_IMAGE_PFAD = "/de/belnevex/emps/use/config/";
	private final JSplitPane splitPane;

	public static final int UEBERSICHT_TABELLE = 0;
	public static final int SUCHEN_TABELLE = 1;
	/**
	 * Not assigned anywhere in this class, so it keeps its default 0 (overview) unless set from
	 * outside. getSelectedRow, setSelectedRow, repaintTabelle, getUebersetzungsnummer,
	 * getUebersetztenText and the double-click handlers use it to pick the table; a value other
	 * than 0 or 1 makes them return -1, do nothing or fall back.
	 */
	public static int AKTIVE_TABELLE;

	/**
	 * Static name shown in the title. setGUITitle and reiterVisible assign it, and setGespeichert,
	 * setTranslator and setGUITitle call equals on it, so it must be non-null before any of them
	 * runs.
	 */
	public static String AKTUELLER_DATEINAME;
	/**
	 * Marker value for AKTUELLER_DATEINAME. With it the upload flag drives the title asterisk, and
	 * setGespeichert keeps the save menu entry disabled.
	 */
	public static final String DATEN_AUS_DATENBANK = "Database";

	/**
	 * Window title prefix; setGUITitle appends " - " and the file name to it.
	 */
	public static final String PROGRAMMNAME = "Übersetzer-Editor";

	/**
	 * Action commands of the three radio buttons, and also the possible values of
	 * aktiverRadioButton.
	 */
	public static final String NEUE_SPRACHDATEI = "Neue_Sprachdatei";
	public static final String SPRACHDATEI_BEARBEITEN = "Sprachdatei_bearbeiten";
	public static final String SPRACHDATEN_HERUNTERLADEN = "Sprachdaten_herunterladen";
	
	/**
	 * Mode last committed by a radio listener. Each listener compares against it, so clicking the
	 * already active mode does nothing and asks no save or upload question.
	 */
	public String aktiverRadioButton = NEUE_SPRACHDATEI;
	
	private final UseController uebersetzerController;
	private final Preferences preferences;
	private final LauncherInterface launcherInterface;
	
	// GUI Konstanten für die einheitliche Darstellung aller Komponenten
	private static final int BUTTON_HEIGHT = 23;
	/**
	 * Row heights for the language selection panel's TableLayout, so that labels, combo boxes,
	 * buttons and gaps keep the same size in every row.
	 */
	private static final int COMBOBOX_HEIGHT = 20;
	private static final int LABEL_HEIGHT = 20;
	private static final int SPACER_HEIGHT = 10;

	/**
	 * Erzeugt ein Graphical User Interface
	 *
	 * @param launcherInterface
	 * @param meisGraphic
	 *            Objekt das die Bilder verwaltet
	 * @param kompletterInhalt
	 *            alle Zeilen der Datei
	 * @param suchInhalt
	 *            List von Zeilen für die Suche
	 * @param uebersetzerController
	 *            Kontroller des Übersetzers
	 * @param preferences
	 */
	public UseGUI(final RRMHandler rrmHandler, final MeisGraphic meisGraphic,
			final List<TabellenInhalt> kompletterInhalt,
			final List<TabellenInhalt> suchInhalt,
			final UseController uebersetzerController,
			final Preferences preferences,
			final LauncherInterface launcherInterface) {
		// Sets the initial title; setGUITitle later rewrites it with the file name.
		super(PROGRAMMNAME);

		// The handler is stored first because every widget built in the init methods obtains it
		// through getRRMHandler.
		this.rrmHandler = rrmHandler;
		this.launcherInterface = launcherInterface;
		this.preferences = preferences;
		// Stored size and position are read as strings and parsed, so a non-numeric stored value
		// throws NumberFormatException out of the constructor. A stored width of 800 is raised to
		// the minimum 924, so the window never opens smaller than 924 x 625; position and divider
		// get no bounds check.
		int minimunWidth = 924;
		int minimunHeigth = 625;
		int width = Integer.parseInt(String.valueOf(this.preferences.get("SizeX","924")));
		if(width<minimunWidth){width=minimunWidth;}
		int height = Integer.parseInt(String.valueOf(this.preferences.get("SizeY","625")));
		if(height<minimunHeigth){height=minimunHeigth;}
		int locationX = Integer.parseInt(String.valueOf(this.preferences.get("LocationX","0")));
		int locationY = Integer.parseInt(String.valueOf(this.preferences.get("LocationY","0")));
		int dividerLocationX = Integer.parseInt(String.valueOf(this.preferences.get("DividerLocation","330")));
		setBounds(locationX,locationY,width,height);
		this.meisGraphic = meisGraphic;
		// Keeps the frame from being resized below the minimum. Dragging it to 700 x 500 gives
		// fensterMasse 924 x 625, which is set back on the window; larger sizes are set unchanged.
		addComponentListener(new ComponentAdapter(){
			
			@Override
			public void componentResized(ComponentEvent e){
				Component fenster = e.getComponent();
				Dimension fensterMasse = fenster.getSize();
				if(fensterMasse.width<minimunWidth){
					fensterMasse.width = minimunWidth;
				}
				if(fensterMasse.height<minimunHeigth){
					fensterMasse.height = minimunHeigth;
				}
				fenster.setSize(fensterMasse);
			}
		});
		// Closing the window does nothing by itself; what happens is left to the WindowAdapter
		// passed to setWindowAdapter.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// The icon image is looked up on the classpath below USE_IMAGE_PFAD.
		final Image img = Toolkit.getDefaultToolkit().getImage(UseGUI.class.getResource(USE_IMAGE_PFAD + "USE.png"));
		this.setIconImage(img);

		// Mode 0, the first rows of both tables and clean saved and uploaded flags match the
		// preselected new-language radio and the empty editor.
		this.uebersichtsInhalt = kompletterInhalt;
		this.suchInhalt = suchInhalt;
		this.selectedRadioButton = 0;
		this.uebersetzerController = uebersetzerController;
		this.aktuelleUebersichtZeile = 0;
		this.aktuelleSuchenZeile = 0;
		this.gespeichert = true;
		this.hochgeladen = true;
		// The chooser offers only dateiFormatFilter and hides the accept-all filter. The filter's
		// allowed endings stay unset until setDateiendungen is called.
		this.dateiFormatFilter = new DateiFormatFilter();
		this.filechooser = new JFileChooser();
		this.filechooser.addChoosableFileFilter(dateiFormatFilter);
		this.filechooser.setAcceptAllFileFilterUsed(false);
		
		// Linkes Menü
		double[][] tabelle = { { 200, } , { 327, 3, 240, 3, 90  } };
		// The grid has a single 200-pixel column: row 0 (327 px) takes the language selection
		// panel and row 2 (240 px) the statistics panel, with a 3-pixel gap between them. The
		// panel must exist before initLinkesMenue runs, because that method adds both sub-panels
		// to it; jpReiterPanel and jpEditorPanel follow the same rule for their init methods.
		this.jpLinkesMenue = new JPanel(new TableLayout(tabelle));
		this.initLinkesMenue();
		
		// Reiter Panel
		this.jpReiterPanel = new JPanel(new BorderLayout());
		this.initReiterPanel();
		
		// Editor Panel
		double tabelle2[][] = { { 0.5, 0.5 }, { TableLayout.FILL } };
		// Two columns of half width each and one row filling the height: the source text on the
		// left, the translation editor on the right.
		this.jpEditorPanel = new JUsePanel(getRRMHandler(), new TableLayout(tabelle2), TranslatorTexteUse.UEBERSETZEN());
		this.initEditorPanel();
		
		// Gesamt Panel
		double[][] tabelle3 = { { 200, 3, TableLayout.FILL, 3 }, { 3, TableLayout.FILL, 3, TableLayout.PREFERRED } };
		// Frame grid: a 200-pixel left menu column, a 3-pixel gap, a filling column for the split
		// pane and a 3-pixel right margin. The rows are a 3-pixel top margin, the filling content
		// row, a gap and a row of preferred height. Both components go into row 1.
		this.setLayout(new TableLayout(tabelle3));
		
		add(this.jpLinkesMenue, "0,1");
		// Vertical split with the tabs above and the editor below; the divider starts at the
		// stored DividerLocation, 330 by default.
		this.splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				this.jpReiterPanel, this.jpEditorPanel);
		this.splitPane.setOneTouchExpandable(true);
		this.splitPane.setDividerLocation(dividerLocationX);
		add(this.splitPane, "2,1");

		// JSplitPane honours component minimum sizes when the divider is dragged, so the 180-pixel
		// minimum height keeps the editor area at least that tall while dragging.
		Dimension minimumSize = new Dimension(2000, 180);
		this.jpEditorPanel.setMinimumSize(minimumSize);

		// Every widget here receives the same id string twice, once through setEMPSModulAbbildId
		// and once through the controller's iniHelpForComponents; the two strings are kept equal
		// throughout the class.
		this.jpEditorPanel.setEMPSModulAbbildId("M_USE.D_jpUebersetzen", new ModulabbildArgs[0]);
		this.uebersetzerController.iniHelpForComponents(this.jpEditorPanel, "M_USE.D_jpUebersetzen");
		
		
		// With AKTIVE_TABELLE still 0, this refreshes the overview model and its row heights
		// before the window is shown.
		this.repaintTabelle();
		// Applies the current look and feel to every component built above.
		SwingUtilities.updateComponentTreeUI(this);

		// The menu bar is created after the panels. reiterVisible, setGespeichert and the
		// save-button methods use useMenuBar, so none of them may run before this point.
		this.useMenuBar = new UseMenuBar(this, meisGraphic);
		this.setJMenuBar(this.useMenuBar);

		// Second resize listener: while the tabs are shown, row heights are recomputed for the
		// table of the selected tab whenever the window changes size. Nothing happens while the
		// no-target-language label is displayed instead.
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(final ComponentEvent e) {
				if (UseGUI.this.jtpReiter.isVisible()) {
					if (UseGUI.this.jtpReiter.getSelectedIndex() == 0) {
						UseGUI.this.uebersichtsModel
								.initZeilenHoehe(UseGUI.this.uebersichtsTabelle);
					} else {
						UseGUI.this.suchenModel
								.initZeilenHoehe(UseGUI.this.suchenTabelle);
					}
				}
				super.componentResized(e);
			}
		});
	}

	/**
	 * Builds the language selection panel and the statistics panel and stacks them in
	 * jpLinkesMenue. It also assigns the public static statistic labels that setStatistik writes
	 * to.
	 */
	public void initLinkesMenue() {
		// One 190-pixel column with 16 rows. The height list follows the add order below: a gap
		// after each label-and-combo pair, and button height for the radio buttons and the browse
		// button.
		double[][] table = { { 190 }, {COMBOBOX_HEIGHT, COMBOBOX_HEIGHT, SPACER_HEIGHT, COMBOBOX_HEIGHT, COMBOBOX_HEIGHT,	// Pogrammsprache / Dateityp
				SPACER_HEIGHT, COMBOBOX_HEIGHT, COMBOBOX_HEIGHT,																						// Vorlagensprache
				SPACER_HEIGHT, COMBOBOX_HEIGHT, BUTTON_HEIGHT, COMBOBOX_HEIGHT, BUTTON_HEIGHT, BUTTON_HEIGHT,
				BUTTON_HEIGHT, COMBOBOX_HEIGHT } };
			
		// Sprachauswahl
		final JUsePanel jpSprachauswahl = new JUsePanel(getRRMHandler(), new TableLayout(table), TranslatorTexteUse.SPRACHAUSWAHL());
		jpSprachauswahl.setEMPSModulAbbildId("M_USE.D_JP_Sprachauswahl", new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(jpSprachauswahl,	"M_USE.D_JP_Sprachauswahl");
		JUseLabel jlDateityp = new JUseLabel(getRRMHandler(), TranslatorTexteUse.DATEITYP());
		this.jcbDateityp = new JMABComboBox(getRRMHandler());
		this.jcbDateityp.setEMPSModulAbbildId("M_USE.D_JP_Sprachauswahl.A_JCB_Dateityp",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(jcbDateityp,
				"M_USE.D_JP_Sprachauswahl.A_JCB_Dateityp");
		JUseLabel jlPogrammsprache = new JUseLabel(getRRMHandler(), TranslatorTexteUse.PROGRAMMSPRACHE());
		this.jcbPogrammsprache = new JMABComboBox(getRRMHandler());
		this.jcbPogrammsprache.setEMPSModulAbbildId("M_USE.D_JP_Sprachauswahl.A_JCB_Pogrammsprache", new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(this.jcbPogrammsprache,
				"M_USE.D_JP_Sprachauswahl.A_JCB_Pogrammsprache");
		JUseLabel jlZielsprache = new JUseLabel(getRRMHandler(), TranslatorTexteUse.ZIELSPRACHE());
		this.jcbVorlagensprache = new JMABComboBox(getRRMHandler());
		this.jcbVorlagensprache.setEMPSModulAbbildId("M_USE.D_JP_Sprachauswahl.A_JCB_Quellsprache", new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(this.jcbVorlagensprache,	"M_USE.D_JP_Sprachauswahl.A_JCB_Quellsprache");
		JUseLabel jlVorlagensprache = new JUseLabel(getRRMHandler(), TranslatorTexteUse.QUELLSPRACHE());
		this.jrbNeueSprache = new JUseRadioButton(getRRMHandler(), TranslatorTexteUse.NEUE_SPRACHDATEI());
		this.jrbNeueSprache.setEMPSModulAbbildId("M_USE.D_JP_Sprachauswahl.A_JCB_Neue_Sprachdatei", new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(this.jrbNeueSprache, "M_USE.D_JP_Sprachauswahl.A_JCB_Neue_Sprachdatei");
		// Preselected to match the initial aktiverRadioButton and selectedRadioButton 0.
		this.jrbNeueSprache.setSelected(true);
		this.jrbNeueSprache.setActionCommand(NEUE_SPRACHDATEI);
		// Switching to "new language file": if there are changes not yet uploaded, the upload
		// question comes first, then the save question. Any result other than 1 leaves the mode
		// unchanged, because the dialog helpers have already put the radio selection back on the
		// previous mode.
		this.jrbNeueSprache.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				if (!aktiverRadioButton.equals(NEUE_SPRACHDATEI)) {
					int result = 1;
					if (!UseGUI.this.getHochgeladen()) {
						result = UseGUI.this
								.istSchonHochgeladen(TranslatorTexteUse
										.WOLLEN_SIE_DIE_AENDERUNGEN_HOCHLADEN());
					}
					// The save question is asked only if the upload question allowed continuing.
					if (result == 1 && !UseGUI.this.getGespeichert()) {
						result = UseGUI.this
								.istSchonGespeichert(TranslatorTexteUse
										.WOLLEN_SIE_DIE_AENDERUNGEN_SPEICHERN());
					}
					if (result != 1) {
						return;
					}
					// Once the user has chosen to continue, the old changes count as handled, so
					// both flags are reset before reiterVisible redraws the title without an
					// asterisk. The download choice returns to index 0, which needs at least one
					// item in that combo; otherwise Swing throws IllegalArgumentException.
					UseGUI.this.setGespeichert(true);
					UseGUI.this.setHochgeladen(true);
					UseGUI.this.setSelectedRadioButton(0);
					UseGUI.this.setEnableDateitypCB(true);
					UseGUI.this.jbDurchsuchen.setEnabled(false);
					UseGUI.this.jcbZielsprache.setEnabled(true);
					UseGUI.this.jcbHerunterladen.setEnabled(false);
					UseGUI.this.jcbHerunterladen.setSelectedIndex(0);
					// Hiding the tabs also clears the editor, disables the save menu entries and
					// replaces the title with the no-target-language text.
					UseGUI.this.reiterVisible(false);
					aktiverRadioButton = NEUE_SPRACHDATEI;
				}
			}
		});
		this.jcbZielsprache = new JUseComboBox(getRRMHandler(), 0);
		this.jcbZielsprache.setEMPSModulAbbildId(
				"M_USE.D_JP_Sprachauswahl.A_JCB_Neue_Sprachdatei",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				this.jcbZielsprache, "M_USE.D_JP_Sprachauswahl.A_JCB_Neue_Sprachdatei");

		this.jrbBearbeiteSprache = new JUseRadioButton(getRRMHandler(), TranslatorTexteUse.SPRACHDATEI_BEARBEITEN());
		this.jrbBearbeiteSprache.setEMPSModulAbbildId(
				"M_USE.D_JP_Sprachauswahl.A_JCB_Bearbeiten_einer_Sprachdatei",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				this.jrbBearbeiteSprache,
				"M_USE.D_JP_Sprachauswahl.A_JCB_Bearbeiten_einer_Sprachdatei");
		this.jrbBearbeiteSprache.setSelected(false);
		this.jrbBearbeiteSprache.setActionCommand(SPRACHDATEI_BEARBEITEN);
		
		// Switching to "edit a language file" asks the same two questions in the same order and
		// aborts in the same way.
		this.jrbBearbeiteSprache.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				if (!aktiverRadioButton.equals(SPRACHDATEI_BEARBEITEN)) {
					int result = 1;
					if (!UseGUI.this.getHochgeladen()) {
						result = UseGUI.this
								.istSchonHochgeladen(TranslatorTexteUse
										.WOLLEN_SIE_DIE_AENDERUNGEN_HOCHLADEN());
					}
					if (result == 1 && !UseGUI.this.getGespeichert()) {
						result = UseGUI.this
								.istSchonGespeichert(TranslatorTexteUse
										.WOLLEN_SIE_DIE_AENDERUNGEN_SPEICHERN());
					}
					if (result != 1) {
						return;
					}
					UseGUI.this.setGespeichert(true);
					UseGUI.this.setHochgeladen(true);
					// Mode 1 enables the browse button and locks the target combo at index 0. The
					// controller's ladeZielsprache is called last, after the widgets are in their
					// new state.
					UseGUI.this.setSelectedRadioButton(1);
					UseGUI.this.setEnableDateitypCB(true);
					UseGUI.this.jbDurchsuchen.setEnabled(true);
					UseGUI.this.jcbZielsprache.setEnabled(false);
					UseGUI.this.jcbHerunterladen.setEnabled(false);
					UseGUI.this.jcbZielsprache.setSelectedIndex(0);
					UseGUI.this.jcbHerunterladen.setSelectedIndex(0);
					UseGUI.this.reiterVisible(false);
					aktiverRadioButton = SPRACHDATEI_BEARBEITEN;
					uebersetzerController.ladeZielsprache();
				}
			}
		});
		this.jbDurchsuchen = new JUseButton(getRRMHandler(), TranslatorTexteUse.DURCHSUCHEN());
		this.jbDurchsuchen.setEMPSModulAbbildId(
				"M_USE.D_JP_Sprachauswahl.A_JCB_Bearbeiten_einer_Sprachdatei",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(this.jbDurchsuchen,
				"M_USE.D_JP_Sprachauswahl.A_JCB_Bearbeiten_einer_Sprachdatei");
		this.jbDurchsuchen.setEnabled(false);
		this.jrbHerunterladen = new JUseRadioButton(getRRMHandler(), TranslatorTexteUse.SPRACHDATEIEN_HERUNTERLADEN());
		this.jrbHerunterladen.setEMPSModulAbbildId(
				"M_USE.D_JP_Sprachauswahl.A_JCB_Herunterladen",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				this.jrbHerunterladen,
				"M_USE.D_JP_Sprachauswahl.A_JCB_Herunterladen");
		this.jrbHerunterladen.setSelected(false);
		this.jrbHerunterladen.setActionCommand(SPRACHDATEN_HERUNTERLADEN);
		// Switching to "download language data" follows the same question sequence. In mode 2 only
		// the download combo is enabled; unlike the other two modes, the file-type combo's enabled
		// state and the download choice are left as they are.
		this.jrbHerunterladen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				if (!aktiverRadioButton.equals(SPRACHDATEN_HERUNTERLADEN)) {
					int result = 1;
					if (!UseGUI.this.getHochgeladen()) {
						result = UseGUI.this
								.istSchonHochgeladen(TranslatorTexteUse
										.WOLLEN_SIE_DIE_AENDERUNGEN_HOCHLADEN());
					}
					if (result == 1 && !UseGUI.this.getGespeichert()) {
						result = UseGUI.this
								.istSchonGespeichert(TranslatorTexteUse
										.WOLLEN_SIE_DIE_AENDERUNGEN_SPEICHERN());
					}
					if (result != 1) {
						return;
					}
					UseGUI.this.setGespeichert(true);
					UseGUI.this.setHochgeladen(true);
					UseGUI.this.setSelectedRadioButton(2);
					UseGUI.this.jbDurchsuchen.setEnabled(false);
					UseGUI.this.jcbZielsprache.setEnabled(false);
					UseGUI.this.jcbHerunterladen.setEnabled(true);
					UseGUI.this.jcbZielsprache.setSelectedIndex(0);
					UseGUI.this.reiterVisible(false);
					aktiverRadioButton = SPRACHDATEN_HERUNTERLADEN;
				}
			}
		});
		// The group keeps exactly one mode radio selected. This is why istSchonGespeichert and
		// istSchonHochgeladen can restore the old mode simply by selecting its radio again.
		ButtonGroup bgSprache = new ButtonGroup();
		bgSprache.add(this.jrbNeueSprache);
		bgSprache.add(this.jrbBearbeiteSprache);
		bgSprache.add(this.jrbHerunterladen);
		this.jcbHerunterladen = new JUseComboBox(getRRMHandler(), 0);
		this.jcbHerunterladen.setEMPSModulAbbildId(
				"M_USE.D_JP_Sprachauswahl.A_JCB_Herunterladen",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				this.jcbHerunterladen,
				"M_USE.D_JP_Sprachauswahl.A_JCB_Herunterladen");
		this.jcbHerunterladen.setEnabled(false);
		// counter walks the layout rows, and each bare counter++ skips a spacer row.
		// Programmsprache takes rows 0-1, Dateityp 3-4 and Vorlagensprache 6-7. The target label
		// takes row 9, the new-file radio 10, its combo 11, the edit radio 12 and the browse
		// button 13.
		int counter = 0;
		jpSprachauswahl.add(jlPogrammsprache, "0," + counter++);
		jpSprachauswahl.add(jcbPogrammsprache, "0," + counter++);
		counter++;
		jpSprachauswahl.add(jlDateityp, "0," + counter++);
		jpSprachauswahl.add(jcbDateityp, "0," + counter++);
		counter++;
		jpSprachauswahl.add(jlVorlagensprache, "0," + counter++);
		jpSprachauswahl.add(jcbVorlagensprache, "0," + counter++);
		counter++;
		jpSprachauswahl.add(jlZielsprache, "0," + counter++);
		jpSprachauswahl.add(jrbNeueSprache, "0," + counter++);
		jpSprachauswahl.add(jcbZielsprache, "0," + counter++);
		jpSprachauswahl.add(jrbBearbeiteSprache, "0," + counter++);
		jpSprachauswahl.add(jbDurchsuchen, "0," + counter++);
		// The download radio and combo fill rows 14 and 15 only when UseController.WORKING_MODUS
		// is 1. Otherwise they are created and wired but never added, and those rows stay empty.
		if (UseController.WORKING_MODUS == 1) {
			jpSprachauswahl.add(jrbHerunterladen, "0," + counter++);
			jpSprachauswahl.add(jcbHerunterladen, "0," + counter++);
		}

		// Statistik Bereich
		double[][] aufteilung = { { 0.7, 0.3 }, { 20, 20, 20, 20, 5, 20, 20,
				20, 20, 5, 20, 5, 20 } };
		// Two columns split 70/30 for caption and right-aligned value. Of the 13 rows, the 5-pixel
		// rows 4, 9 and 11 separate the source block (rows 0-3), the translation block (rows 5-8),
		// the progress bar (row 10) and the version (row 12).
		final JUsePanel jpStatistik = new JUsePanel(getRRMHandler(), new TableLayout(aufteilung), TranslatorTexteUse.STATISTIK());
		jlVorlage = new JUseLabel(getRRMHandler(), TranslatorTexteUse.HTML_U_QUELLTEXT_U_HTML());
		jlVorlageZeilenText = new JUseLabel(getRRMHandler(), TranslatorTexteUse.ZEILEN());
		// Value labels start at "0" and are right-aligned; setStatistik later overwrites all of
		// them.
		jlVorlageZeilenWert = new JMABLabel(getRRMHandler(), "0");
		jlVorlageZeilenWert.setHorizontalAlignment(SwingConstants.RIGHT);
		jlVorlageWoerterText = new JUseLabel(getRRMHandler(), TranslatorTexteUse.WOERTER());
		jlVorlageWoerterWert = new JMABLabel(getRRMHandler(), "0");
		jlVorlageWoerterWert.setHorizontalAlignment(SwingConstants.RIGHT);
		jlVorlageZeichenText = new JUseLabel(getRRMHandler(), TranslatorTexteUse.ZEICHEN());
		jlVorlageZeichenWert = new JMABLabel(getRRMHandler(), "0");
		jlVorlageZeichenWert.setHorizontalAlignment(SwingConstants.RIGHT);
		jlUebersetzung = new JUseLabel(getRRMHandler(), TranslatorTexteUse.HTML_U_UEBERSETZUNGSTEXT_U_HTML());								
		jlUebersetzungZeilenText = new JUseLabel(getRRMHandler(), TranslatorTexteUse.ZEILEN());
		jlUebersetzungZeilenWert = new JMABLabel(getRRMHandler(), "0");
		jlUebersetzungZeilenWert.setHorizontalAlignment(SwingConstants.RIGHT);
		jlUebersetzungWoerterText = new JUseLabel(getRRMHandler(), TranslatorTexteUse.WOERTER());
		jlUebersetzungWoerterWert = new JMABLabel(getRRMHandler(), "0");
		jlUebersetzungWoerterWert.setHorizontalAlignment(SwingConstants.RIGHT);
		jlUebersetzungZeichenText = new JUseLabel(getRRMHandler(), TranslatorTexteUse.ZEICHEN());
		jlUebersetzungZeichenWert = new JMABLabel(getRRMHandler(), "0");
		jlUebersetzungZeichenWert.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jpbProgressbar = new JMABProgressBar(getRRMHandler());
		// Painting the string shows the percentage computed in setStatistik as text on the bar.
		this.jpbProgressbar.setStringPainted(true);
		jlVersion = new JUseLabel(getRRMHandler(), TranslatorTexteUse.VERSION());
		jlVersion.setEMPSModulAbbildId(
				"M_USE.D_JP_Statistik.D_jlVersion",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				jlVersion,
				"M_USE.D_JP_Statistik.D_jlVersion");
		jlVersionWert = new JMABLabel(getRRMHandler(), "0");
		jlVersionWert.setEMPSModulAbbildId(
				"M_USE.D_JP_Statistik.D_jlVersion",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				jlVersionWert,
				"M_USE.D_JP_Statistik.D_jlVersion");
		jlVersionWert.setHorizontalAlignment(SwingConstants.RIGHT);
		jpStatistik.setEMPSModulAbbildId(
				"M_USE.D_JP_Statistik",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				jpStatistik,
				"M_USE.D_JP_Statistik");
		// "0,0,1,0" spans both columns, so the section heading uses the full width; the
		// translation heading in row 5 and the progress bar in row 10 do the same.
		jpStatistik.add(jlVorlage, "0,0,1,0");
		jpStatistik.add(jlVorlageZeilenText, "0,1");
		jlVorlageZeilenText.setEMPSModulAbbildId(
				"M_USE.D_JP_Statistik.D_jlVorlageZeilenText",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				jlVorlageZeilenText,
				"M_USE.D_JP_Statistik.D_jlVorlageZeilenText");
		jpStatistik.add(jlVorlageZeilenWert, "1,1");
		jlVorlageZeilenWert.setEMPSModulAbbildId(
				"M_USE.D_JP_Statistik.D_jlVorlageZeilenText",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				jlVorlageZeilenWert,
				"M_USE.D_JP_Statistik.D_jlVorlageZeilenText");
		jpStatistik.add(jlVorlageWoerterText, "0,2");
		jlVorlageWoerterText.setEMPSModulAbbildId(
				"M_USE.D_JP_Statistik.D_jlVorlageWoerterText",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				jlVorlageWoerterText,
				"M_USE.D_JP_Statistik.D_jlVorlageWoerterText");
		jpStatistik.add(jlVorlageWoerterWert, "1,2");
		jlVorlageWoerterWert.setEMPSModulAbbildId(
				"M_USE.D_JP_Statistik.D_jlVorlageWoerterText",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				jlVorlageWoerterWert,
				"M_USE.D_JP_Statistik.D_jlVorlageWoerterText");
		jpStatistik.add(jlVorlageZeichenText, "0,3");
		jlVorlageZeichenText.setEMPSModulAbbildId(
				"M_USE.D_JP_Statistik.D_jlVorlageZeichenText",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				jlVorlageZeichenText,
				"M_USE.D_JP_Statistik.D_jlVorlageZeichenText");
		jpStatistik.add(jlVorlageZeichenWert, "1,3");
		jlVorlageZeichenWert.setEMPSModulAbbildId(
				"M_USE.D_JP_Statistik.D_jlVorlageZeichenText",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				jlVorlageZeichenWert,
				"M_USE.D_JP_Statistik.D_jlVorlageZeichenText");
		jpStatistik.add(jlUebersetzung, "0,5,1,5");
		jpStatistik.add(jlUebersetzungZeilenText, "0,6");
		jlUebersetzungZeilenText.setEMPSModulAbbildId(
				"M_USE.D_JP_Statistik.D_jlUebersetzungZeilenText",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				jlUebersetzungZeilenText,
				"M_USE.D_JP_Statistik.D_jlUebersetzungZeilenText");
		jpStatistik.add(jlUebersetzungZeilenWert, "1,6");
		jlUebersetzungZeilenWert.setEMPSModulAbbildId(
				"M_USE.D_JP_Statistik.D_jlUebersetzungZeilenText",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				jlUebersetzungZeilenWert,
				"M_USE.D_JP_Statistik.D_jlUebersetzungZeilenText");
		jpStatistik.add(jlUebersetzungWoerterText, "0,7");
		jlUebersetzungWoerterText.setEMPSModulAbbildId(
				"M_USE.D_JP_Statistik.D_jlUebersetzungWoerterText",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				jlUebersetzungWoerterText,
				"M_USE.D_JP_Statistik.D_jlUebersetzungWoerterText");
		jpStatistik.add(jlUebersetzungWoerterWert, "1,7");
		jlUebersetzungWoerterWert.setEMPSModulAbbildId(
				"M_USE.D_JP_Statistik.D_jlUebersetzungWoerterText",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				jlUebersetzungWoerterWert,
				"M_USE.D_JP_Statistik.D_jlUebersetzungWoerterText");
		jpStatistik.add(jlUebersetzungZeichenText, "0,8");
		jlUebersetzungZeichenText.setEMPSModulAbbildId(
				"M_USE.D_JP_Statistik.D_jlUebersetzungZeichenText",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				jlUebersetzungZeichenText,
				"M_USE.D_JP_Statistik.D_jlUebersetzungZeichenText");
		jpStatistik.add(jlUebersetzungZeichenWert, "1,8");
		jlUebersetzungZeichenWert.setEMPSModulAbbildId(
				"M_USE.D_JP_Statistik.D_jlUebersetzungZeichenText",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				jlUebersetzungZeichenWert,
				"M_USE.D_JP_Statistik.D_jlUebersetzungZeichenText");
		jpStatistik.add(this.jpbProgressbar, "0,10,1,10");
		this.jpbProgressbar.setEMPSModulAbbildId(
				"M_USE.D_JP_Statistik.D_jpbProgressbar",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				this.jpbProgressbar,
				"M_USE.D_JP_Statistik.D_jpbProgressbar");
		jpStatistik.add(jlVersion, "0,12");
		jpStatistik.add(jlVersionWert, "1,12");
		// Language selection goes to row 0 and statistics to row 2 of the left menu grid defined
		// in the constructor.
		this.jpLinkesMenue.add(jpSprachauswahl, "0,0");
		this.jpLinkesMenue.add(jpStatistik, "0,2");
		this.jpLinkesMenue.setPreferredSize(new Dimension(170, jpSprachauswahl.getHeight() + jpStatistik.getHeight()));
	}

	/**
	 * Falls nicht bereit gespeichert wurde, wird gefragt ob vor dem Laden alles gespeichert werden soll.
	 *
	 * @param frage die dem Benutzer gestellte Frage
	 * @return 1, wenn weitergemacht werden kann, sonst 0 oder -1
	 */
	public int istSchonGespeichert(final String frage) {
		// YES asks the controller to save, and a failed save returns 0. NO returns 1 without
		// saving. Any other result, such as closing the dialog, returns -1. On 0 and -1 the radio
		// for selectedRadioButton, which the caller has not yet changed, is selected again,
		// undoing the ButtonGroup's switch to the clicked radio.
		final int result = JOptionPane.showConfirmDialog(getGUI(), frage, TranslatorTexteUse.FRAGE(), JOptionPane.YES_NO_OPTION);
		if (result == JOptionPane.YES_OPTION) {
			if (!this.uebersetzerController.speichern()) {
				if (this.selectedRadioButton == 0) {
					this.jrbNeueSprache.setSelected(true);
				} else if (this.selectedRadioButton == 1) {
					this.jrbBearbeiteSprache.setSelected(true);
				} else {
					this.jrbHerunterladen.setSelected(true);
				}
				return 0;
			}
		} else if (result != JOptionPane.NO_OPTION) {
			if (this.selectedRadioButton == 0) {
				this.jrbNeueSprache.setSelected(true);
			} else if (this.selectedRadioButton == 1) {
				this.jrbBearbeiteSprache.setSelected(true);
			} else {
				this.jrbHerunterladen.setSelected(true);
			}
			return -1;
		}
		return 1;
	}

	/**
	 * Upload counterpart of istSchonGespeichert: YES uploads through the controller and yields 0
	 * if that fails, NO yields 1, and closing the dialog yields -1. On 0 or -1 the previous mode's
	 * radio is reselected. The radio listeners call this before the save question.
	 */
	public int istSchonHochgeladen(final String frage) {
		final int result = JOptionPane.showConfirmDialog(getGUI(), frage, TranslatorTexteUse.FRAGE(), JOptionPane.YES_NO_OPTION);
		if (result == JOptionPane.YES_OPTION) {
			if (!this.uebersetzerController.hochladen()) {
				if (this.selectedRadioButton == 0) {
					this.jrbNeueSprache.setSelected(true);
				} else if (this.selectedRadioButton == 1) {
					this.jrbBearbeiteSprache.setSelected(true);
				} else {
					this.jrbHerunterladen.setSelected(true);
				}
				return 0;
			}
		} else if (result != JOptionPane.NO_OPTION) {
			if (this.selectedRadioButton == 0) {
				this.jrbNeueSprache.setSelected(true);
			} else if (this.selectedRadioButton == 1) {
				this.jrbBearbeiteSprache.setSelected(true);
			} else {
				this.jrbHerunterladen.setSelected(true);
			}
			return -1;
		}
		return 1;
	}

	/**
	 * Builds the two tabs, all texts and search, with their tables and renderers, and places the
	 * no-target-language label above them.
	 */
	public void initReiterPanel() {
		this.jtpReiter = new JTabbedPane();

		JMABPanel jpUebersicht = new JUsePanel(getRRMHandler(), new BorderLayout(), jtpReiter, UEBERSICHT_TABELLE, TranslatorTexteUse.ALLE_TEXTE());
		jpUebersicht.setEMPSModulAbbildId("M_USE.L_jpUebersicht",
				new ModulabbildArgs[0]);
		uebersetzerController.iniHelpForComponents(
				jpUebersicht,
				"M_USE.L_jpUebersicht");
		// FILL makes the last row take the remaining height for the search result table, which spans
		// all seven columns via "0,3,6,3".
		double[][] aufteilung = { { 3, TableLayout.FILL, 3, 150, 3, 150, 3 }, { 3, 23, 3, TableLayout.FILL } };
		this.jpSuchen = new JUsePanel(getRRMHandler(), new TableLayout(aufteilung), jtpReiter, SUCHEN_TABELLE, TranslatorTexteUse.SUCHEN());
		this.jpSuchen.setEMPSModulAbbildId("M_USE.L_jpSuchen",
				new ModulabbildArgs[0]);
		this.uebersetzerController.iniHelpForComponents(this.jpSuchen,
				"M_USE.L_jpSuchen");
		this.jtpReiter.addTab(TranslatorTexteUse.ALLE_TEXTE(),
				this.meisGraphic.getIconsForNavigation().getSortAZ(),
				jpUebersicht);
		this.jtpReiter.addTab(TranslatorTexteUse.SUCHEN(),
				this.meisGraphic.getIconsForNavigation().getSearch(),
				this.jpSuchen);
		this.jpReiterPanel.add(this.jtpReiter, BorderLayout.CENTER);

		// Label shown instead of the tabs while no target language is chosen; reiterVisible keeps
		// exactly one of the two visible.
		this.jlKeineZielsprache = new JUseLabel(getRRMHandler(), TranslatorTexteUse.WAEHLEN_SIE_DIE_ZIELSPRACHE_AUS_IN_DIE_SIE_UEBERSETZEN_WOLLEN());
		this.jlKeineZielsprache.setHorizontalAlignment(SwingConstants.CENTER);
		this.jlKeineZielsprache.setPreferredSize(new Dimension(400, 300));
		this.jpReiterPanel.add(this.jlKeineZielsprache, BorderLayout.NORTH);

		// The overview model works on the very list passed to the constructor, so the frame and
		// the model see the same rows; the model also receives this frame.
		this.uebersichtsModel = new TabellenModell(this.uebersichtsInhalt,
				this.meisGraphic, TranslatorTexteUse.getTranslator(), this);
		this.uebersichtsTabelle = new JTable(
				this.uebersichtsModel);
		this.uebersichtsTabelle.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Single selection with a light grey background (230, 230, 230) marks the row loaded into
		// the editor.
		this.uebersichtsTabelle.setSelectionBackground(new Color(230, 230,
				230));
		this.uebersichtsTabelle.setAutoscrolls(true);
		// Column reordering is turned off, so view and model column indices stay the same.
		this.uebersichtsTabelle.getTableHeader().setReorderingAllowed(false);
		// Header cells are styled by the model's headerRenderer, which receives this renderer to
		// configure; the renderer itself is then returned.
		this.uebersichtsTabelle.getTableHeader().setDefaultRenderer(
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(
							final JTable table, final Object value,
							final boolean isSelected,
							final boolean hasFocus, final int row,
							final int column) {
						UseGUI.this.uebersichtsModel.headerRenderer(table,
								this, value, isSelected, hasFocus, row,
								column);
						return this;
					}
				});
		// Body cells are produced by the model's rowRenderer. noFocusBorder, the renderer's
		// protected default border, is passed along so the model can apply it.
		this.uebersichtsTabelle.setDefaultRenderer(Object.class,
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(
							final JTable table, final Object value,
							final boolean isSelected,
							final boolean hasFocus, final int row,
							final int column) {
						return UseGUI.this.uebersichtsModel.rowRenderer(
								table, this, value, isSelected, hasFocus,
								row, column, noFocusBorder);
					}
				});
		// Clicking a header sorts the overview model by that column. Sorting moves rows, so the
		// editor is then cleared with leereTabelleAktion and no longer shows a row whose index has
		// changed.
		this.uebersichtsTabelle.getTableHeader().addMouseListener(
				new MouseAdapter() {
					/**
					 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
					 */
					@Override
					public void mouseClicked(final MouseEvent me) {
						final int tableColumn = UseGUI.this.uebersichtsTabelle
								.columnAtPoint(me.getPoint());
						final int modelColumn = UseGUI.this.uebersichtsTabelle
								.convertColumnIndexToModel(tableColumn);
						UseGUI.this.setSelectedRow(UEBERSICHT_TABELLE,
								UseGUI.this
										.getSelectedRow(UEBERSICHT_TABELLE));
						UseGUI.this.uebersichtsModel.sort(modelColumn);
						UseGUI.this.leereTabelleAktion();
					}
				});

		// A left double-click loads the clicked row into the editor, taking the table from
		// AKTIVE_TABELLE, then focuses the editor with the caret at the start.
		this.uebersichtsTabelle.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
					UseGUI.this.zeileAuswaehlen(
							UseGUI.this.uebersichtsTabelle.getSelectedRow(),
							UseGUI.AKTIVE_TABELLE);
					UseGUI.this.jtpEditor.requestFocusInWindow();
					UseGUI.this.jtpEditor.getEditor().setCaretPosition(0);
				}
			}
		});
		jpUebersicht.add(new JScrollPane(this.uebersichtsTabelle), BorderLayout.CENTER);

		// Elemente in der Suche einfügen
		this.jtfSuchtext = new JMABTextField(getRRMHandler());
		this.jtfSuchtext.setEMPSModulAbbildId(
				"M_USE.L_jpSuchen.D_jtfSuchtext",
				new ModulabbildArgs[0]);
		this.uebersetzerController.iniHelpForComponents(
				this.jtfSuchtext,
				"M_USE.L_jpSuchen.D_jtfSuchtext");
		this.jcbSuchgebiet = new JUseComboBox(getRRMHandler());
		this.jcbSuchgebiet.setEMPSModulAbbildId(
				"M_USE.L_jpSuchen.D_jcbSuchgebiet",
				new ModulabbildArgs[0]);
		this.uebersetzerController.iniHelpForComponents(
				this.jcbSuchgebiet,
				"M_USE.L_jpSuchen.D_jcbSuchgebiet");
		// The item order defines the index returned by getSuchtyp: 0 everything, 1 number, 2
		// source text, 3 translation, 4 all untranslated entries.
		this.jcbSuchgebiet.addItem(TranslatorTexteUse.ALLES_DURCHSUCHEN());
		this.jcbSuchgebiet.addItem(TranslatorTexteUse.IN_NR_SUCHEN());
		this.jcbSuchgebiet.addItem(TranslatorTexteUse.IN_QUELLTEXT_SUCHEN());
		this.jcbSuchgebiet.addItem(TranslatorTexteUse.IN_UEBERSETZUNGSTEXT_SUCHEN());
		this.jcbSuchgebiet.addItem(TranslatorTexteUse.ALLE_NICHT_UEBERSETZTEN_SUCHEN());
		this.jcbSuchgebiet.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// Index 4 needs no search text, so the field is cleared and disabled; any other
				// area enables it again.
				if (UseGUI.this.jcbSuchgebiet.getSelectedIndex() == 4) {
					UseGUI.this.jtfSuchtext.setText("");
					UseGUI.this.jtfSuchtext.setEnabled(false);
				} else {
					UseGUI.this.jtfSuchtext.setEnabled(true);
				}
			}
		});
		// Such Button
		this.jbSuchen = new JUseButton(getRRMHandler(), TranslatorTexteUse.SUCHEN());
		this.jbSuchen.setEMPSModulAbbildId("M_USE.L_jpSuchen.A_jbSuchen",
				new ModulabbildArgs[0]);
		this.uebersetzerController.iniHelpForComponents(this.jbSuchen,
				"M_USE.L_jpSuchen.A_jbSuchen");
		this.jbSuchen.setIcon(this.meisGraphic.getIconsForNavigation()
				.getSearch());
		// Such Tabelle////////////////////////////////////////////////////////
		this.suchenModel = new TabellenModell(this.suchInhalt,
				this.meisGraphic, TranslatorTexteUse.getTranslator(), this);
		// The search model works on the current suchInhalt list; setSuchInhalt later hands it a
		// new one.
		this.suchenTabelle = new JTable(this.suchenModel);
		this.suchenTabelle.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.suchenTabelle.getTableHeader().setReorderingAllowed(false);
		this.suchenTabelle.getTableHeader().setDefaultRenderer(
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(
							final JTable table, final Object value,
							final boolean isSelected,
							final boolean hasFocus, final int row,
							final int column) {
						UseGUI.this.suchenModel.headerRenderer(table, this,
								value, isSelected, hasFocus, row, column);
						return this;
					}
				});
		this.suchenTabelle.setDefaultRenderer(Object.class,
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(
							final JTable table, final Object value,
							final boolean isSelected,
							final boolean hasFocus, final int row,
							final int column) {
						return UseGUI.this.suchenModel.rowRenderer(table,
								this, value, isSelected, hasFocus, row,
								column, noFocusBorder);
					}
				});

		// Sorting the search table also clears the editor, but unlike the overview header handler
		// it does not touch the stored row.
		this.suchenTabelle.getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent me) {
				final int tableColumn = UseGUI.this.suchenTabelle.columnAtPoint(me.getPoint());
				final int modelColumn = UseGUI.this.suchenTabelle.convertColumnIndexToModel(tableColumn);
				UseGUI.this.suchenModel.sort(modelColumn);
				UseGUI.this.leereTabelleAktion();
			}
		});

		// Double-click behaviour matches the overview table, again taking the table from
		// AKTIVE_TABELLE.
		this.suchenTabelle.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent me) {
				if (me.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(me)) {
					UseGUI.this.zeileAuswaehlen(
							UseGUI.this.suchenTabelle.getSelectedRow(),
							UseGUI.AKTIVE_TABELLE);
					UseGUI.this.jtpEditor.requestFocusInWindow();
					UseGUI.this.jtpEditor.getEditor().setCaretPosition(0);
				}
			}
		});
		// The search row holds the text field in column 1, the area combo in column 3 and the
		// button in column 5, while the scroll pane spans all seven columns in the filling row 3.
		this.jpSuchen.add(this.jtfSuchtext, "1,1");
		this.jpSuchen.add(this.jcbSuchgebiet, "3,1");
		this.jpSuchen.add(this.jbSuchen, "5,1");
		JMABScrollPane suchenScoller = new JMABScrollPane(this.getRRMHandler(), this.suchenTabelle);
		suchenScoller.setEMPSModulAbbildId("M_USE.L_jpSuchen.D_JSPSuchenScoller", new ModulabbildArgs[0]);
		this.uebersetzerController.iniHelpForComponents(suchenScoller, "M_USE.L_jpSuchen.D_JSPSuchenScoller");
		this.jpSuchen.add(suchenScoller, "0,3,6,3");
	}

	// Der Bereich der am rechten unteren Rand des GUI liegt
	public void initEditorPanel() {
		
		// A sample label measures the height of one text line, which is used for row 6 of the left
		// editor layout.
		JLabel temp = new JLabel("Hallo");
		int hoehe = Double.valueOf(temp.getMaximumSize().getHeight()).intValue();
		
		// linke Hälfte des Editors
		double tabelleLinks[][] = { { 3, 80, 3, BUTTON_HEIGHT, 3, BUTTON_HEIGHT, 3, TableLayout.FILL, 3 }, { 3, BUTTON_HEIGHT, 3,  BUTTON_HEIGHT, 3, TableLayout.FILL, hoehe, 3, 32, 3} };
		// Left half: the number field is 80 wide, followed by two arrow buttons of button height
		// and a filling column. The rows hold the caption, the number and arrow row, and the
		// filling source pane.
		JPanel jpLinksVorlage = new JPanel(new TableLayout(tabelleLinks));
		JUseLabel jlVorlage = new JUseLabel(getRRMHandler(), TranslatorTexteUse.HIER_SEHEN_SIE_DEN_QUELLTEXT());
		
		// Shows the number prefix with 0 until a row is loaded; zeileAuswaehlen and
		// leereTabelleAktion rewrite it.
		this.jtfNummer = new JMABTextField(getRRMHandler(), TranslatorTexteUse.NR() + ": 0");
		this.jtfNummer.setEMPSModulAbbildId("M_USE.D_jpUebersetzen.D_jtfNummer", new ModulabbildArgs[0]);
		this.uebersetzerController.iniHelpForComponents(this.jtfNummer, "M_USE.D_jpUebersetzen.D_jtfNummer");
		this.jtfNummer.setBackground(TabellenModell.SELECTION_COLOR);
		this.jtfNummer.setEditable(false);
		this.jbZurueck = new JMABButton(getRRMHandler());
		this.jbZurueck.setEMPSModulAbbildId("M_USE.D_jpUebersetzen.A_jbZurueck", new ModulabbildArgs[0]);
		this.uebersetzerController.iniHelpForComponents(this.jbZurueck, "M_USE.D_jpUebersetzen.A_jbZurueck");
		this.jbZurueck.setIcon(this.meisGraphic.getIconsForNavigation().getArrowUp());
		this.jbZurueck.setMargin(new Insets(0, 0, 0, 0));
		// The up arrow loads the row above. zeileAuswaehlen disables this button on row 0, so the
		// index never goes below 0 through it.
		this.jbZurueck.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				UseGUI.this.zeileAuswaehlen(UseGUI.this
						.getSelectedRow(UseGUI.AKTIVE_TABELLE) - 1,
						UseGUI.AKTIVE_TABELLE);
			}
		});
		this.jbVor = new JMABButton(getRRMHandler());
		this.jbVor.setEMPSModulAbbildId("M_USE.D_jpUebersetzen.A_jbVor", new ModulabbildArgs[0]);
		this.uebersetzerController.iniHelpForComponents(this.jbVor, "M_USE.D_jpUebersetzen.A_jbVor");
		this.jbVor.setIcon(this.meisGraphic.getIconsForNavigation().getArrowDown());
		this.jbVor.setMargin(new Insets(0, 0, 0, 0));
		// The down arrow loads the row below. It is disabled on the last row, and zeileAuswaehlen
		// ignores indices at or beyond the row count anyway.
		this.jbVor.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				UseGUI.this.zeileAuswaehlen(
						UseGUI.this.getSelectedRow(UseGUI.AKTIVE_TABELLE) + 1,
						UseGUI.AKTIVE_TABELLE);
			}
		});

		this.jtpVorlage = new AscTextPaneHtml(this.getRRMHandler(), TranslatorTexteUse.getTranslator());
		this.jtpVorlage.setEMPSModulAbbildId("M_USE.D_jpUebersetzen.D_jtpVorlage",
				new ModulabbildArgs[0]);
		this.uebersetzerController.iniHelpForComponents(this.jtpVorlage,
				"M_USE.D_jpUebersetzen.D_jtpVorlage");
		// The source pane is read-only but stays enabled, so its text is still drawn normally and
		// can be selected.
		this.jtpVorlage.setEditable(false);
		this.jtpVorlage.setEnabled(true);
		JScrollPane jspVorlage = new JScrollPane(this.jtpVorlage);

		// rechts Hälfte des Editors
		double tabelleRechts[][] = { { TableLayout.FILL, 120, TableLayout.FILL, 3 }, { 1, BUTTON_HEIGHT, 2, TableLayout.FILL, 3, BUTTON_HEIGHT, 3 } };
		// Right half: the 120-pixel middle column between two filling columns centres the
		// Uebernehmen button in row 5, below the editor in the filling row 3.
		JPanel jpRechtsEditor = new JPanel(new TableLayout(tabelleRechts));
		this.jlEditor = new JUseLabel(getRRMHandler(), TranslatorTexteUse.BITTE_FORMATIEREN_SIE_DEN_TEXT_WIE_DEN_QUELLTEXT());
		this.jtpEditor = new AscEditorPanelMitPlatzhalter(getRRMHandler(),
				TranslatorTexteUse.getTranslator(), this.meisGraphic);
		// The hyperlink insert and delete actions are removed from the editor.
		this.jtpEditor.removeEditorAction("INSERT_EDIT_HYPERLINK");
		this.jtpEditor.removeEditorAction("DELETE_HYPERLINK");
		this.jtpEditor.setEMPSModulAbbildId("M_USE.D_jpUebersetzen.D_jtpEditor",
				new ModulabbildArgs[0]);
		this.jbUebernehmen = new JUseButton(getRRMHandler(), TranslatorTexteUse.UEBERNEHMEN());
		this.jbUebernehmen.setEMPSModulAbbildId("M_USE.D_jpUebersetzen.D_jtpEditor",
				new ModulabbildArgs[0]);
		this.uebersetzerController.iniHelpForComponents(this.jbUebernehmen,
				"M_USE.D_jpUebersetzen.D_jtpEditor");
		// Disabled until a row is loaded or one of the save-button methods enables it.
		this.jbUebernehmen.setEnabled(false);
		jpLinksVorlage.add(jlVorlage, "1,1,7,1");
		jpLinksVorlage.add(this.jtfNummer, "1,3");
		jpLinksVorlage.add(this.jbZurueck, "3,3");
		jpLinksVorlage.add(this.jbVor, "5,3");
		jpLinksVorlage.add(jspVorlage, "1,5,7,5");
		jpRechtsEditor.add(this.jlEditor, "0,1, 2,1");
		jpRechtsEditor.add(this.jtpEditor, "0,3,2,3");
		jpRechtsEditor.add(this.jbUebernehmen, "1,5");
		this.jpEditorPanel.add(jpLinksVorlage, "0,0");
		this.jpEditorPanel.add(jpRechtsEditor, "1,0");
	}

	/**
	 * Returns the frame itself as the parent for the confirm dialogs.
	 */
	private JFrame getGUI() {
		return this;
	}

	/**
	 * Setzt eine Spracheinstellung für das Programm
	 *
	 * @param languageDictionary
	 *            ist das Translator-Objekt
	 */
	public void setTranslator(final Translator languageDictionary) {
		// The no-target-language text is captured in the old language before the translator is
		// swapped. If AKTUELLER_DATEINAME still holds that old text, equals matches and
		// setGUITitle receives the text in the new language.
		final String zielsprache = TranslatorTexteUse.KEINE_ZIELSPRACHE_AUSGEWAEHLT();
		TranslatorTexteUse.setTranslator(languageDictionary);
		// Structure changes rebuild the columns, so the headers show texts in the new language;
		// the column widths set earlier are lost and are applied again.
		this.uebersichtsModel.fireTableStructureChanged();
		this.suchenModel.fireTableStructureChanged();
		this.uebersichtsModel.setColumnWidth(this.uebersichtsTabelle);
		this.suchenModel.setColumnWidth(this.suchenTabelle);
		if (AKTUELLER_DATEINAME.equals(zielsprache)) {
			this.setGUITitle(TranslatorTexteUse.KEINE_ZIELSPRACHE_AUSGEWAEHLT());
		}
	}

	/**
	 * Methode um die Titel-Leiste zu setzen
	 *
	 * @param dateiname
	 *            Dateiname
	 */
	public void setGUITitle(final String dateiname) {
		// Names of 100 characters or more are shortened to " . . . " plus their last 100
		// characters, so a 130-character path shows characters 30 to 129. The null check covers
		// only the shortening; the equals call that follows requires a non-null name.
		AKTUELLER_DATEINAME = dateiname;
		String angezeigterName = AKTUELLER_DATEINAME;
		if (AKTUELLER_DATEINAME != null
				&& AKTUELLER_DATEINAME.length() >= 100) {
			angezeigterName = " . . . " + angezeigterName.substring(AKTUELLER_DATEINAME.length() - 100);
		}
		// For file data the saved flag controls the asterisk, for database data the uploaded flag;
		// the full, unshortened name stays in AKTUELLER_DATEINAME.
		if (!AKTUELLER_DATEINAME.equals(DATEN_AUS_DATENBANK)) {
			// Daten nicht aus der Datenbank
			if (this.getGespeichert()) {
				this.setTitle(PROGRAMMNAME + " - " + angezeigterName);
			} else {
				this.setTitle(PROGRAMMNAME + " - " + angezeigterName
						+ " *");
			}
		} else {
			if (this.getHochgeladen()) {
				this.setTitle(PROGRAMMNAME + " - " + angezeigterName);
			} else {
				this.setTitle(PROGRAMMNAME + " - " + angezeigterName
						+ " *");
			}
		}
	}

	/**
	 * Setzt die Sichtbarkeit der Reiter
	 *
	 * @param reiterSichtbar
	 *            ob Reiter sichtbar werden sollen
	 */
	public void reiterVisible(final boolean reiterSichtbar) {
		// Hiding the tabs also clears the editor, disables all three save menu entries and
		// replaces the file name with the no-target-language text. Showing them keeps the current
		// name. Either way the title is redrawn.
		this.jtpReiter.setVisible(reiterSichtbar);
		this.jlKeineZielsprache.setVisible(!reiterSichtbar);
		if (!reiterSichtbar) {
			this.leereTabelleAktion();
			this.useMenuBar.setEnableSpeichern(false);
			this.useMenuBar.setEnableSpeichernUnter(false);
			this.useMenuBar.setEnableHochladen(false);
			AKTUELLER_DATEINAME = TranslatorTexteUse.KEINE_ZIELSPRACHE_AUSGEWAEHLT();
		}
		this.setGUITitle(AKTUELLER_DATEINAME);
	}

	/**
	 * Setzt die Werte für die Statistikanzeige
	 *
	 * @param statistik
	 *            ein Array mit den Statistikwerten
	 */
	public void setStatistik(final String[] statistik) {
		// statistik[0] is not read: the source line count is the row count of the selected tab's
		// table, or 0 if neither tab is selected. Elements 1 to 6 fill the other labels, so the
		// array needs at least 7 entries, and statistik[3] must parse as a number.
		String wert = "0";
		if (this.jtpReiter.getSelectedIndex() == 0) {
			wert = String.valueOf(this.uebersichtsTabelle.getRowCount());
		} else if (this.jtpReiter.getSelectedIndex() == 1) {
			wert = String.valueOf(this.suchenTabelle.getRowCount());
		}
		jlVorlageZeilenWert.setText(wert);
		jlVorlageWoerterWert.setText(statistik[1]);
		jlVorlageZeichenWert.setText(statistik[2]);
		jlUebersetzungZeilenWert.setText(statistik[3]);
		jlUebersetzungWoerterWert.setText(statistik[4]);
		jlUebersetzungZeichenWert.setText(statistik[5]);
		jlVersionWert.setText(statistik[6]);
		// Progress is translated lines divided by shown rows, times 100 and truncated to int: 45
		// translated lines out of 180 rows gives 25.
		int progbarValue = (int) ((Double.parseDouble(statistik[3]) / Double.parseDouble(wert)) * 100);
		this.jpbProgressbar.setValue(progbarValue);
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	// Getter und Setter für GUI Elemente

	/**
	 * Liefert den Text der ausgewählten Dateiendung
	 *
	 * @return Dateiendung (z.B. *.txt)
	 */
	public String getDateityp() {
		// String.valueOf turns a missing selection into the string "null"; the other combo getters
		// that use it behave the same way.
		return String.valueOf(this.jcbDateityp.getSelectedItem());
	}

	/**
	 * Aktiviert oder deaktiviert die Dateityp-ComboBox
	 * @param enable
	 */
	public void setEnableDateitypCB(final boolean enable) {
		this.jcbDateityp.setEnabled(enable);
	}

	/**
	 * Liefert den Namen der Programmiersprache
	 *
	 * @return C, Delphi, ...
	 */
	public String getPogrammsprache() {
		return String.valueOf(this.jcbPogrammsprache.getSelectedItem());
	}

	/**
	 * Liefert den Namen der Vorlagensprache
	 *
	 * @return Deutsch, Englisch, ...
	 */
	public String getVorlagensprache() {
		return String.valueOf(this.jcbVorlagensprache.getSelectedItem());

	}

	public void setSelectedVorlagensprache(final int i) {
		this.jcbVorlagensprache.setSelectedIndex(i);
	}

	/**
	 * Liefert den Namen der Zielsprache |Übersetzung|/|Sprache|
	 *
	 * @return Übersetzung/Deutsch, Chinesisch, ...
	 */
	public String getJCBZielsprache() {
		return String.valueOf(this.jcbZielsprache.getSelectedItem());
	}

	/**
	 * Liefert den Namen der Zielsprache
	 *
	 * @return Deutsch, Chinesisch, ...
	 */
	public String getRealZielsprache() {
		// The name comes from the controller rather than from the combo's selected item.
		return this.uebersetzerController.getZielsprache();
	}

	/**
	 * Liefert den Index der Zielsprache
	 *
	 * @return Index der ausgewählten Zielsprache
	 */
	public int getZielsprachenIndex() {
		return this.jcbZielsprache.getSelectedIndex();
	}

	/**
	 * Liefert den Namen der Herunterladensprache ohne HTML-Tags
	 *
	 * @return DE, EN, ...
	 */
	public String getHerunterladensprache() {
		// Tags are removed with a regular expression, so an item "<html><b>DE</b></html>" returns
		// "DE". The cast assumes String items, and a missing selection gives null, on which
		// replaceAll throws NullPointerException.
		String sprache = (String) this.jcbHerunterladen.getSelectedItem();
		sprache = sprache.replaceAll("<[^>]*>", "");
		return sprache;
	}

	/**
	 * Liefert den Index der Herunterladensprache
	 *
	 * @return Index der ausgewählten Herunterladensprache
	 */
	public int getHerunterladenIndex() {
		return this.jcbHerunterladen.getSelectedIndex();
	}

	/**
	 * Liefert, ob die Datensätze nach der letzten Änderung schon lokal gespeichert wurden
	 *
	 * @return ob gespeichert wurde
	 */
	public boolean getGespeichert() {
		return this.gespeichert;
	}

	/**
	 * Wird benötigt um bsp. nach der Suche den Focus im Textfeld zu setzen
	 */
	public void suchtextRequestFocus() {
		this.jtfSuchtext.selectAll();
		this.jtfSuchtext.requestFocus();
	}

	/**
	 * Setzt ob die Daten schon lokal gespeichert wurden, oder ob noch Veränderungen vorgenommen
	 *
	 * @param gespeichert
	 *            ob Änderungen schon gespeichert wurden.
	 */
	public void setGespeichert(final boolean gespeichert) {
		// Database data never enables Speichern; for file data the entry is enabled exactly while
		// changes are unsaved. The title is then redrawn so that the asterisk follows the flag.
		this.gespeichert = gespeichert;
		if (AKTUELLER_DATEINAME.equals(DATEN_AUS_DATENBANK)) {
			this.useMenuBar.setEnableSpeichern(false);
		} else {
			if (gespeichert) {
				this.useMenuBar.setEnableSpeichern(false);
			} else {
				this.useMenuBar.setEnableSpeichern(true);
			}
		}
		this.setGUITitle(AKTUELLER_DATEINAME);
	}

	/**
	 * Setzt die Hochgeladen Variable um zu markieren, ob die Daten schon auf den Datenbankserver hochgeladen wurden
	 *
	 * @param hochgeladen
	 */
	public void setHochgeladen(final boolean hochgeladen) {
		// Only the title is refreshed here; no menu entry in this class depends on this flag.
		this.hochgeladen = hochgeladen;
		this.setGUITitle(AKTUELLER_DATEINAME);
	}

	/**
	 * Liefert die Hochgeladen Variable. Diese markiert ob die Daten schon auf den Datenbankserver hochgeladen wurden
	 *
	 */
	public boolean getHochgeladen() {
		return this.hochgeladen;
	}

	/**
	 * Liefert die Zahl des Gewählten Radiobutton
	 *
	 * @return Nummer des gewählten Radiobutton
	 */
	public int getSelectedRadioButton() {
		return this.selectedRadioButton;
	}

	/**
	 * Expects 0, 1 or 2; the dialog helpers treat every value other than 0 and 1 as the download
	 * mode.
	 */
	public void setSelectedRadioButton(final int selectedRadioButton) {
		this.selectedRadioButton = selectedRadioButton;
	}

	/**
	 * Setzt alles nach einem Element löschen, Sort oder DoubleClick neu
	 *
	 */
	public void repaintTabelle() {
		// Reselects the remembered row, then fires data and structure changes and recomputes row
		// heights for the active table. For the search table the reselect is skipped while the
		// result list is empty; any other AKTIVE_TABELLE value does nothing.
		if (AKTIVE_TABELLE == 1) {
			final int zeile = this.getSelectedRow(AKTIVE_TABELLE);
			if (zeile != -1 && !this.suchInhalt.isEmpty()) {
				this.suchenTabelle.changeSelection(zeile, 0, false, false);
			}
			this.suchenModel.fireTableDataChanged();
			this.suchenModel.fireTableStructureChanged();
			this.suchenModel.initZeilenHoehe(this.suchenTabelle);
		} else if (AKTIVE_TABELLE == 0) {
			final int zeile = this.getSelectedRow(AKTIVE_TABELLE);
			if (zeile != -1) {
				this.uebersichtsTabelle.changeSelection(zeile, 0,
						false, false);
			}
			this.uebersichtsModel.fireTableDataChanged();
			this.uebersichtsModel.fireTableStructureChanged();
			this.uebersichtsModel.initZeilenHoehe(this.uebersichtsTabelle);
		}
	}

	/**
	 * Liefert die selektierte Zeile der aktiven Tabelle (AKTIVE_TABELLE)
	 *
	 * @param reiter
	 *            wird nicht ausgewertet
	 * @return selektierte Zeile
	 */
	public int getSelectedRow(final int reiter) {
		// The row comes from the remembered fields, not from JTable.getSelectedRow; -1 means
		// neither table is active.
		if (AKTIVE_TABELLE == 0) {
			return this.aktuelleUebersichtZeile;
		} else if (AKTIVE_TABELLE == 1) {
			return this.aktuelleSuchenZeile;
		} else {
			return -1;
		}
	}

	/**
	 * Setzt die übergebene Zeile für die aktive Tabelle (AKTIVE_TABELLE)
	 *
	 * @param reiter
	 *            wird nicht ausgewertet
	 * @param zeile
	 *            Zeile die gesetzt werden soll
	 */
	public void setSelectedRow(final int reiter, final int zeile) {
		if (AKTIVE_TABELLE == 0) {
			this.aktuelleUebersichtZeile = zeile;
		} else if (AKTIVE_TABELLE == 1) {
			this.aktuelleSuchenZeile = zeile;
		}
	}

	/**
	 * Setzt den Editor auf leer und sperrt ihn, macht auch den Text der
	 * Nummer leer und hebt die Zeilenauswahl auf
	 *
	 */
	public void leereTabelleAktion() {
		// Also disables both arrows and Uebernehmen and switches the editor to plain mode, so
		// nothing can be taken over until zeileAuswaehlen loads a row again.
		this.jbVor.setEnabled(false);
		this.jbZurueck.setEnabled(false);
		this.jtfNummer.setText(TranslatorTexteUse.NR() + ": ");
		this.jtpVorlage.setText("");
		this.jlEditor.setVisible(false);
		this.jtpEditor.setHtmlMode(false);
		this.jtpEditor.setEnabled(false);
		this.jtpEditor.setText("");
		this.jbUebernehmen.setEnabled(false);
		// -1 tells zeileAuswaehlen that no previous highlight has to be reset.
		TabellenModell.SELECTION_ROW = -1;
	}

	/**
	 * Füllt nach der Auswahl einer Tabellenzeile die entsprechenden Felder
	 *
	 * @param zeile
	 *            Zeile die ausgewählt wurde
	 * @param tabelle
	 *            gibt an welche Tabelle
	 */
	public void zeileAuswaehlen(final int zeile, final int tabelle) {
		// tabelle 0 uses the overview table and list, and 1 the search ones; any other value
		// returns at once without changes.
		JTable table;
		List<TabellenInhalt> content;
		if (tabelle == 0) {
			table = this.uebersichtsTabelle;
			content = this.uebersichtsInhalt;
		} else if (tabelle == 1) {
			table = this.suchenTabelle;
			content = this.suchInhalt;
		} else {
			return;
		}

		// An empty list clears the editor instead of loading, and a row at or beyond the row count
		// returns without touching anything.
		if (content.isEmpty()) {
			this.leereTabelleAktion();
			return;
		}
		if (zeile >= table.getRowCount()) {
			return;
		}
		this.jtpEditor.setEnabled(true);
		// The row is stored before the entry is read, so later calls to getSelectedRow,
		// getUebersetztenText and datenInTabelleUebernehmen refer to it.
		this.setSelectedRow(tabelle, zeile);

		// Plain entries get a character limit, looked up in SprachdateiDaten by the numeric key in
		// column 0, and hide the formatting hint. HTML entries get no limit (-1), HTML mode and
		// the hint label.
		if (!content.get(zeile).isHTML()) {
			this.jtpEditor.setMaxZeichen(SprachdateiDaten
					.getMaxSchluesselLaenge(Integer
							.parseInt(String.valueOf(table.getValueAt(zeile,0)))));
			this.jtpEditor.setHtmlMode(false);
			this.jlEditor.setVisible(false);
		} else {
			this.jtpEditor.setMaxZeichen(-1);
			this.jtpEditor.setHtmlMode(true);
			this.jlEditor.setVisible(true);
		}

		// Löscht alte Hinterlegung
		if (TabellenModell.SELECTION_ROW != -1) {
			table.changeSelection(TabellenModell.SELECTION_ROW, 0, false, false);
		}
		// SELECTION_ROW remembers the highlighted row for the next call, and then the new row is
		// selected.
		TabellenModell.SELECTION_ROW = zeile;
		table.changeSelection(zeile, 0, false, false);
		// Column 0 is the number, column 1 the source text, shown with marked placeholders, and
		// column 2 the translation placed in the editor. The editor's placeholder list is built
		// from the raw source text.
		this.jtfNummer.setText(TranslatorTexteUse.NR() + ": " + table.getValueAt(zeile, 0));
		this.jtpVorlage.setText(getTextMitMarkiertenPlatzhaltern(String.valueOf(table.getValueAt(zeile, 1))));
		this.jtpVorlage.setCaretPosition(0);
		this.jtpEditor.setText(String.valueOf(table.getValueAt(zeile, 2)));
		this.jtpEditor.setPlatzhalterList(String.valueOf(table.getValueAt(zeile, 1)));
		this.jbUebernehmen.setEnabled(true);
		// The arrow buttons follow the position: row 0 disables up and the last row disables down,
		// so a one-row table has both disabled.
		if (zeile == 0) {
			this.jbZurueck.setEnabled(false);
		} else {
			this.jbZurueck.setEnabled(true);
		}
		if (zeile == table.getRowCount() - 1) {
			this.jbVor.setEnabled(false);
		} else {
			this.jbVor.setEnabled(true);
		}
	}

	/**
	 * The editor does the marking, so the source pane and the editor use the same placeholder
	 * rules.
	 */
	public String getTextMitMarkiertenPlatzhaltern(String text) {
		return this.jtpEditor.getTextMitMarkiertenPlatzhaltern(text);
	}

	// Liefert den Text aus den Textfeldern

	/**
	 * Liefert den Text des Suchtextes
	 *
	 * @return Der Text
	 */
	public String getSuchtext() {
		return this.jtfSuchtext.getText();
	}

	/**
	 * Liefert den Index des jeweiligen Gebietes in dem gesucht werden soll
	 *
	 * @return Der Index
	 */
	public int getSuchtyp() {
		return this.jcbSuchgebiet.getSelectedIndex();
	}

	/**
	 * Setzt die Liste der Suchergebnisse
	 *
	 * @param suchinhalt
	 *            Das Suchergebnis
	 */
	public void setSuchInhalt(final List<TabellenInhalt> suchinhalt) {
		// Field and model receive the same list, which keeps zeileAuswaehlen, repaintTabelle and
		// getUebersetztenText in line with what the search table shows.
		this.suchInhalt = suchinhalt;
		this.suchenModel.setInhalt(this.suchInhalt);
	}

	public void initZeilenHoehe() {

	}

	/**
	 * Liefet das JTextField für den Suchtext Wird für den ActionListener gebraucht
	 *
	 * @return Textfeld für den Suchtext
	 */
	public JTextField getSuchtextfeld() {
		return this.jtfSuchtext;
	}

	/**
	 * Liefet die ComboBox für den Suchbereich Wird für den ActionListener gebraucht
	 *
	 * @return ComboBox für die Anzegige wo gesucht werden soll
	 */
	public JComboBox getSuchgebiet() {
		return this.jcbSuchgebiet;
	}

	/**
	 * Aktiviert den Speichern und den Hochladen Button Wird z.B. nach einer Änderung im Editor aufgerufen
	 *
	 */
	public void aktiviereSpeicherButton() {
		// Enables Speichern, Speichern unter and Hochladen plus the Uebernehmen button; openDialog
		// calls it after a file with an allowed ending is chosen.
		this.useMenuBar.setEnableSpeichern(true);
		this.useMenuBar.setEnableSpeichernUnter(true);
		this.useMenuBar.setEnableHochladen(true);
		this.jbUebernehmen.setEnabled(true);
	}

	/**
	 * Aktiviert den Speichern Unter und den Hochladen Button Wird z.B. nach dem Erstellen einer neuen Sprache
	 * aufgerufen
	 *
	 */
	public void aktiviereSpeicherUnterHochladenButton() {
		this.useMenuBar.setEnableSpeichern(false);
		this.useMenuBar.setEnableSpeichernUnter(true);
		this.useMenuBar.setEnableHochladen(true);
		this.jbUebernehmen.setEnabled(true);
	}

	/**
	 * Deaktiviert alle Speichern Buttons Wird z.b. nach dem Hochladen oder Speichern aufgerufen
	 *
	 */
	public void deaktiviereSpeicherButton() {
		this.useMenuBar.setEnableSpeichern(false);
		this.useMenuBar.setEnableSpeichernUnter(false);
		this.useMenuBar.setEnableHochladen(false);
		this.jbUebernehmen.setEnabled(false);
	}

	/**
	 * Liefert die Übersetzungsnummer des ausgewählten Elementes
	 *
	 * @return Die Übersetzungsnummer
	 */
	public int getUebersetzungsnummer() {
		// Parses the number in column 0 of the remembered row of the active table. It needs a
		// loaded row, since row -1 or a non-numeric value throws. Returns -1 for any other
		// AKTIVE_TABELLE.
		if (AKTIVE_TABELLE == 1) {
			return Integer.parseInt(String.valueOf(this.suchenTabelle.getValueAt(this.getSelectedRow(AKTIVE_TABELLE), 0)));
		} else if (AKTIVE_TABELLE == 0) {
			return Integer.parseInt(String.valueOf(this.uebersichtsTabelle.getValueAt(this.getSelectedRow(AKTIVE_TABELLE), 0)));
		} else {
			return -1;
		}
	}

	/**
	 * Liefert den übersetzten Text im Editor-Panel zurück
	 *
	 * @return Übersetzter Text
	 */
	public String getUebersetztenText() {
		// Plain entries are read as plain text and HTML entries as single-line HTML. The entry
		// type is taken from the active list at the remembered row, and any other AKTIVE_TABELLE
		// falls back to single-line HTML.
		if (AKTIVE_TABELLE == 0) {
			if (!this.uebersichtsInhalt.get(this.getSelectedRow(AKTIVE_TABELLE)).isHTML()) {
				return jtpEditor.getPlainText();
			} else {
				return jtpEditor.getTextEinzeilig();
			}
		} else if (AKTIVE_TABELLE == 1) {
			if (!this.suchInhalt.get(this.getSelectedRow(AKTIVE_TABELLE)).isHTML()) {
				return jtpEditor.getPlainText();
			} else {
				return jtpEditor.getTextEinzeilig();
			}
		} else {
			return jtpEditor.getTextEinzeilig();
		}
	}

	/**
	 * Übernimmt die Änderungen des Editors in die Tabelle (Such und Übersichts Tabelle und Inhaltsliste).
	 * Syncronisiert die beiden Tabellen, falls sie, wegen einer vorherigen Suche, nicht mit der Tabelle syncronisiert
	 * ist.
	 *
	 */
	public void datenInTabelleUebernehmen() {
		// The table is chosen by the selected tab, while getSelectedRow returns the row for
		// AKTIVE_TABELLE. The edited text goes into column 2 of that row.
		final int index = this.jtpReiter.getSelectedIndex();
		if (index == 0) {
			this.uebersichtsTabelle.setValueAt(getUebersetztenText(), this.getSelectedRow(index), 2);

			// The other table is scanned for the entry with the same number in column 0, compared
			// as text. Only the first match is updated, so both tables show the new translation.
			for (int i = 0; i < this.suchenTabelle.getRowCount(); i++) {
				if (this.suchenTabelle.getValueAt(i, 0).equals(
						String.valueOf(this.uebersichtsTabelle.getValueAt(
								this.getSelectedRow(index), 0)))) {
					this.suchenTabelle.setValueAt(getUebersetztenText(), i,
							2);
					break;
				}
			}
			// Advancing comes after both writes because zeileAuswaehlen replaces the editor text
			// that getUebersetztenText reads. On the last row there is no next row, so only the
			// model is refreshed.
			if (this.getSelectedRow(index) != this.uebersichtsTabelle
					.getRowCount() - 1) {
				this.zeileAuswaehlen(this.getSelectedRow(index) + 1,
						AKTIVE_TABELLE);
			} else {
				this.uebersichtsModel.fireTableDataChanged();
			}
		} else if (index == 1) {
			// Mirror case for the search tab: the search table is written first, then the matching
			// overview row, then the next search row is loaded.
			this.suchenTabelle.setValueAt(getUebersetztenText(), this.getSelectedRow(index), 2);

			for (int i = 0; i < this.uebersichtsTabelle.getRowCount(); i++) {
				if (this.uebersichtsTabelle.getValueAt(i, 0).equals(
						String.valueOf(this.suchenTabelle.getValueAt(
								this.getSelectedRow(index), 0)))) {
					this.uebersichtsTabelle.setValueAt(
							getUebersetztenText(), i, 2);
					break;
				}
			}
			if (this.getSelectedRow(index) != this.suchenTabelle.getRowCount() - 1) {
				this.zeileAuswaehlen(this.getSelectedRow(index) + 1,
						AKTIVE_TABELLE);
			} else {
				this.suchenModel.fireTableDataChanged();
			}
		}
		this.jtpEditor.requestFocusInWindow();
	}

	// Befüllen der Comboboxen

	/**
	 * Fügt ein Item in die Dateityp Combobox ein
	 *
	 * @param item
	 *            Dateiendung (z.B. *.txt)
	 */
	public void addDateitypItem(final String item) {
		this.jcbDateityp.addItem(item);
	}

	/**
	 * Fügt ein Item in die Programmsprache-Combobox ein
	 *
	 * @param item
	 *            Programmiersprache (z.B. C, Delphi, ...)
	 */
	public void addPogrammspracheItem(final String item) {
		this.jcbPogrammsprache.addItem(item);
	}

	/**
	 * Fügt ein Item in die Vorlagensprache-Combobox ein
	 *
	 * @param item
	 *            Vorlagensprache (z.B. DE, EN, ...)
	 */
	public void addVorlagenspracheItem(final String item) {
		this.jcbVorlagensprache.addItem(item);
	}

	/**
	 * Replaces the items without ever emptying the combo: new items are inserted at the front,
	 * index 0 is selected, then old items are removed from the end. For example, old [A, B, C] and
	 * new [X, Y] give [X, Y, A, B, C]; removing indices 4, 3 and 2 leaves [X, Y] with X selected.
	 * items must not be empty.
	 */
	public void changeVorlagenspracheItems(final List<String> items) {
		for (int i = 0; i < items.size(); i++) {
			this.jcbVorlagensprache.insertItemAt(items.get(i), i);
		}
		this.jcbVorlagensprache.setSelectedIndex(0);
		for (int i = this.jcbVorlagensprache.getItemCount() - 1; i >= items.size(); i--) {
			this.jcbVorlagensprache.removeItemAt(i);
		}
		this.jcbVorlagensprache.setSelectedIndex(0);
	}

	public void setSelectedProgrammsprache(final int index) {
		this.jcbPogrammsprache.setSelectedIndex(index);
	}

	/**
	 * Fügt ein Item in die Zielsprache-Combobox ein
	 *
	 * @param item
	 *            Zielssprache (z.B. Deutsch, Chinesisch, ...)
	 */
	public void addZielspracheItem(final String item) {
		this.jcbZielsprache.addItem(item);
	}

	/**
	 * Fügt ein Item in die Herunterladen-Combobox ein
	 *
	 * @param item
	 *            Herunterladesprachen (z.B. DE, EN)
	 */
	public void addHerunterladenItem(final String item) {
		this.jcbHerunterladen.addItem(item);
	}

	// Listener hinzufügen
	public void setWindowAdapter(final WindowAdapter wa) {
		// Each set...Listener method adds a listener and keeps those already registered, so
		// calling one twice makes the handler run twice.
		this.addWindowListener(wa);
	}

	public void setDateitypListener(final ActionListener al) {
		this.jcbDateityp.addActionListener(al);
	}

	public void setPogrammspracheListener(final ActionListener al) {
		this.jcbPogrammsprache.addActionListener(al);
	}

	public void setVorlagenspracheListener(final ActionListener al) {
		this.jcbVorlagensprache.addActionListener(al);
	}

	public void setNeueZielspracheListener(final ActionListener al) {
		this.jcbZielsprache.addActionListener(al);
	}

	public void setLadeZielspracheListener(final ActionListener al) {
		this.jbDurchsuchen.addActionListener(al);
	}

	public void setHerunterladenListener(final ActionListener al) {
		this.jcbHerunterladen.addActionListener(al);
	}

	public void setSuchenListener(final ActionListener al) {
		this.jbSuchen.addActionListener(al);
	}

	public void setUebernehmenListener(final ActionListener al) {
		this.jbUebernehmen.addActionListener(al);
	}

	public void setEditorAdapter(final KeyAdapter kl) {
		// The key listener goes to the inner editor component returned by getEditor, where the
		// typing happens.
		this.jtpEditor.getEditor().addKeyListener(kl);
	}

	public void setReiterListener(final ChangeListener cl) {
		// The change listener fires when the user switches between the overview and search tabs.
		this.jtpReiter.addChangeListener(cl);
	}

	public void setSuchtextListener(final KeyListener kl) {
		this.jtfSuchtext.addKeyListener(kl);
	}

	public void setSuchgebietListener(final KeyListener kl) {
		this.jcbSuchgebiet.addKeyListener(kl);
	}

	// Öffnen, Speichern, Hochladen
	public void setDateiendungen(final List<String> dateiendungen) {
		// Endings are stored without a dot. openDialog checks "." plus each ending, and saveDialog
		// uses the first one as the forced ending, so the list needs at least one entry before
		// saving.
		this.dateiFormatFilter.setErlaubteDateiendungen(dateiendungen);
		this.dateiFormatFilter
				.setBeschreibung("EMPS ");

	}

	/**
	 * Öffnet einen Dateiauswahldialog, der den Benutzer eine Datei auswählen lässt
	 *
	 * @param standardPfad  der Pfad, der anfänglich gezeigt werden soll
	 * @return der gewählte Pfad
	 */
	public String openDialog(final String standardPfad) {
		// An existing directory is not set directly; the path plus a space is set as the selected
		// file instead. A path that is not a directory leaves the chooser's previous selection in
		// place.
		File f = new File(standardPfad);

		if (f.isDirectory()) {
			f = new File(standardPfad + " ");
			this.filechooser.setSelectedFile(f);
		}

		this.filechooser.setMultiSelectionEnabled(false);

		// Cancelling or closing returns an empty string, as does a file whose ending is not
		// allowed.
		final int result = this.filechooser.showOpenDialog(this);
		if (result != JFileChooser.APPROVE_OPTION) {
			return "";
		}
		final String path = this.filechooser.getSelectedFile().getAbsolutePath();

		boolean richtigesFormat = false;

		// The check is case-sensitive: with allowed ending "txt", "de.txt" passes but "de.TXT" is
		// rejected with the wrong-format message.
		for (final String element : this.dateiFormatFilter.getErlaubteDateiendungen()) {
			if (path.endsWith("." + element)) {
				richtigesFormat = true;
			}
		}
		if (!richtigesFormat) {
			JOptionPane.showMessageDialog(this,
					TranslatorTexteUse
							.DIE_DATEI_KANN_NICHT_GELESEN_WERDEN(),
					TranslatorTexteUse.FALSCHES_FORMAT(), JOptionPane.INFORMATION_MESSAGE);
			return "";
		} else {
			// A valid choice enables the save menu entries and Uebernehmen before the path is
			// returned.
			this.aktiviereSpeicherButton();
			return this.filechooser.getSelectedFile().getAbsolutePath();
		}
	}

	/**
	 * Öffnet einen Speicherdialog, der den Benutzer einen Dateinamen wählen lässt
	 *
	 * @return der gewählte Pfad mit angepasster Dateiendung
	 */
	public String saveDialog() {
		// The chooser starts with the current title name as its file. The returned path is forced
		// to end in "_", the controller's two-letter language code, "." and the first allowed
		// ending.
		final File tempFile = new File(AKTUELLER_DATEINAME);
		this.filechooser.setSelectedFile(tempFile);
		this.filechooser.setMultiSelectionEnabled(false);

		final int result = this.filechooser.showSaveDialog(UseGUI.this);
		if (result != JFileChooser.APPROVE_OPTION) {
			return "";
		}

		String path = this.filechooser.getSelectedFile().getAbsolutePath();
		// Without a dot in the file name the whole path is kept as the base name.
		int index = path.lastIndexOf(".");
		if (index <= path.lastIndexOf(File.separatorChar)) {
			index = path.length();
		}
		final String dateiendung = "_"
				+ this.uebersetzerController.getSpracheIso2() + "."
				+ this.dateiFormatFilter.getErlaubteDateiendungen().get(0);
		// Example with code "en" and ending "txt": choosing /x/datei.txt cuts at the last dot to
		// /x/datei and returns /x/datei_en.txt after an info message, while choosing
		// /x/datei_en.txt returns it unchanged.
		if (!path.endsWith(dateiendung)) {
			path = path.substring(0, index);
			path = path + dateiendung;
			JOptionPane.showMessageDialog(UseGUI.this, TranslatorTexteUse
					.DIE_DATEIENDUNG_WURDE_ANGEPASST()
					+ UseGUI.ENTER
					+ TranslatorTexteUse.NEUER_DATEINAME() + ": "
					+ path, TranslatorTexteUse.DATEIENDUNG_ANGEPASST(),
					JOptionPane.INFORMATION_MESSAGE);
		}
		return path;
	}

	/**
	 * Falls eine Datei schon existiert warnt diese Methode vor dem überschreiben
	 *
	 * @param path gewählter Pfad
	 * @return ob die Datei überschrieben werden soll
	 */
	public boolean checkFile(final String path) {
		// Asks only about a file that exists and is writable; a missing or read-only file returns
		// true without a question. Any answer but YES shows a not-saved notice and returns false.
		final File tempFile = new File(path);
		if (tempFile.exists() && tempFile.canWrite()) {
			final int antwort = JOptionPane
					.showConfirmDialog(
							this,
							TranslatorTexteUse
									.DIE_DATEI_EXISTIERT_BEREITS()
									+ UseGUI.ENTER
									+ TranslatorTexteUse
											.SOLL_DIE_BESTEHENDE_DATEI_UEBERSCHRIEBEN_WERDEN(),
							TranslatorTexteUse.DATEI_UEBERSCHREIBEN(),
							JOptionPane.YES_NO_OPTION);
			if (antwort != JOptionPane.YES_OPTION) {
				JOptionPane
						.showMessageDialog(
								UseGUI.this,
								TranslatorTexteUse.DIE_DATEI_WURDE_NICHT_GESPEICHERT()
										+ UseGUI.ENTER
										+ TranslatorTexteUse.BENUTZEN_SIE_EINEN_DER_SPEICHER_SCHALTFLAECHEN_ZUM_SPEICHERN(),
								TranslatorTexteUse.HINWEIS(),
								JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		}
		return true;
	}

	/**
	 * Schließt den Controller
	 *
	 */
	public void close() {
		// close, hochladen, speichern and speichernUnter only forward to the controller; the
		// success values of hochladen and speichern are not passed on.
		this.uebersetzerController.close();
	}

	public void hochladen() {
		this.uebersetzerController.hochladen();
	}

	public void speichern() {
		this.uebersetzerController.speichern();
	}

	public void speichernUnter() {
		this.uebersetzerController.speichernUnter();
	}

	/**
	 * Reads and writes the split position; the constructor takes its starting value from the
	 * DividerLocation preference.
	 */
	public int getDividerLocation() {
		return this.splitPane.getDividerLocation();
	}

	public void setDividerLocation(final int divLoc) {
		this.splitPane.setDividerLocation(divLoc);
	}

	public UseController getUseController() {
		return uebersetzerController;
	}
	
	/**
	 * The result comes unchanged from the editor's placeholder check.
	 */
	public int pruefeObAllePlatzhalterImTextSind()
	{
		return jtpEditor.pruefeObAllePlatzhalterImTextSind();
	}

	/**
	 * Declared after the methods but assigned first in the constructor; getRRMHandler hands it to
	 * every widget created by the init methods.
	 */
	private final RRMHandler rrmHandler;
	public RRMHandler getRRMHandler()
	{
		return this.rrmHandler;
	}
}
