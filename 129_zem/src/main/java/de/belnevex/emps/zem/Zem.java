/*
 * Builds the single main window of the working-time model module and routes work between its
 * parts. The toolbar holds a search field, a search-scope menu, the history menu and buttons that
 * create day, field-service day, week and working-time models. A split pane shows a navigation
 * tree on the left and the current editor panel on the right, with a status line below. The
 * constructor reads geometry and search scope from the launcher's "ZEM" properties, builds the
 * frame through lazy getters, then creates the editor panels, while the tree is built later on the
 * event thread. Closing writes geometry, divider and history back before the frame is disposed.
 */
package de.belnevex.emps.zem;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.JxMenuButton;
import de.belnevex.base.ui.SplitPaneQuickResizeButton;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.HistoryMenuListener;
import de.belnevex.emps.base.ui.JxHistoryMenu2;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.ModulLabel;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Weekmodel;
import de.belnevex.emps.server.dataModel.Workingtimemodel;
import de.belnevex.emps.zem.actions.ActionNeuesArbeitszeitmodell;
import de.belnevex.emps.zem.actions.ActionNeuesTagesmodell;
import de.belnevex.emps.zem.actions.ActionNeuesWochenmodell;
import de.belnevex.emps.zem.dialog.ArbeitszeitmodellPersonenZuweisen_1;
import de.belnevex.emps.zem.tabs.JPAlleZeitbuchungen;
import de.belnevex.emps.zem.tabs.JPArbeitszeitmodell;
import de.belnevex.emps.zem.tabs.JPTagesModell;
import de.belnevex.emps.zem.tabs.JPWochenmodell;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 *
 * Hauptklasse für das ArbeitszeitModell
 *
 *
 */

public class Zem extends JFrame implements ModuleInterface, UIKonstanten
{

	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JPanel jPRightStart = null;
	private JScrollPane jScrollPane = null;
	private JSplitPane jSplitPane = null;

	private final Translator dict;
	/**
	 * Divider position in pixels for the split pane; initialize overwrites it from the "Split"
	 * property before getJSplitPane reads it.
	 */
	private int splitDivider = 200;
	private JPanel jPSouth;
	private final MeisGraphic graphic;
	private final Colors colors;
	private JTreeTime tree;
	private JLabel jLLeftStart;
	private JPanel jPRightLeft;
	private final LauncherInterface launcher;
	private final Properties properties;
	private JPTagesModell jspday;
	private JPWochenmodell jspweek;
	private JPArbeitszeitmodell jspworkingtime;
	private JPAlleZeitbuchungen jPAllbooking;
	private JLabel jLStatusLine;
	private JMABMenuBar jtoolbar;

	private JxSearchField jCSearchVal;
	private JxHistoryMenu2 historymenu;
	private SplitPaneQuickResizeButton jBEinAusblenden;

	private JxMenuButton jMIInsertStelle;
	private JMABMenu jBSuchart;

	private JCheckBoxMenuItem m1;
	private JCheckBoxMenuItem m11;
	private JCheckBoxMenuItem m2;

	private JxMenuButton jMIInsertTagesmodell;
	private JxMenuButton jMIInsertAussendienst;
	private JxMenuButton jMIInsertArbeitszeitmodell;

	/**
	 * Short weekday names in the default locale, filled once in the constructor in order Monday to
	 * Sunday and exposed for other classes to use as labels.
	 */
	public final String textMontag;
	public final String textDienstag;
	public final String textMittwoch;
	public final String textDonnerstag;
	public final String textFreitag;
	public final String textSamstag;
	public final String textSonntag;

	/**
	 * Search scopes held in suchOrt; the gap up to SUCHE_UEBERALL = 10 matters because initialize
	 * compares the stored "SuchOrt" value against these exact numbers.
	 */
	protected static final int SUCHE_IN_TAGESMODELL = 0;
	protected static final int SUCHE_IN_AUSSENDIENST = 1;
	protected static final int SUCHE_IN_WOCHENMODELL = 2;
	protected static final int SUCHE_IN_ARBEITSZEITMODELL = 3;
	protected static final int SUCHE_UEBERALL = 10;

