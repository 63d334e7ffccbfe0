/*
 * Swing window for browsing a hierarchy of continents, countries, states and locations in a tree,
 * with tabbed detail panels on the right and a search bar above. create keeps one shared instance.
 * Construction runs initialize first, which reads the frame size, position and divider from the
 * module properties and builds the toolbar. iniModuleAbbild runs next because it needs the toolbar
 * parts, and then the tree build is queued on the event thread. A tree selection calls
 * zeigeAuswahl, which loads the chosen object into lazily built, reused tab panels, swaps them
 * into the right side of the split pane, writes a status line and records history. Searches by
 * name, number, Kurzzeichen or Plz hand their result to the tree through selectInNavigation, and
 * close writes window geometry, divider and history back before handing the module to the
 * launcher.
 */
package de.belnevex.emps.som;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.HistoryMenuListener;
import de.belnevex.emps.base.ui.JxHistoryMenu2;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.ModulLabel;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDialog;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDisplayLocation;
import de.belnevex.emps.base.ui.standort.TabLocationBasis;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Continent;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.som.tabs.TabContinent;
import de.belnevex.emps.som.tabs.TabCountryFeiertage;
import de.belnevex.emps.som.tabs.TabCountryFerien;
import de.belnevex.emps.som.tabs.TabLeereAnzeige;
import de.belnevex.emps.som.tabs.TabLocationBrueckentage;
import de.belnevex.emps.som.tabs.TabLocationFeiertage;
import de.belnevex.emps.som.tabs.TabLocationUrlaubstagModell;
import de.belnevex.emps.som.tabs.TabStateFeiertage;
import de.belnevex.emps.som.tabs.TabStateFerien;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class SOMGui extends JMABFrame implements ModuleInterface {
	/**
	 * Shared instance returned by create; the private constructor sets it itself and create checks
	 * it, so create builds at most one window.
	 */
	private static SOMGui instance;

	/**
	 * Builds the window only on the first call and reuses it afterwards. When the objects map
	 * carries an entry under ModuleInterface.OBJECT, that object is selected in the tree. The jump
	 * goes through gotoTreeElement, which queues it with invokeLater; the constructor queued the
	 * tree build earlier on the same event queue, so the tree exists by the time the jump runs.
	 */
	public static SOMGui create(final LauncherInterface launcher, final Map<Integer, Object> objects) {
		if (SOMGui.instance == null) {
			SOMGui.instance = new SOMGui(launcher, objects);
		}
		if (objects != null) {
			// The entry is cast to PersistentEMPSObject, so any other type stored under this key
			// throws a ClassCastException.
			final PersistentEMPSObject obj = (PersistentEMPSObject) objects.get(ModuleInterface.OBJECT);
			if (obj != null) {
				SOMGui.instance.gotoTreeElement(obj);
			}
		}
		return SOMGui.instance;
	}

	private JPanel jContentPane = null;
	private JLabel jLLeftStart;
	/**
	 * Created with the field, so the setText methods work even before getJSouth adds the label to
	 * the south panel.
	 */
	private final JLabel jLStatus = new JLabel();
	/**
	 * Holds the "please wait" placeholder that fills the left side until buildTreeLocation
	 * replaces it with the tree.
	 */
	private JPanel jPRightLeft;

	private JPanel jPRightStart = null;
	private JPanel jPSouth;
	private JMABScrollPane jsEmpty;

	private JSplitPane jSplitPane = null;
	private TabLocationBrueckentage jTabBrueckentage;

	private TabLocationFeiertage jTabFeiertage;

	private TabStateFerien jTabFerien;

	private TabLocationBasis jTabLocation;

	private TabStateFeiertage jTabStateFeiertage;
	private TabStateFerien jTabStateFerien;
	private JMABMenuBar jtoolbar;
	private JTabbedPane jTTab;

	private JTabbedPane jTTabCountry;
	private JTabbedPane jTTabState;
	private final LauncherInterface launcher;
	private final Properties properties;

	/**
	 * Initial divider position in pixels. initialize overwrites it from the "Split" property, and
	 * both getJSplitPane and the queued tree build apply it.
	 */
	private int splitDivider = 200;
	/**
	 * Null until the runnable queued by buildTreeLocation has run; selectInNavigation,
	 * historySelect and setAttriLocation use it directly and depend on that.
	 */
	private JTreeLocation treeLocation;

	private JxHistoryMenu2 historymenu;
	private JMABMenu jBSuchart;
	private JxSearchField jCSearchVal;
	private TabLocationUrlaubstagModell jTabUrlaubstagModell;
	private final Translator dict;
	private final MeisGraphic graphic;
	private TabLeereAnzeige jPAnzeige;


	// *******************************************************************
	// ** Methoden für den Aufbau der Komponente
	// ******************************************************************


	/**
	 * Konstruktor für den externen Start; das Fenster wird sofort angezeigt.
	 *
	 * @param gui
	 * @param lun
	 * @param map Map, deren Eintrag 0 die Properties des Moduls enthält
	 */
	public SOMGui(final JFrame gui, final LauncherInterface lun, final Map map)
	{
		// The Properties come from entry 0 of the map rather than from the launcher, and the
		// window is shown right away. Unlike the private constructor, this one does not store
		// itself in instance, so create will not return it.
		setTitle(lun.translateModul(getModuleName()));
		this.properties = (Properties) map.get(0);
		this.graphic = lun.getGraphic();
		this.dict = lun.getTranslator();
		this.launcher = lun;
		// initialize builds the content pane and with it the toolbar, search field, search-type
		// menu and history menu; iniModuleAbbild below dereferences all of these and must come
		// after it.
		initialize();
		iniModuleAbbild();
		// Only queues the tree build; the tree is not present yet when the constructor returns.
		buildTreeLocation();
		setVisible(true);
	}

	/**
	 * Constructor
	 */
	private SOMGui(final LauncherInterface launcher, final Map<Integer, Object> objects)
	{
		super.setTitle(launcher.translateModul(getModuleName()));
		// Registered before any panel is built, so the field is already set while initialize runs.
		SOMGui.instance = this;
		// Uses the property set stored under "SOE", the same string getModuleName returns; close
		// writes the geometry back into this object.
		this.properties = launcher.getPropertiesForModule("SOE");
		this.launcher = launcher;
		this.graphic = launcher.getGraphic();
		this.dict = launcher.getTranslator();
		initialize();
		iniModuleAbbild();
		buildTreeLocation();
	}

	/**
	 * Erzeugt das JTree später im Event-Dispatch-Thread und setzt dieses in den
	 * linken Teil des JSplitPanes.
	 */
	private void buildTreeLocation() {
		// Runs on the event dispatch thread after the events already queued, so by the time run
		// executes, construction has finished and historymenu and jSplitPane exist.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Prevents a second tree if the runnable runs again; a repeat run only re-attaches
				// the existing tree and a new context menu.
				if (treeLocation == null) {
					treeLocation = new JTreeLocation(SOMGui.this, launcher);
					treeLocation.setEMPSModulAbbildId(
							"M_SOM.F_Mehrere.L_Baum");
					// getHistoryMenu created the history menu with a null root; it receives the
					// real root only here, once the tree exists.
					historymenu.setRootNode(treeLocation.getRoot());
					treeLocation.getJEMPSTree().addTreeSelectionListener(new TreeSelectionListener() {
						public void valueChanged(final TreeSelectionEvent e) {
							// Every selection change in the tree passes the tree's current object
							// to zeigeAuswahl, which swaps the right side.
							zeigeAuswahl(treeLocation.getCurrentComponent());
						}
					});
				}

				// Replaces the placeholder from getLeftStart. Setting the divider again afterwards
				// restores the stored position, since the left component has changed.
				jSplitPane.setLeftComponent(treeLocation);
				jSplitPane.setDividerLocation(splitDivider);
				// Kontextmenue des "Standorte" anzeigen

				final Kontextmenue menue = new Kontextmenue(launcher, SOMGui.this);
				// Each run of the runnable attaches a new context menu bound to this window.
				treeLocation.getJEMPSTree().setKontextmenue(menue);
			}
		});
	}

	/**
	 * Zeigt rechts die Reiter zum im Baum gewählten Objekt: Kontinent, Land, Bundesland oder
	 * Standort; zu allem anderen die leere Anzeige mit dem Namen.
	 */
	private void zeigeAuswahl(final Object selection) {
		// Checks the types in the order Continent, Country, State, Location. Each branch pushes
		// the object into the panels of its tabbed pane before showing that pane, so the visible
		// tabs hold the current selection. The panels are created once and reused, so a new
		// selection only replaces their data.
		if (selection instanceof Continent) {
			getJSPContinent().setContinent((Continent) selection);
			setRightComponent(getJSPContinent());
			// The status line joins the translated label and the object's toString with a single
			// space.
			setTextInfo(dict.translate("Kontinent:") + " " + selection);
		} else if (selection instanceof Country) {
			getJSPFeiertageUebersichtLand().setCountry((Country) selection);
			getJSPFerienUebersichtLand().setCountry((Country) selection);
			setRightComponent(getjTabCountry());
			setTextInfo(dict.translate("Land:") + " " + selection);
		} else if (selection instanceof State) {
			getJSPStateFeiertage().setState((State) selection);
			getJSPStateFerien().setState((State) selection);
			setRightComponent(getjTabState());
			setTextInfo(dict.translate("Bundesland:") + " " + selection);
		} else if (selection instanceof Location) {
			final Location location = (Location) selection;
			getJSBasis().setLocation(location);
			getJSBrueckentage().setLocation(location);
			getJSPFeiertage().setLocation(location);
			getJSUrlaubstagModell().setLocation(location);
			setRightComponent(getjTabLocation());
			// For a Location the status shows getName rather than toString.
			setTextInfo(dict.translate("Standort:") + " " + location.getName());
		} else if (selection != null) {
			setEmptySelection(selection.toString());
		}
		// Checked separately from the branches above, so every persistent object is recorded in
		// the history menu, whether it got a detail panel or the empty view.
		if (selection instanceof PersistentEMPSObject) {
			getHistoryMenu().addHistoryElement((PersistentEMPSObject) selection);
		}
	}

	/**
	 * Führt einige Ausführungen durch, die vor dem Schließen des Moduls
	 * notwendig sind. So werden hier Größe, Position und Teilerposition in den
	 * <code>properties</code> eingetragen und die History gespeichert. Das
	 * Fenster wird geschlossen und dann wird auch der <code>launcher</code>
	 * zum Beenden aufgefordert.
	 */
	public boolean close() {
		// Geometry is read from the root pane's parent, the window around the content pane, and
		// stored as whole-pixel strings; for example, a width of 940.0 becomes "940". initialize
		// parses these same keys on the next start.
		properties.setProperty("SizeX", "" + (int) jContentPane.getRootPane().getParent().getSize().getWidth());
		properties.setProperty("SizeY", "" + (int) jContentPane.getRootPane().getParent().getSize().getHeight());

		properties.setProperty("LocationX", "" + (int) jContentPane.getRootPane().getParent().getLocation().getX());
		properties.setProperty("LocationY", "" + (int) jContentPane.getRootPane().getParent().getLocation().getY());

		properties.setProperty("Split", "" + jSplitPane.getDividerLocation());

		// The history is saved under the module name before dispose, while historymenu still holds
		// its elements.
		launcher.getLoginPerson().setHistory(historymenu.getHistoryElements(), getModuleName());

		this.dispose();
		// The launcher is told only after the window is disposed, and the method reports true on
		// every path.
		launcher.close(this);
		return true;
	}

	// *******************************************************************
	// ** Getter / Setter Methoden
	// ******************************************************************

	public Component getComponent() {
		return null;
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.base.launcher.ModuleInterface#getFrame()
	 */
	@Override
	public JFrame getFrame() {
		// The module is its own frame.
		return this;
	}

	public MeisGraphic getGraphic() {
		return graphic;
	}

	/**
	 * Liefert das History-Menü zurück und legt es beim ersten Aufruf an.
	 *
	 * @return JxHistoryMenu2
	 */
	public JxHistoryMenu2 getHistoryMenu() {
		if (historymenu == null) {
			// Created without a root node; buildTreeLocation supplies the tree root later.
			historymenu = new JxHistoryMenu2(getModuleName(), (SimpleTreeNode) null, launcher);
			historymenu.setPreferredSize(new Dimension(25, 25));
			historymenu.addHistoryMenuListener(new HistoryMenuListener() {

				public void historyItemSelected(final PersistentEMPSObject o) {
					// Choosing a history entry jumps to that object in the tree.
					historySelect(o);
				}
			});
		}
		return historymenu;
	}

	/**
	 * Diese Methode wird beim Initialisieren aufgerufen, um das Panel
	 * eintragen und Initialisieren zu können.
	 *
	 * @return JPanel
	 * @see #jContentPane
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setMinimumSize(new Dimension(600, 480));
			// Toolbar above, split pane in the centre, status bar below. Building the toolbar also
			// creates the search field, search-type menu and history menu that iniModuleAbbild
			// relies on.
			jContentPane.add(getModulJToolBar(), BorderLayout.NORTH);
			jContentPane.add(getJSplitPane(), BorderLayout.CENTER);
			jContentPane.add(getJSouth(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * Liefert jTabLocation zurück. Wird von allen Methoden genutzt, die das Panel
	 * benötigen um einen Tab hinzuzufügen oder dgl.
	 *
	 * @return TabLocationBasis
	 */
	protected TabLocationBasis getJSBasis() {
		// Created once and shared: zeigeAuswahl sets the location on this panel and
		// getjTabLocation displays it. Both must go through this getter so they work on the same
		// instance, which holds for each lazily created tab panel here.
		if (jTabLocation == null) {
			jTabLocation = new TabLocationBasis(this, launcher);
		}
		return jTabLocation;
	}

	/**
	 * Liefert jTabBrueckentage zurück. Wird von allen Methoden genutzt, die das
	 * Panel benötigen um einen Tab hinzuzufügen oder dgl.
	 *
	 * @return TabLocationBrueckentage
	 */
	protected TabLocationBrueckentage getJSBrueckentage() {
		if (jTabBrueckentage == null) {
			jTabBrueckentage = new TabLocationBrueckentage(this, launcher);
		}
		return jTabBrueckentage;
	}

	/**
	 * Liefert jsEmpty zurück, ein ScrollPane mit leerem Panel.
	 *
	 * @return JMABScrollPane
	 */
	public JMABScrollPane getJSEmpty() {
		if (jsEmpty == null) {
			// An empty panel inside a scroll pane, built once and returned to every caller.
			jsEmpty = new JMABScrollPane(launcher);
			final JPanel jpanel = new JPanel();
			jsEmpty.setViewportView(jpanel);
		}
		return jsEmpty;
	}

	public void setEmptySelection(final String string) {
		// Reuses the single empty panel and only changes its title before putting it on the right
		// side.
		final TabLeereAnzeige jPanel = getJPAnzeige();
		jPanel.setTitel(string);

		setRightComponent(jPanel);
	}

	private TabLeereAnzeige getJPAnzeige() {
		if(jPAnzeige == null){
			jPAnzeige = new TabLeereAnzeige(this, launcher);
		}
		return jPAnzeige;
	}


	/**
	 * Diese Methode erzeugt das Panel, welches im unteren Bereich das JLStatus
	 * beinhalten wird.
	 *
	 * @return JPanel
	 */
	private JPanel getJSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			final FlowLayout flow = new FlowLayout();
			flow.setAlignment(FlowLayout.LEFT);
			jPSouth.setLayout(flow);
			// The fixed height of 23 pixels keeps the status bar its size even while the label is
			// empty.
			jPSouth.setPreferredSize(new Dimension(400, 23));
			jPSouth.add(jLStatus);
		}
		return jPSouth;
	}

	/**
	 * This method initializes jTabFeiertage
	 *
	 * @return TabLocationFeiertage
	 */
	protected TabLocationFeiertage getJSPFeiertage() {
		if (jTabFeiertage == null) {
			jTabFeiertage = new TabLocationFeiertage(this, launcher);
		}
		return jTabFeiertage;
	}

	/**
	 * This method initializes jTabFerien
	 *
	 * @return TabStateFerien
	 */
	protected TabStateFerien getJSPFerien() {
		if (jTabFerien == null) {
			jTabFerien = new TabStateFerien(this, launcher);
		}
		return jTabFerien;
	}

	/**
	 * This method initializes jSplitPane
	 *
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			// The split pane starts with the module label on the right and the wait placeholder on
			// the left; setRightComponent and buildTreeLocation replace them later.
			jSplitPane.setRightComponent(getRightStart());
			jSplitPane.setLeftComponent(getLeftStart());
			jSplitPane.setDividerLocation(splitDivider);
		}

		return jSplitPane;
	}

	/**
	 * This method initializes jTabStateFeiertage
	 *
	 * @return TabStateFeiertage
	 */
	protected TabStateFeiertage getJSPStateFeiertage() {
		if (jTabStateFeiertage == null) {
			jTabStateFeiertage = new TabStateFeiertage(this);
		}
		return jTabStateFeiertage;
	}

	/**
	 * This method initializes jTabStateFerien
	 *
	 * @return TabStateFerien
	 */
	protected TabStateFerien getJSPStateFerien() {
		if (jTabStateFerien == null) {
			jTabStateFerien = new TabStateFerien(this, launcher);
		}
		return jTabStateFerien;
	}

	/**
	 * Methode, um einen TabbedPane mit folgenden Tabs zurueckzuliefern: Uebersicht
	 * Feiertage, Uebersicht Ferien
	 *
	 * @return JTabbedPane
	 */
	public JTabbedPane getjTabCountry() {
		if (jTTabCountry == null) {
			// Both tabs are the same instances zeigeAuswahl updates for a Country, so the pane is
			// built once and only the data in its panels changes.
			jTTabCountry = new JTabbedPane();

			jTTabCountry.addTab(dict.translate("Übersicht Feiertage"), graphic.getIconsForNavigation()
					.getCalendar_Week(), getJSPFeiertageUebersichtLand(), null);

			jTTabCountry.addTab(dict.translate("Übersicht Ferien"), graphic.getIconsForNavigation()
					.getCalendar_Year(), getJSPFerienUebersichtLand(), null);
		}
		return jTTabCountry;
	}

	/**
	 * Methode, um einen TabbedPane mit folgenden Tabs zurueckzuliefern: Basis,
	 * Brückentage, Feiertage, Urlaubstagemodell
	 *
	 * @return JTabbedPane
	 */
	protected JTabbedPane getjTabLocation() {
		if (jTTab == null) {
			jTTab = new JTabbedPane();

			// The Basis panel is wrapped in its own scroll pane, created once together with this
			// tabbed pane.
			jTTab.addTab(dict.translate("Basis"), graphic.getIconsForLocation().getLocation(),
					new JMABScrollPane(launcher, getJSBasis()), null);

			jTTab.addTab(dict.translate("Brückentage"), graphic.getIconsForNavigation()
					.getCalendar_Month(), getJSBrueckentage(), null);

			jTTab.addTab(dict.translate("Feiertage"), graphic.getIconsForNavigation()
					.getCalendar_Year(), getJSPFeiertage(), null);

			jTTab.addTab(dict.translate("Urlaubstagemodell"), graphic.getIconsForPerson()
					.getHolidayQuery(), getJSUrlaubstagModell(), null);
		}
		return jTTab;
	}

	/**
	 * Liefert jTabUrlaubstagModell zurueck
	 *
	 * @return TabLocationUrlaubstagModell
	 */
	protected TabLocationUrlaubstagModell getJSUrlaubstagModell() {
		if (jTabUrlaubstagModell == null) {
			jTabUrlaubstagModell = new TabLocationUrlaubstagModell(this, launcher);
		}
		return jTabUrlaubstagModell;
	}

	/**
	 * Methode, um einen TabbedPane mit folgenden Tabs zurueckzuliefern: Feiertage,
	 * Ferien
	 *
	 * @return JTabbedPane
	 */
	public JTabbedPane getjTabState() {
		if (jTTabState == null) {
			jTTabState = new JTabbedPane();

			// The panels come from the same getters zeigeAuswahl uses for a State, so the
			// displayed tabs show the selected state.
			jTTabState.addTab(dict.translate("Feiertage"), graphic.getIconsForNavigation().getCalendar_Year(),
					getJSPStateFeiertage(), null);
			jTTabState.addTab(dict.translate("Ferien"), graphic.getIconsForNavigation()
					.getCalendar_Week(), getJSPStateFerien(), null);
		}
		return jTTabState;
	}

	/**
	 * Liefert treeLocation.
	 *
	 * @return JTreeLocation
	 */
	public JTreeLocation getJTreeLocation() {
		return treeLocation;
	}

	/**
	 * Liefert launcher zurück.
	 *
	 * @return Returns the launcher.
	 */
	public LauncherInterface getLauncher() {
		return launcher;
	}

	/**
	 * This method initializes jPRightLeft
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getLeftStart() {
		if (jPRightLeft == null) {
			jPRightLeft = new JPanel();
			final GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(1);
			jPRightLeft.setLayout(gridLayout);
			// Shown until the queued tree build swaps in the tree.
			jLLeftStart = new JLabel(dict.translate("... Bitte warten"));
			jLLeftStart.setHorizontalAlignment(SwingConstants.CENTER);
			jLLeftStart.setHorizontalTextPosition(SwingConstants.CENTER);
			jLLeftStart.setFont(new Font("Dialog", Font.BOLD, 14));
			jPRightLeft.add(jLLeftStart);
		}
		return jPRightLeft;
	}

	/**
	 * Liefert die Elemente die in das Menü übernommen werden sollen
	 */
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.emps.base.launcher.ModuleInterface#getModuleName()
	 */
	@Override
	public String getModuleName() {
		return "SOE";
	}

	/**
	 * Markiert ein bestimmtes Element ({@code obj}) in der Navigation bzw.
	 * im Standortbaum.
	 *
	 * @param obj das zu markierende Element
	 */
	public void selectInNavigation(final PersistentEMPSObject obj) {
		// Precondition: the queued tree build must have run, because treeLocation is used
		// directly. A null obj is ignored.
		if (obj != null) {
			treeLocation.gotoElement(obj);
		}
	}

	private void sucheUeberNummer() {
		// Searches the server by number using the arranged search text. No hit shows a message
		// quoting the raw field text; exactly one hit is selected at once; several hits open a
		// list dialog. The dialog's selection is read right after setVisible returns, and a null
		// result (nothing picked) selects nothing.
		final List<Location> vector = launcher.getDataserver().searchLocationByIdentifier(getSuchText());
		Location theLocation = null;

		if (vector.size() == 0) {
			JOptionPane.showMessageDialog(getFrame(), String.format(
					dict.translate("<html>Es wurde kein Standort mit der Nummer <b>%1$s</b> gefunden</html>"),
					jCSearchVal.getText()));
		}
		else if (vector.size() == 1) {
			theLocation = vector.get(0);
		}
		else {
			// The dialog's owner is taken from the root pane's parent, which is this frame; the
			// other searches pass getFrame().
			final ListSelectionDialog lpd = new ListSelectionDialog((JFrame) getRootPane().getParent(), true,
					new ListSelectionDisplayLocation(), launcher);
			lpd.setTitle(dict.translate("Wähle einen Standort"));
			lpd.setElements(vector);
			lpd.setVisible(true);
			theLocation = (Location) lpd.getSelection();
		}
		if (theLocation != null) {
			selectInNavigation(theLocation);
		}
	}

	private void sucheUeberName() {
		// Same three-way handling as sucheUeberNummer, but with a name search on the server.
		final List<Location> vector = launcher.getDataserver().searchLocationByName(getSuchText());
		Location theLocation = null;

		if (vector.size() == 0) {
			JOptionPane.showMessageDialog(getFrame(), String.format(
					dict.translate("<html>Es wurde kein Standort mit dem Namen <b>%1$s</b> gefunden</html>"),
					jCSearchVal.getText()));
		}
		else if (vector.size() == 1) {
			theLocation = vector.get(0);
		}
		else {
			final ListSelectionDialog lpd = new ListSelectionDialog(getFrame(), true, new ListSelectionDisplayLocation(), launcher);
			lpd.setTitle(dict.translate("Wähle einen Standort"));
			lpd.setElements(vector);
			lpd.setVisible(true);
			theLocation = (Location) lpd.getSelection();
		}

		if (theLocation != null) {
			selectInNavigation(theLocation);
		}
	}

	private String getSuchText()
	{
		// The field text passes through StringUtils.arrangeSearchString before any search, while
		// the not-found messages still quote the raw text.
		return StringUtils.arrangeSearchString(jCSearchVal.getText());
	}

	private void sucheUeberKurzzeichen()
	{
		// Same flow as the other searches, searching the server by Kurzzeichen.
		final List<Location> vector = launcher.getDataserver().searchLocationByKurzzeichen(getSuchText());
		Location theLocation = null;

		if (vector.size() == 0) {
			JOptionPane.showMessageDialog(getFrame(), String.format(
					dict.translate("<html>Es wurde kein Standort mit dem Kurzzeichen <b>%1$s</b> gefunden</html>"),
					jCSearchVal.getText()));
		}
		else if (vector.size() == 1) {
			theLocation = vector.get(0);
		}
		else {
			final ListSelectionDialog lpd = new ListSelectionDialog(getFrame(), true, new ListSelectionDisplayLocation(), launcher);
			lpd.setTitle(dict.translate("Wähle einen Standort"));
			lpd.setElements(vector);
			lpd.setVisible(true);
			theLocation = (Location) lpd.getSelection();
		}
		if (theLocation != null) {
			selectInNavigation(theLocation);
		}
	}

	private void sucheUeberPlz() {
		// No server-side filter here: every location is loaded and compared in memory.
		final List<Location> tmp = launcher.getDataserver().getAllLocations();
		final List<Location> vector = new ArrayList<Location>();
		for (final Location location : tmp) {
			final String plz = location.getPlz().getPlz();
			String suchText = getSuchText();
			// Every '*' and '%' is removed, and what remains must equal the location's Plz,
			// ignoring case. Partial input does not match: "803*" becomes "803", which matches
			// only a Plz of exactly "803", not "80331".
			suchText = suchText.replace("*", "").replace("%", "");
			if (suchText.equalsIgnoreCase(plz)) {
				vector.add(location);
			}
		}
		Location theLocation = null;

		if (vector.size() == 0) {
			JOptionPane.showMessageDialog(getFrame(), String.format(
					dict.translate("<html>Es wurde kein Standort mit der PLZ <b>%1$s</b> gefunden</html>"),
					jCSearchVal.getText()));
		}
		else if (vector.size() == 1) {
			theLocation = vector.get(0);
		}
		else {
			final ListSelectionDialog lpd = new ListSelectionDialog(getFrame(), true, new ListSelectionDisplayLocation(), launcher);
			lpd.setTitle(dict.translate("Wähle einen Standort"));
			lpd.setElements(vector);
			lpd.setVisible(true);
			theLocation = (Location) lpd.getSelection();
		}
		if (theLocation != null) {
			selectInNavigation(theLocation);
		}
	}

	/**
	 * Current search mode, one of the TYPE_ constants. It starts at TYPE_NAME to match the menu
	 * item preselected in getSearchArt, and only the menu item listeners change it.
	 */
	private int suchType = TYPE_NAME;
	private TabCountryFerien jTabCountryFerien;
	private TabCountryFeiertage jTabCountryFeiertage;
	private TabContinent jSPContinent;

	/**
	 * Diese Methode liefert die Komponente, welche dem Benutzer zum
	 * definieren des Suchbegriffes dienet (SearchField)
	 *
	 * @return JxSearchField
	 */
	private JxSearchField getSuchBegriff() {
		if (jCSearchVal == null) {
			jCSearchVal = new JxSearchField(launcher, 5);
			jCSearchVal.setTfPreferredSize(new Dimension(100, 23));
			// Each text-changed event runs the search for the current mode at once, and a null
			// text skips it. A value outside the four constants does nothing.
			jCSearchVal.addTextChangedListener(new TextChangedListener() {
				public void textChanged(final String str) {
					switch (suchType) {
					case SOMGui.TYPE_NAME:
						if (jCSearchVal.getText() != null) {
							sucheUeberName();
						}
						break;

					case SOMGui.TYPE_NUMMER:
						if (jCSearchVal.getText() != null) {
							sucheUeberNummer();
						}
						break;
					case SOMGui.TYPE_KURZZEICHEN:
						if (jCSearchVal.getText() != null) {
							sucheUeberKurzzeichen();
						}
						break;
					case SOMGui.TYPE_PLZ:
						if (jCSearchVal.getText() != null) {
							sucheUeberPlz();
						}
						break;
					}
				}
			});
		}
		return jCSearchVal;
	}

	/**
	 * This method initializes jtoolbar
	 *
	 * @return JMABMenuBar
	 */
	public JMABMenuBar getModulJToolBar() {
		if (jtoolbar == null) {
			jtoolbar = new JMABMenuBar(launcher);
			final FlowLayout flow = new FlowLayout();
			// Left-aligned with no gaps, so the search field, search-type menu and history button
			// sit flush in this order.
			flow.setAlignment(FlowLayout.LEFT);
			flow.setVgap(0);
			flow.setHgap(0);
			jtoolbar.setLayout(flow);

			jtoolbar.add(getSuchBegriff());
			jtoolbar.add(getSearchArt());
			jtoolbar.add(getHistoryMenu());
		}

		return jtoolbar;
	}

	/**
	 * This method initializes jPRightStart
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getRightStart() {
		if (jPRightStart == null) {
			// The initial right side, shown until the first selection replaces it.
			jPRightStart = new ModulLabel(launcher, this);
		}
		return jPRightStart;
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

	public Translator getTranslator() {
		return dict;
	}

	protected void gotoTreeElement(final PersistentEMPSObject obj) {
		// Queued with invokeLater so it runs after the tree build that the constructor queued.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				treeLocation.gotoElement(obj);
			}
		});
	}

	/**
	 * Springt im Baum zu dem in der History ausgewählten Element.
	 * @param obj
	 * ausgewaehlter Knoten in der History
	 */

	public void historySelect(final IAbstractPersistentEMPSObject obj) {
		// Called directly from the history menu listener, without queuing, so the tree must
		// already exist.
		treeLocation.gotoElement(obj);
	}

	/**
	 * Trägt die Modulabbild-IDs des Fensters und der Menüleiste ein.
	 * Diese Funktion wird aufgerufen, wenn alle Komponenten gebaut sind.
	 */
	private void iniModuleAbbild() {
		final String mabid = "M_SOM";
		// All IDs derive from "M_SOM", and the tree gets its own ID in buildTreeLocation. The
		// search menu and the search field share one ID.
		setEMPSModulAbbildId(mabid);

		// Requires initialize to have created the toolbar and its parts; otherwise these fields
		// are still null.
		jtoolbar.setEMPSModulAbbildId(mabid + ".F_Mehrere.D_Menueleiste");
		jBSuchart.setEMPSModulAbbildId(mabid + ".F_Mehrere.D_Menueleiste.D_Suche");
		jCSearchVal.setEMPSModulAbbildId(mabid + ".F_Mehrere.D_Menueleiste.D_Suche");
		historymenu.setEMPSModulAbbildId(mabid + ".F_Mehrere.D_Menueleiste.D_History");
	}

	private void initialize() {
		setJMenuBar(new MenueLeiste(launcher, this));

		setIconImage(launcher.getIconsForModul("SOE").getImage());
		int sx = 1024;
		int sy = 768;
		int lx = 0;
		int ly = 0;
		// Defaults apply only when a key is missing: 940 x 470 at 0,0, with the divider at 200. A
		// stored value that is not an integer makes parseInt throw NumberFormatException, and the
		// window is not built.
		sx = Integer.parseInt(properties.getProperty("SizeX", "940"));
		sy = Integer.parseInt(properties.getProperty("SizeY", "470"));
		lx = Integer.parseInt(properties.getProperty("LocationX", "0"));
		ly = Integer.parseInt(properties.getProperty("LocationY", "0"));
		ly = Integer.parseInt(properties.getProperty("LocationY", "0"));
		// splitDivider must be set before getJContentPane below builds the split pane, which reads
		// it.
		splitDivider = Integer.parseInt(properties.getProperty("Split", "200"));

		setSize(sx, sy);
		setLocation(lx, ly);
		setContentPane(getJContentPane());
		// Closing the window through its frame runs close, so geometry and history are saved.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				close();
			}
		});
	}

	/**
	 * Gibt den Standort an den Standortbaum weiter.
	 *
	 * @param location
	 */

	public void setAttriLocation(final Location location) {
		// Forwards straight to the tree, so it also needs the tree build to have run.
		this.treeLocation.setAttriLocation(location);
	}

	/**
	 * wird nicht benötigt...
	 */
	public void setFortschrittsanzeige(final String s, final int t) {
	}

	/**
	 * Wird nicht benötigt.
	 *
	 * @param toolbar Ein JMABMenuBar-Element.
	 */
	public void setModulJToolBar(final JMABMenuBar toolbar) {
	}

	/**
	 * Setzt eine Komponente in den rechten Bereich des JSplitPanes.
	 *
	 * @param comp - zu setzende Komponente
	 */
	public void setRightComponent(final JMABScrollPane comp) {
		// Writes the current divider location back around the swap so the divider stays where it
		// is. The JTabbedPane overload does the same after the swap.
		jSplitPane.setDividerLocation(jSplitPane.getDividerLocation());
		jSplitPane.setRightComponent(comp);
	}

	/**
	 * Setzt eine Komponente in den rechten Bereich des JSplitPanes.
	 *
	 * @param comp - zu setzende Komponente
	 */
	public void setRightComponent(final JTabbedPane comp) {
		jSplitPane.setRightComponent(comp);
		jSplitPane.setDividerLocation(jSplitPane.getDividerLocation());
	}

	/**
	 * Ausgabe von Text in der Leiste am Fuss des Fensters (rot)
	 */
	public void setTextError(final String string) {
		jLStatus.setForeground(Color.RED);
		jLStatus.setText(string);
	}

	/**
	 * Ausgabe von Text in der Leiste am Fuss des Fensters (Standardfarbe)
	 */
	public void setTextInfo(final String string) {
		// A null foreground makes the label inherit its parent's colour, giving the default look.
		jLStatus.setForeground(null);
		jLStatus.setText(string);
	};

	/**
	 * Ausgabe von Text in der Leiste am Fuss des Fensters (gruen)
	 */
	public void setTextOk(final String string) {
		jLStatus.setForeground(Color.GREEN.darker().darker());
		jLStatus.setText(string);
	}

	/**
	 *
	 * Liefert jBSuchart zurueck
	 * @return JMABMenu
	 */
	private JMABMenu getSearchArt() {
		// Four check-box items share one ButtonGroup, so only one search mode is checked at a
		// time. Each listener sets the menu icon, suchType, the field's display text and both
		// tooltips. It then focuses the field and selects its text, so the next typing replaces
		// the old term.
		if (jBSuchart == null) {

			jBSuchart = new JMABMenu(launcher);
			jBSuchart.setPreferredSize(new Dimension(25, 25));
			jBSuchart.setIcon(graphic.getIconsForLocation().getLocation().getIconSearch());

			final String str = dict
					.translate("<html><strong>Suche nach Standort</strong><br>Umschalten der Suche zwischen Name, Nummer, Kurzzeichen und Plz</html>");
			jBSuchart.setToolTipText(str);

			final JCheckBoxMenuItem sucheNachName = new JCheckBoxMenuItem(dict.translate("Suche nach Name"), graphic
					.getIconsForLocation().getLocation().getIconSearch());
			final JCheckBoxMenuItem sucheNachNummer = new JCheckBoxMenuItem(dict.translate("Suche nach Nummer"), graphic
					.getIconsForAnything().getGenPNumber().getIconSearch());
			final JCheckBoxMenuItem sucheNachKurzzeichen = new JCheckBoxMenuItem(dict.translate("Suche nach Kurzzeichen"), graphic
					.getIconsForLocation().getLocation().getIconSearch());
			final JCheckBoxMenuItem sucheNachPlz = new JCheckBoxMenuItem(dict.translate("Suche nach Plz"), graphic
					.getIconsForLocation().getCity().getIconSearch());

			final ButtonGroup bg = new ButtonGroup();
			bg.add(sucheNachName);
			bg.add(sucheNachNummer);
			bg.add(sucheNachKurzzeichen);
			bg.add(sucheNachPlz);

			sucheNachName.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					jBSuchart.setIcon(graphic.getIconsForLocation().getLocation().getIconSearch());

					suchType = SOMGui.TYPE_NAME;
					jCSearchVal.setDisplayText(dict.translate("Über Name"));
					final String str = dict
							.translate("<html><strong>Standortsuche über Name</strong><br>Umschalten der Suche zwischen Name, Nummer, Kurzzeichen und Plz</html>");
					jBSuchart.setToolTipText(str);
					jCSearchVal.grabFocus();
					jCSearchVal.selectText();
					jCSearchVal.setToolTipText(dict.translate("Der Suchbegriff bezieht auf den Namen des Standortes"));
				}
			});

			sucheNachNummer.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					jBSuchart.setIcon(graphic.getIconsForAnything().getGenPNumber().getIconSearch());

					suchType = SOMGui.TYPE_NUMMER;
					jCSearchVal.setDisplayText(dict.translate("über Nummer"));
					final String str = dict
							.translate("<html><strong>Standortsuche über Nummer</strong><br>Umschalten der Suche zwischen Name, Nummer, Kurzzeichen und Plz</html>");
					jBSuchart.setToolTipText(str);
					jCSearchVal.grabFocus();
					jCSearchVal.selectText();
					jCSearchVal.setToolTipText(dict.translate("Der Suchbegriff bezieht auf die Nummer des Standortes"));
				}
			});

			sucheNachKurzzeichen.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					jBSuchart.setIcon(graphic.getIconsForLocation().getLocation().getIconSearch());

					suchType = SOMGui.TYPE_KURZZEICHEN;
					jCSearchVal.setDisplayText(dict.translate("über Kurzzeichen"));
					final String str = dict
							.translate("<html><strong>Standortsuche über Kurzzeichen</strong><br>Umschalten der Suche zwischen Name, Nummer, Kurzzeichen und Plz</html>");
					jCSearchVal.grabFocus();
					jCSearchVal.selectText();
					jBSuchart.setToolTipText(str);
					jCSearchVal.setToolTipText(dict.translate("Der Suchbegriff bezieht auf das Kurzzeichen des Standortes"));
				}
			});

			sucheNachPlz.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					jBSuchart.setIcon(graphic.getIconsForLocation().getCity().getIconSearch());

					suchType = SOMGui.TYPE_PLZ;
					jCSearchVal.setDisplayText(dict.translate("über Plz"));
					final String str = dict
							.translate("<html><strong>Standortsuche über Plz</strong><br>Umschalten der Suche zwischen Name, Nummer, Kurzzeichen und Plz</html>");
					jCSearchVal.grabFocus();
					jCSearchVal.selectText();
					jBSuchart.setToolTipText(str);
					jCSearchVal.setToolTipText(dict.translate("Der Suchbegriff bezieht auf die Plz des Standortes"));
				}
			});

			// setSelected does not fire an ActionEvent, so the name listener does not run here.
			// The default mode comes from the initial value of suchType alone.
			sucheNachName.setSelected(true);
			jBSuchart.add(sucheNachName);	/* Als Voreinstellung wird die Suche nach Namen gewählt */
			jBSuchart.add(sucheNachNummer);
			jBSuchart.add(sucheNachKurzzeichen);
			jBSuchart.add(sucheNachPlz);
		}
		return jBSuchart;
	}

	/**
	 * Search-mode codes stored in suchType and dispatched by the switch in getSuchBegriff; the
	 * four values must stay distinct.
	 */
	protected final static int TYPE_NAME = 0;
	protected final static int TYPE_NUMMER = 1;
	protected final static int TYPE_KURZZEICHEN = 2;
	protected final static int TYPE_PLZ = 3;

	/**
	 * This method initializes jTabCountryFerien
	 *
	 * @return TabCountryFerien
	 */
	protected TabCountryFerien getJSPFerienUebersichtLand() {
		if (jTabCountryFerien == null) {
			// Shared between getjTabCountry and zeigeAuswahl, like the other lazily created tab
			// panels.
			jTabCountryFerien = new TabCountryFerien(launcher, this);
		}
		return jTabCountryFerien;
	}

	/**
	 * This method initializes jTabCountryFeiertage
	 *
	 * @return TabCountryFeiertage
	 */
	protected TabCountryFeiertage getJSPFeiertageUebersichtLand() {
		if (jTabCountryFeiertage == null) {
			jTabCountryFeiertage = new TabCountryFeiertage(launcher, this);
		}
		return jTabCountryFeiertage;
	}

	/**
	 * This method initializes jSPContinent
	 *
	 * @return TabContinent
	 */
	public TabContinent getJSPContinent() {
		if (jSPContinent == null) {
			// Created by the first Continent selection or the first call of this getter, then
			// reused for every later continent.
			jSPContinent = new TabContinent(this, launcher);
		}
		return jSPContinent;
	}
}