	private int suchOrt;

	/**
	 * Pattern "E" yields the abbreviated weekday name, for example "Mo" under a German locale.
	 */
	public static DateFormat WOCHENTAG_FORMAT = new SimpleDateFormat("E");

	/**
	 * Holds the one frame handed out by create; it is never reset, so a new frame is built only
	 * while it is null.
	 */
	private static Zem instance;

	private JCheckBoxMenuItem m3;

	private JCheckBoxMenuItem m4;

	/**
	 * The date is moved to the Monday of its week, then stepped one day at a time; each addDay
	 * result is reassigned to date, so the seven formats run Monday through Sunday whatever
	 * weekday today is.
	 */
	private Zem(LauncherInterface launcher, Map<Integer, Object> moduleInitParameter)
	{
		super.setTitle(launcher.translateModul(getModuleName()));
		this.properties = launcher.getPropertiesForModule("ZEM");
		this.launcher = launcher;
		this.graphic = launcher.getGraphic();
		this.colors = launcher.getColors();
		this.dict = launcher.getTranslator();

		DateUtil date = new DateUtil().getOnlyDate();

		date.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		this.textMontag = WOCHENTAG_FORMAT.format(date);
		date = date.addDay(1);

		this.textDienstag = WOCHENTAG_FORMAT.format(date);
		date = date.addDay(1);

		this.textMittwoch = WOCHENTAG_FORMAT.format(date);
		date = date.addDay(1);

		this.textDonnerstag = WOCHENTAG_FORMAT.format(date);
		date = date.addDay(1);

		this.textFreitag = WOCHENTAG_FORMAT.format(date);
		date = date.addDay(1);

		this.textSamstag = WOCHENTAG_FORMAT.format(date);
		date = date.addDay(1);

		this.textSonntag = WOCHENTAG_FORMAT.format(date);

		// initialize builds the whole frame first, and iniPanels then creates the editor panels,
		// which receive this frame as their owner.
		initialize();
		iniPanels();
	}


	private void iniPanels()
	{
		jspday = new JPTagesModell(this, launcher);
		jspweek = new JPWochenmodell(this);
		jspworkingtime = new JPArbeitszeitmodell(this);
		// No all-bookings panel is built here, so getJPAllbooking returns null.
		jPAllbooking = null;
	}

	/**
	 * Later calls return the existing frame and ignore their arguments, including a different
	 * launcher.
	 */
	public static Zem create(LauncherInterface launcher,
			Map<Integer, Object> moduleInitParameter)
	{
		if (instance == null)
		{
			instance = new Zem(launcher, moduleInitParameter);
		}

		return instance;
	}

	private void buildTreeLocation()
	{
		// The tree is created only on the first run and its root is handed to the history menu so
		// history entries can be placed; the tree then replaces the "... Bitte warten" label in
		// the left scroll pane.
		SwingUtilities.invokeLater(new Runnable()
		{ public void run()
			{
				if (tree == null) {
					tree = new JTreeTime(Zem.this, launcher);
					historymenu.setRootNode(tree.getRoot());
				}
				jScrollPane.setViewportView(tree);
			}
		});
	}

	/**
	 * The split pane must be built before the toolbar, because getEinAusblenden passes jSplitPane
	 * to its resize button and would get null if the toolbar came first.
	 */
	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setMinimumSize(new Dimension(600, 480));
			jContentPane.add(getJSplitPane(), BorderLayout.CENTER);
			jContentPane.add(getJSouth(), BorderLayout.SOUTH);
			jContentPane.add(getModulJToolBar(), BorderLayout.NORTH);
		}
		return jContentPane;
	}

	/**
	 * Fixed-height strip with a left-aligned label that setText writes status messages into.
	 */
	private JPanel getJSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			FlowLayout flow = new FlowLayout();
			flow.setAlignment(FlowLayout.LEFT);
	        jPSouth.setLayout(flow);
	        jPSouth.setPreferredSize(new Dimension(400, 23));

	        jLStatusLine = new JLabel();
	        jLStatusLine.setHorizontalAlignment(SwingConstants.LEFT);
	        jLStatusLine.setHorizontalTextPosition(SwingConstants.LEFT);
	        jPSouth.add(jLStatusLine);
	    }
		return jPSouth;
	}


	@Override
	public void setTextOk(String string)
	{
		// Darkening twice gives a deeper green that reads better on a light background than plain
		// green.
		setText(Color.GREEN.darker().darker(), string);
	}

	@Override
	public void setTextError(String string)
	{
		setText(Color.RED, string);
	}

	public void setTextInfo(String string)
	{
		setText(Color.BLACK, string);
	}

	/**
	 * Each message gets its own thread, so the caller returns at once while the text stays visible
	 * for the configured time.
	 */
	private void setText(Color color, String string)
	{
		Ausblenden schreibeWarte = new Ausblenden(color, string);
		schreibeWarte.start();
	}

	/*
	 * Text ein paar Sekunden sichtbar machen
	 */
	private class Ausblenden extends Thread
	{
		private final Color color;
		private final String string;

		/**
		 * Carries one message and its colour from setText to the thread that shows and later
		 * clears it.
		 */
		public Ausblenden(Color textColor, String text)
		{
			this.color = textColor;
			this.string = text;
		}

		@Override
		public void run()
		{
			try
			{
				jLStatusLine.setForeground(this.color);
				jLStatusLine.setText(this.string);
				// Display time in seconds comes from "StatusAnzeigeDauer" in the SETTINGS
				// properties, default "10"; a value of "5" gives sleep(5000).
				int value = Integer.parseInt(launcher.getPropertiesForModule(
						"SETTINGS").getProperty("StatusAnzeigeDauer", "10"));
				sleep(value * 1000);
				jLStatusLine.setText(null);
			}
			catch (InterruptedException e)
			{
			}
		}

	}

	/**
	 * Left side of the split pane, fixed at 200 by 300 as minimum and preferred size so the tree
	 * area cannot collapse to nothing.
	 */
	private JPanel getJPanel()
	{
		if (jPanel == null)
		{
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.setMinimumSize(new Dimension(200, 300));
			jPanel.setPreferredSize(new Dimension(200, 300));
			jPanel.add(getJSTree(), BorderLayout.CENTER);
		}
		return jPanel;
	}

	/**
	 * The scroll pane starts with the waiting label; buildTreeLocation later swaps in the tree as
	 * its viewport.
	 */
	private JScrollPane getJSTree()
	{
		if (jScrollPane == null)
		{
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getLeftStart());

		}
		return jScrollPane;
	}

	/**
	 * The right side starts with the module's start panel until an editor is chosen; the divider
	 * uses splitDivider as already read from the properties.
	 */
	private JSplitPane getJSplitPane()
	{
		if (jSplitPane == null)
		{
			jSplitPane = new JSplitPane();
			jSplitPane.setRightComponent(getRightStart());
			jSplitPane.setLeftComponent(getJPanel());
			jSplitPane.setDividerLocation(splitDivider);
		}
		return jSplitPane;
	}

	/**
	 * Despite its name this builds the left-side placeholder: a single-cell grid holding a
	 * centred, bold "... Bitte warten" label.
	 */
	private JPanel getLeftStart()
	{
		if (jPRightLeft == null)
		{
			jPRightLeft = new JPanel();
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(1);
			jPRightLeft.setLayout(gridLayout);
			jLLeftStart = new JLabel(dict.translate("... Bitte warten"));
			jLLeftStart.setHorizontalAlignment(SwingConstants.CENTER);
			jLLeftStart.setHorizontalTextPosition(SwingConstants.CENTER);
			jLLeftStart.setFont(new Font("Dialog", Font.BOLD, 14));
			jPRightLeft.add(jLLeftStart, null);
		}
		return jPRightLeft;
	}

	private JPanel getRightStart()
	{
		if (jPRightStart == null)
		{
			jPRightStart = new ModulLabel(launcher, this);
		}
		return jPRightStart;
	}

	/**
	 * Positions are saved while the frame is still showing and sized, then it is hidden, disposed
	 * and removed from the launcher; the result is always true.
	 */
	public boolean close()
	{
		savePositions();
		this.setVisible(false);
		this.dispose();

		launcher.close(this);
		return true;

	}

	/**
	 * AscMenubar supplies the launcher's standard menus; this adds a file menu whose "Beenden"
	 * item (Ctrl+E) calls close, and an extras menu.
	 */
	private JMenuBar getJMenu()
	{
		JMenuBar menuBar = new AscMenubar(launcher,
				launcher.getGraphic(),
				launcher.getTranslator(),
				launcher.getHelp(),
				launcher.createWindowMenu(),
				launcher.getLinkHilfeOfLoginPorsonOrDefault());

		JMenu fileMenu = new JMenu(dict.translate("Datei"));
		fileMenu.setMnemonic('D');
		JMenuItem beenden = new JMenuItem(dict.translate("Beenden"));
		beenden.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
				InputEvent.CTRL_MASK));
		beenden.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent e)
			{
				close();
			}
		});

		fileMenu.add(beenden);


		JMenu extrasMenu = new JMenu(dict.translate("Extras"));

		// The three extras entries open the same assignment dialog and differ only in the last
		// constructor argument, 1, 2 or 3.
		extrasMenu.add(new AbstractAction(dict.translate("AZM bei Personen \u00e4ndern")){
			@Override
			public void actionPerformed(ActionEvent event) {
				ArbeitszeitmodellPersonenZuweisen_1 awm = new ArbeitszeitmodellPersonenZuweisen_1(Zem.this, launcher, dict, graphic, 1);
				awm.setVisible(true);
			}
		});

		extrasMenu.add(new AbstractAction(dict.translate("Person ein AZM zuweisen")){
			@Override
			public void actionPerformed(ActionEvent event) {
				ArbeitszeitmodellPersonenZuweisen_1 awm = new ArbeitszeitmodellPersonenZuweisen_1(Zem.this, launcher, dict, graphic, 2);
				awm.setVisible(true);
			}
		});


		extrasMenu.add(new AbstractAction(dict.translate("AZM zuweisen bzw. \u00e4ndern")){
			public void actionPerformed(ActionEvent event) {
				ArbeitszeitmodellPersonenZuweisen_1 awm = new ArbeitszeitmodellPersonenZuweisen_1(Zem.this, launcher, dict, graphic, 3);
				awm.setVisible(true);
			}
		});



		menuBar.add(fileMenu);

		menuBar.add(extrasMenu);

		return menuBar;
	}

	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		// Menu bar and icon are set first; size, location, divider and search scope are then read
		// with defaults, so missing keys give a 940 by 470 window at 0,0.
		this.setJMenuBar(getJMenu());
		this.setIconImage(launcher.getIconsForModul(getModuleName())
				.getImage());
		int sx = 1024;
		int sy = 768;
		int lx = 0;
		int ly = 0;
		sx = Integer.parseInt(properties.getProperty("SizeX", "940"));
		sy = Integer.parseInt(properties.getProperty("SizeY", "470"));


		lx = Integer.parseInt(properties.getProperty("LocationX", "0"));
		ly = Integer.parseInt(properties.getProperty("LocationY", "0"));
		splitDivider = Integer.parseInt(properties.getProperty("Split", "200"));
		suchOrt = Integer.parseInt(properties.getProperty("SuchOrt", "0"));

		WindowState windowState = null;

		if (properties != null) {
			windowState = WindowState.create(properties);
		}

		if (windowState != null)
		{
			windowState.apply(this);
		}
		else
		{
			setSize(sx, sy);
			setLocation(lx, ly);
		}

		// Setting the content pane builds the toolbar and with it the search-scope items m1 to m4,
		// so the selection below must come after this call.
		this.setContentPane(getJContentPane());
		addWindowListener(new WindowAdapter()
		{ @Override
			public void windowClosing(WindowEvent e)
			{
				close();
			}
		});

		// Maps the stored scope to its menu item; any unknown value, for example 7, selects "Suche
		// überall". setSelected fires no ActionListener, so suchOrt keeps the value that was read.
		if (suchOrt == 1)
		{
			m1.setSelected(true);
		}
		else if (suchOrt == 0)
		{
			m11.setSelected(true);
		}
		else if (suchOrt == 2)
		{
			m2.setSelected(true);
		}
		else if (suchOrt == 3)
		{
			m3.setSelected(true);
		}
		else if (suchOrt == 10)
		{
			m4.setSelected(true);
		}
		else
		{
			m4.setSelected(true);
		}



		// Runs last because it needs historymenu, which the toolbar created above.
		buildTreeLocation();

	}

	/**
	 * The frame is reached as the root pane's parent; its width, height and position are truncated
	 * to whole pixels and stored as strings together with the divider.
	 */
	protected void savePositions()
	{
		properties.setProperty("SizeX", "" + (int) jContentPane
				.getRootPane()
				.getParent()
				.getSize()
				.getWidth());
		properties.setProperty("SizeY", "" + (int) jContentPane
				.getRootPane()
				.getParent()
				.getSize()
				.getHeight());
		properties.setProperty("LocationX", ""
				+ (int) jContentPane.getRootPane()
						.getParent()
						.getLocation()
						.getX());
		properties.setProperty("LocationY", ""
				+ (int) jContentPane.getRootPane()
						.getParent()
						.getLocation()
						.getY());
		properties.setProperty("Split", "" + jSplitPane.getDividerLocation());
		// History entries are stored on the logged-in person under the module name "ZEM".
		launcher.getLoginPerson().setHistory(historymenu.getHistoryElements(), getModuleName());

		if (properties != null)
		{
			// WindowState is saved in addition to the plain size and location keys, and initialize
			// prefers it on the next start.
			WindowState.create(this).save(properties);
		}
	}

	/**
	 * The divider is fixed at its current location before the swap so the new right component
	 * keeps the user's split.
	 */
	public void setRightComponent(JScrollPane component)
	{
		jSplitPane.setDividerLocation(jSplitPane.getDividerLocation());
		jSplitPane.setRightComponent(component);
	}

	public void setRightComponent(JTabbedPane component)
	{
		jSplitPane.setRightComponent(component);
	}

	public Translator getTranslator()
	{
		return dict;
	}

	public MeisGraphic getGraphic()
	{
		return graphic;
	}

	public LauncherInterface getLauncher()
	{
		return launcher;
	}

	public  Colors getColors()
	{
		return colors;
	}

	public  JPTagesModell getJspday()
	{
		return jspday;
	}

	public  JPWochenmodell getJspweek()
	{
		return jspweek;
	}

	public  JPArbeitszeitmodell getJspworkingtime()
	{
		return jspworkingtime;
	}

	public  JPAlleZeitbuchungen getJPAllbooking()
	{
		return jPAllbooking;
	}

	public  DataServer getDataServer()
	{
		return launcher.getDataserver();
	}

	/**
	 * Returns null, as do getMenuItems and getSKMConfigurationPanel: the module adds no embedded
	 * component, launcher menu entries or configuration panel.
	 */
	public Component getComponent()
	{
		return null;
	}

	@Override
	public JFrame getFrame() {
		return this;
	}

	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

	/**
	 * Ignores the given toolbar; getModulJToolBar always builds and returns the module's own one.
	 */
	public void setModulJToolBar(JMABMenuBar toolbar)
	{
	}

	@Override
	public String getModuleName() {
		return "ZEM";
	}

	/**
	 * Picks the editor panel by the element's type, loads the element into it and shows it on the
	 * right; any other type changes no panel, and the tree is asked to select the element in every
	 * case.
	 */
	@Override
	public void historySelect(IAbstractPersistentEMPSObject element) {
		if (element instanceof Workingtimemodel) {
			getJspworkingtime().setModel((Workingtimemodel) element);
			setRightComponent(getJspworkingtime());
		} else if (element instanceof Dailymodel) {
			getJspday().setModel((Dailymodel) element);
			setRightComponent(getJspday());
		} else if (element instanceof Weekmodel) {
			getJspweek().setModel((Weekmodel) element);
			setRightComponent(getJspweek());
		}

		tree.gotoElement(element);
	}

	public void setFortschrittsanzeige(String text, int value) {

	}

	/**
	 * TableLayout columns are indexed from 0 and constraints read "column,row": search field in
	 * column 1 (100 px), scope menu in 3, history in 5, the four create buttons in 7, 9, 11 and
	 * 13, a separator in the preferred-width column 14 and the navigation toggle in 15. Columns of
	 * 3 and sp = 10 are spacing; the single row is 25 px high.
	 */
	public JMABMenuBar getModulJToolBar()
	{
		if (jtoolbar == null)
		{
			jtoolbar = new JMABMenuBar(launcher);

			double sp = 10;

			double[][] size =
			{
			{ 3, 100, 3, 25, sp,
			25, 3, 25, 3, 25, 3, 25, 3,
			25, TableLayout.PREFERRED, 25 },
			{ 25 } };
			jtoolbar.setLayout(new TableLayout(size));

			jtoolbar.add(getSuchBegriff(), "1,0");
			jtoolbar.add(getSearchArt(), "3,0");

			jtoolbar.add(getHistoryMenu(), "5,0");
			jtoolbar.add(getInsertTagesmodellAussendienst(), "7,0");
			jtoolbar.add(getInsertTagesmodell(), "9,0");
			jtoolbar.add(getInsertWochenmodell(), "11,0");
			jtoolbar.add(getInsertArbeitszeitmodell(), "13,0");

			jtoolbar.add(new JMABMenuBar.Separator(), "14,0");
			jtoolbar.add(getEinAusblenden(), "15,0");

		}
		return jtoolbar;
	}


	/**
	 * Button for a new working-time model, shown with the month-calendar icon.
	 */
	private JxMenuButton getInsertArbeitszeitmodell() {
		if (jMIInsertArbeitszeitmodell == null) {
			jMIInsertArbeitszeitmodell = new JxMenuButton(launcher, new ActionNeuesArbeitszeitmodell(launcher, this));
			jMIInsertArbeitszeitmodell.setIcon(graphic.getIconsForNavigation().getCalendar_Month());
		}
		return jMIInsertArbeitszeitmodell;
	}


	/**
	 * The true flag makes ActionNeuesTagesmodell build the field-service variant;
	 * getInsertTagesmodell passes false for a plain day model.
	 */
	private JxMenuButton getInsertTagesmodellAussendienst() {
		if (jMIInsertAussendienst == null) {
			jMIInsertAussendienst = new JxMenuButton(launcher, new ActionNeuesTagesmodell(launcher, true, this));
			jMIInsertAussendienst.setIcon(graphic.getIconsForNavigation().getCalendar());
		}
		return jMIInsertAussendienst;
	}
	private JxMenuButton getInsertTagesmodell() {
		if (jMIInsertTagesmodell == null) {
			jMIInsertTagesmodell = new JxMenuButton(launcher, new ActionNeuesTagesmodell(launcher,false, this));
			jMIInsertTagesmodell.setIcon(graphic.getIconsForNavigation().getCalendar2());
		}
		return jMIInsertTagesmodell;
	}

	/**
	 * The week-model button is kept in the field jMIInsertStelle.
	 */
	private JxMenuButton getInsertWochenmodell() {
		if (jMIInsertStelle == null) {
			jMIInsertStelle = new JxMenuButton(launcher, new ActionNeuesWochenmodell(launcher, this));
			jMIInsertStelle.setIcon(graphic.getIconsForNavigation().getCalendar_Week());
		}
		return jMIInsertStelle;
	}

	/**
	 * Button that collapses or restores the navigation side; it needs jSplitPane to exist already,
	 * which getJContentPane ensures.
	 */
	private Component getEinAusblenden()
	{
		if (jBEinAusblenden == null)
		{
			jBEinAusblenden = new SplitPaneQuickResizeButton(jSplitPane, launcher,
					launcher.getGraphic(),
					launcher.getTranslator());
			jBEinAusblenden.setName(dict.translate("Navigation"));
			jBEinAusblenden.setSize(new Dimension(23, 23));
			jBEinAusblenden.setPreferredSize(new Dimension(23, 23));
		}
		return jBEinAusblenden;
	}

	/**
	 * Only records the scope chosen in the menu.
	 */
	private void setSucheIn(int suche)
	{
		suchOrt = suche;
	}

	private JxSearchField getSuchBegriff()
	{
		if (jCSearchVal == null)
		{
			jCSearchVal = new JxSearchField(launcher, 0);
			jCSearchVal.addTextChangedListener(new TextChangedListener()
			{ public void textChanged(String text) {}} );

		}

		return jCSearchVal;
	}

	/**
	 * Five check items for the search scope; sharing one ButtonGroup keeps at most one selected,
	 * and "Suche überall" sits after a separator. This method also creates the fields m1 to m4
	 * that initialize selects from.
	 */
	private JMABMenu getSearchArt()
	{

		if (jBSuchart == null)
		{
			jBSuchart = new JMABMenu(launcher);
			jBSuchart.setIcon(
					graphic.getIconsForPerson().getPerson().getIconSearch());
			String toolTip = dict.translate("<html><strong>Suche nach einer Person</strong></html>");

			jBSuchart.setToolTipText(toolTip);

			m1 = new JCheckBoxMenuItem(dict.translate("Suche in Au\u00dfendienst"),
								   graphic.getIconsForPerson().getPersonExtern());

			m1.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e)
				{
					setSucheIn(Zem.SUCHE_IN_AUSSENDIENST);
				}
			});

			m11 = new JCheckBoxMenuItem(dict.translate("Suche in Tagesmodell"),
					 graphic.getIconsForPerson().getPersonExtern());

			m11.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e)
				{
					setSucheIn(Zem.SUCHE_IN_TAGESMODELL);
				}
			});

			m2 = new JCheckBoxMenuItem(dict.translate("Suche in Wochenmodell"),
									   graphic.getIconsForPerson().getPersonData());
			m2.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e)
				{
					setSucheIn(Zem.SUCHE_IN_WOCHENMODELL);
				}
			});

			m3 = new JCheckBoxMenuItem(dict.translate("Suche in Arbeitszeitmodell"),
									   graphic.getIconsForPerson().getPersonData());
			m3.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e)
				{
					setSucheIn(Zem.SUCHE_IN_ARBEITSZEITMODELL);
				}
			});

			m4 = new JCheckBoxMenuItem(dict.translate("Suche \u00fcberall"),
									   graphic.getIconsForPerson().getPersonData());
			m4.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e)
					{
						setSucheIn(Zem.SUCHE_UEBERALL);
					}
				});

			ButtonGroup bg = new ButtonGroup();
			bg.add(m1);
			bg.add(m11);
			bg.add(m2);
			bg.add(m3);
			bg.add(m4);
			jBSuchart.add(m1);
			jBSuchart.add(m11);
			jBSuchart.add(m2);
			jBSuchart.add(m3);

			jBSuchart.addSeparator();

			jBSuchart.add(m4);

		}
		return jBSuchart;
	}


	/**
	 * Created with no root node because the tree does not exist yet; buildTreeLocation sets the
	 * root later, and a chosen entry is passed to historySelect.
	 */
	public JxHistoryMenu2 getHistoryMenu() {
		if (historymenu == null)
		{
			historymenu = new JxHistoryMenu2(getModuleName(), (SimpleTreeNode) null, launcher);
			historymenu.addHistoryMenuListener(new HistoryMenuListener()
			{
				public void historyItemSelected(final PersistentEMPSObject element)
				{
					historySelect(element);
				}
			});
		}
		return historymenu;
	}

}
