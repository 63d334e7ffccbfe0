/*
 * Builds and runs the Tte module window: a single frame with three navigation trees in tabs on the
 * left (terminals, transponders, persons) and a detail panel for the selected object on the right.
 * create() builds the one instance or reuses it. The constructor takes its services and module
 * properties from the launcher, and initialize() assembles the toolbar, split pane and status bar
 * before the navigation tabs replace the waiting placeholder. Each tree's selection listener acts
 * only while its tab is visible and works on the event queue: it resolves the node to a data
 * object, stores it in the shared selection field, writes the status line and swaps in a lazily
 * built detail pane. The detail tabbed panes read that same field when their inner tabs change,
 * and close() writes layout and history back to the properties and the login person.
 */
package de.belnevex.emps.tte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.HistoryMenuListener;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxHistoryMenu2;
import de.belnevex.emps.base.ui.ModulLabel;
import de.belnevex.emps.base.ui.standort.TabLocationBasis;
import de.belnevex.emps.base.ui.tab.TabLeereAnzeige;
import de.belnevex.emps.base.ui.tree.HasJtree;
import de.belnevex.emps.base.ui.tree.JTreeOrga;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Continent;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.bde.BdeKonnektor;
import de.belnevex.emps.server.dataModel.bde.DatafoxGeraet;
import de.belnevex.emps.server.dataModel.zei.ATerminalHersteller;
import de.belnevex.emps.server.dataModel.zei.CtiKonnektor;
import de.belnevex.emps.server.dataModel.zei.GroupwareKonnektor;
import de.belnevex.emps.server.dataModel.zei.KonnektorInterface;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.emps.server.dataModel.zei.Terminal;
import de.belnevex.emps.server.dataModel.zei.Transponder;
import de.belnevex.emps.server.dataModel.zei.TransponderTyp;
import de.belnevex.emps.server.dataModel.zei.ZeiKonnektor;
import de.belnevex.emps.som.tabs.TabContinent;
import de.belnevex.emps.tte.ui.ContextMenuTreePersonen;
import de.belnevex.emps.tte.ui.ISteuereinheitTab;
import de.belnevex.emps.tte.ui.ITerminalTab;
import de.belnevex.emps.tte.ui.IZeiKonnektorTab;
import de.belnevex.emps.tte.ui.JTreeTransponder;
import de.belnevex.emps.tte.ui.KontextmenueTerminals;
import de.belnevex.emps.tte.ui.KontextmenueTransponder;
import de.belnevex.emps.tte.ui.TabCtiKonnektorEinstellungen;
import de.belnevex.emps.tte.ui.TabGWKonnektorEinstellungen;
import de.belnevex.emps.tte.ui.TabKonnektorAlarme;
import de.belnevex.emps.tte.ui.TabKonnektorAllgemein;
import de.belnevex.emps.tte.ui.TabPerson;
import de.belnevex.emps.tte.ui.TabSteuereinheitAlarme;
import de.belnevex.emps.tte.ui.TabSteuereinheitAllgemein;
import de.belnevex.emps.tte.ui.TabSteuereinheitVerbindung;
import de.belnevex.emps.tte.ui.TabTerminalAllgemein;
import de.belnevex.emps.tte.ui.TabTerminalVerbindung;
import de.belnevex.emps.tte.ui.TabTransponder;
import de.belnevex.emps.tte.ui.bde.IBDEGeraetTab;
import de.belnevex.emps.tte.ui.bde.TabBDEGeraetBasis;
import de.belnevex.emps.tte.ui.bde.TabBDEGeraetEinstellungen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Verwaltet und definiert die Terminals und Transponder.
 */
public class Tte extends JMABFrame implements ModuleInterface {

	/**
	 * Singletonmuster
	 */
	private static Tte instance;

	/**
	 * Das aktuell im Baum selektierte PersistentEMPSObject
	 */
	private PersistentEMPSObject selection;

	/**
	 * Taken from the launcher once. The terminal listener uses it to load the object that a tree
	 * node references only by id.
	 */
	private final DataServer dataserver;
	/**
	 * Divider position read from the Split property, with a default of 200. It must be set before
	 * getJSplitPane first runs, because it is applied only when the split pane is created.
	 */
	private int splitDivider;
	private JMABPanel jContentPane;
	private JPanel jPSouth;
	private JSplitPane jSplitPane;
	private JPanel jPRightStart;
	/**
	 * Left-side placeholder with the waiting label. It fills the split pane only until
	 * initialize() installs the navigation tabs in its place.
	 */
	private JPanel jPRightLeft;



	/**
	 * The ordinals are used as tab indexes and must match the order of the addTab calls in
	 * getTabNavigation: TERMINALS 0, TRANSPONDER 1, PERSONEN 2. Reordering either side makes
	 * historySelect open the wrong tab.
	 */
	private enum NavTabs {
		TERMINALS,
		TRANSPONDER,
		PERSONEN;
	}

	/**
	 * Status line in the south panel. setTextError, setTextInfo and setTextOk change only its
	 * colour and text.
	 */
	private final JLabel jLStatus = new JLabel();
	private final LauncherInterface launcher;
	private final Translator dict;
	private final MeisGraphic graphic;
	/**
	 * May be null. Every read and write of the properties is guarded, and without them the window
	 * size, position and divider fall back to built-in defaults.
	 */
	private final Properties properties;
	private JxTabbedPane tabNavigation;
	private JTreeLocation treeTerminals;
	private JMABMenuBar jToolbar;
	private JTreeTransponder treeTransponder;
	private JTreeOrga treePersonen;
	/**
	 * Scroll pane wrapping the person tree. The navigation tab listener and the person listener
	 * recognise the persons tab by this wrapper type.
	 */
	private JMABScrollPane scrollPaneTreePersonen;

	private Tte(final LauncherInterface launcher, final Map<Integer, Object> objectMap) {
		super();
		setTitle(launcher.getModulTitleString("TTE", null, null, null, false));
		setEMPSModulAbbildId("M_TTE");
		this.launcher = launcher;
		this.dataserver = launcher.getDataserver();
		instance = this;
		this.properties = launcher.getPropertiesForModule("TTE");
		this.graphic = launcher.getGraphic();
		this.dict = launcher.getTranslator();

		// initialize() must run after launcher, properties, graphic and dict are assigned, because
		// the lazily built panels it triggers read those fields.
		initialize();
	}

	private void initialize()
	{
		setIconImage(launcher.getIconsForModul("TTE").getImage());

		// A saved window state restores size and position. With no properties, or no state built
		// from them, the frame opens at 940 by 700 pixels in the top-left corner.
		WindowState windowState = null;
		if (properties != null) {
			windowState = WindowState.create(properties);
		}

		if (windowState != null) {
			windowState.apply(this);
		} else {
			int sx = 940;
			int sy = 700;

			final int lx = 0;
			final int ly = 0;

			setSize(sx, sy);
			setLocation(lx, ly);
		}

		// Reads the saved divider position, defaulting to 200 pixels when nothing is stored or no
		// properties exist. A non-numeric stored value throws NumberFormatException here.
		splitDivider = properties != null ? Integer.parseInt(properties.getProperty("Split", "200")) : 200;

		// Building the content pane also builds the toolbar. The toolbar builds the history menu,
		// and that creates the terminal and person trees, so both trees exist before
		// getTabNavigation() runs.
		setContentPane(getJContentPane());

		// Both the title-bar close and the Escape key go through close(), so window state and
		// history are saved on either path.
		addWindowListener(new WindowAdapter() { @Override public void windowClosing(final WindowEvent e) { close(); } });

		final AbstractAction EscapeAction = new AbstractAction() { @Override public void actionPerformed(final ActionEvent e) { close(); } };
		getRootPane().registerKeyboardAction(EscapeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		setJMenuBar(new MenueLeiste(this, launcher));
		// Swaps the waiting placeholder for the navigation tabs. The split pane already exists
		// here because getJContentPane() created it a few steps earlier.
		jSplitPane.setLeftComponent(getTabNavigation());
	}

	/**
	 * This method initializes jContentPane.
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
			// Built once: toolbar in the north, split pane in the centre, status bar in the south,
			// with a minimum size of 600 by 480 pixels.
			if (jContentPane == null) {
				jContentPane = new JMABPanel(launcher);
				jContentPane.setLayout(new BorderLayout());
				jContentPane.setMinimumSize(new Dimension(600, 480));
				jContentPane.add(getModulJToolBar(), BorderLayout.NORTH);
				jContentPane.add(getJSplitPane(), BorderLayout.CENTER);
				jContentPane.add(getJSouth(), BorderLayout.SOUTH);
			}
			return jContentPane;
		}

	/**
	 * This method initializes jSplitPane
	 *
	 * @return javax.swing.JSplitPane
	 */
	protected JSplitPane getJSplitPane() {
			if (jSplitPane == null) {
				jSplitPane = new JSplitPane();
				jSplitPane.setLeftComponent(getLeftStart());
				jSplitPane.setRightComponent(getRightStart());
				// Uses splitDivider as read in initialize(). With the default, the divider sits
				// 200 pixels from the left edge.
				jSplitPane.setDividerLocation(splitDivider);
			}
			return jSplitPane;
		}

	/**
	 * Liefert das Startpanel für linken Teil des SplitPanes
	 */
	private JPanel getLeftStart()
	{
		if (jPRightLeft == null) {
			jPRightLeft = new JPanel();
			final GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(1);
			jPRightLeft.setLayout(gridLayout);
			// The text passes through the translator and is shown only while the frame is being
			// assembled.
			final JLabel jLLeftStart = new JLabel(dict.translate("... Bitte warten"));
			jLLeftStart.setHorizontalAlignment(SwingConstants.CENTER);
			jLLeftStart.setHorizontalTextPosition(SwingConstants.CENTER);
			jLLeftStart.setFont(new Font("Dialog", Font.BOLD, 14));
			jPRightLeft.add(jLLeftStart);
		}
		return jPRightLeft;
	}

	/**
	 * Liefert das Startpanel für den rechten Teil des SplitPanes
	 */
	private JPanel getRightStart(){
			if (jPRightStart == null) {
				// Module label shown on the right at start-up, and again whenever a tree selection
				// is cleared.
				jPRightStart = new ModulLabel(launcher, this);
			}
			return jPRightStart;
		};

	/**
	 * This method initializes jSouth
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJSouth(){
			if (jPSouth == null) {
				jPSouth = new JPanel();
				final FlowLayout flow = new FlowLayout();
				flow.setAlignment(FlowLayout.LEFT);
				jPSouth.setLayout(flow);
				// The preferred height is fixed at 23 pixels, and the FlowLayout aligns the status
				// label to the left edge.
				jPSouth.setPreferredSize(new Dimension(400, 23));
				jPSouth.add(jLStatus);
			}
			return jPSouth;
		}

	/**
	 * Statischer Konstruktor für das Singleton
	 */
	public static ModuleInterface create(final LauncherInterface launcher, final Map<Integer, Object> objectMap)
	{
		// Only the first call builds the frame. Later calls reuse it and only act on the object
		// passed in.
		if (instance == null) instance = new Tte(launcher, objectMap);

		// The OBJECT key of objectMap carries the object to show. Only when no map is given is the "Object"
		// system property read as a numeric id; a non-numeric value throws NumberFormatException.
		PersistentEMPSObject tmpObj = null;
		if (objectMap != null) {
			tmpObj = (PersistentEMPSObject) objectMap.get(ModuleInterface.OBJECT);
		} else if (tmpObj == null && System.getProperty("Object") != null) {
			final long id = Long.parseLong(System.getProperty("Object"));
			tmpObj=launcher.getDataserver().getObject(id);
		}
		// Only a transponder is navigated to here. An object of any other type, or none, leaves
		// the current tree selection unchanged.
		if (tmpObj instanceof Transponder) {
			instance.historySelect(tmpObj);
		}

		return instance;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public boolean close()
	{
		// Window state, divider position and selected navigation tab are written into the module
		// properties, when present, before dispose(), so the next start can restore them.
		if (properties != null) {
			WindowState.create(this).save(properties);
			properties.setProperty("Split", "" + jSplitPane.getDividerLocation());
			properties.setProperty("TabBaum", "" + tabNavigation.getSelectedIndex());
		}
		// historymenu exists here because initialize() built it through the toolbar. Its current
		// entries are stored on the login person under the module name.
		launcher.getLoginPerson().setHistory(historymenu.getHistoryElements(), getModuleName());

		// The frame is disposed before the launcher is told about the close. Every path that
		// completes returns true.
		dispose();
		launcher.close(this);
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public Component getComponent()
	{
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public JFrame getFrame()
	{
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems()
	{
		// Contributes no extra menu items to the launcher.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public JMABMenuBar getModulJToolBar()
	{
		// TableLayout with columns of 3, 25 and 3 pixels and a single 25-pixel row. Cell "1,0"
		// places the history menu in a 25 by 25 square with a 3-pixel margin on each side.
		if (jToolbar == null) {
			jToolbar = new JMABMenuBar(launcher);
			final double[][] size = {
					{ 3, 25, 3 } /* Spalten */,
					{ 25 } /* Zeilen */ };
			jToolbar.setLayout(new TableLayout(size));
			jToolbar.add(getHistoryMenu(), "1,0");
		}
		return jToolbar;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public String getModuleName()
	{
		return "TTE";
	}

	/**
	 * {@inheritDoc}
	 */
	public Component getSKMConfigurationPanel()
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public void historySelect(final IAbstractPersistentEMPSObject object)
	{
		if (object != null) {
			// The tab is selected before gotoElement is called, because each tree listener ignores
			// events unless its tree is the visible tab. If gotoElement changes the selection of a
			// hidden tree, the right side would not follow. Null and types outside these branches
			// do nothing.
			if (object instanceof ZeiKonnektor || object instanceof CtiKonnektor || object instanceof Steuereinheit || object instanceof Terminal) {
				// Terminals
				getTabNavigation().setSelectedIndex(NavTabs.TERMINALS.ordinal());
				getTreeTerminals().gotoElement(object);
			} else if (object instanceof Transponder) {
				// Transponder
				final Transponder transponder = (Transponder) object;

				getTabNavigation().setSelectedIndex(NavTabs.TRANSPONDER.ordinal());
				getTreeTransponder().gotoElement(transponder);
			} else if (object instanceof Person) {
				// Personen
				final Person person = (Person) object;

				getTabNavigation().setSelectedIndex(NavTabs.PERSONEN.ordinal());
				getTreePersonen().gotoElement(person);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void setFortschrittsanzeige(final String str, final int index)
	{
	}

	/**
	 * {@inheritDoc}
	 */
	public void setModulJToolBar(final JMABMenuBar toolbar)
	{
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public void setTextError(final String string)
	{
		// Red marks an error until the next setText call replaces it.
		jLStatus.setForeground(Color.RED);
		jLStatus.setText(string);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public void setTextInfo(final String string)
	{
		// A null foreground makes the label use its parent's colour again, which undoes any red or
		// green set earlier.
		jLStatus.setForeground(null);
		jLStatus.setText(string);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public void setTextOk(final String string)
	{
		// Color.darker scales each channel by 0.7, so two steps turn green 255 into 178 and then
		// 124, giving a dark green.
		jLStatus.setForeground(Color.GREEN.darker().darker());
		jLStatus.setText(string);
	}

	/**
	 * Liefert die Registerlaschen im linken Bereich
	 */
	public JxTabbedPane getTabNavigation(){
			if (tabNavigation == null) {
				tabNavigation = new JxTabbedPane(launcher);
				tabNavigation.addTab(dict.translate("Terminals"), graphic.getIconsForLocation().getTerminal(), getTreeTerminals(), dict.translate("Alle Terminals"));
				// Each tree gets its own selection listener and context menu. The context menu
				// takes the tree's ModulAbbild id, so both share one id.
				this.treeTerminals.getJEMPSTree().addTreeSelectionListener(treeSelectionListenerTerminals);

				final KontextmenueTerminals menueTerminals = new KontextmenueTerminals(launcher,this);
				menueTerminals.setEMPSModulAbbildId(getTreeTerminals().getEMPSModulAbbildId());
				this.treeTerminals.getJEMPSTree().setKontextmenue(menueTerminals);

				tabNavigation.addTab(dict.translate("Transponder"), graphic.getIconsForLocation().getTransponder(), getTreeTransponder(), dict.translate("Alle Transponder"));
				this.treeTransponder.getJEMPSTree().addTreeSelectionListener(treeSelectionListenerTransponder);

				final KontextmenueTransponder menueTransponder = new KontextmenueTransponder(launcher,this);
				menueTransponder.setEMPSModulAbbildId(getTreeTransponder().getEMPSModulAbbildId());
				this.treeTransponder.getJEMPSTree().setKontextmenue(menueTransponder);

				// Only the person tree is wrapped in a scroll pane. The other two trees are added
				// to their tabs directly.
				scrollPaneTreePersonen =new JMABScrollPane(launcher);
				scrollPaneTreePersonen.setEMPSModulAbbildId(getTreePersonen().getEMPSModulAbbildId());
				scrollPaneTreePersonen.setViewportView(getTreePersonen());
				tabNavigation.addTab(dict.translate("Personen"), graphic.getIconsForPerson().getPerson(), scrollPaneTreePersonen, dict.translate("Personen mit Zeiterfassungsmerkmalen"));
				this.treePersonen.getJEMPSTree().addTreeSelectionListener(treeSelectionListenerPersonen);

				final ContextMenuTreePersonen menuePersonen = new ContextMenuTreePersonen(launcher,this);
				menuePersonen.setEMPSModulAbbildId(getTreePersonen().getEMPSModulAbbildId());
				this.treePersonen.getJEMPSTree().setKontextmenue(menuePersonen);

				// On a tab switch, the listeners of the newly shown tree receive an event carrying
				// that tree's current selection path, so the right side follows the visible tree.
				// If the tree has no selection, the listeners show the start panel.
				tabNavigation.addChangeListener(new ChangeListener(){
					@Override
					public void stateChanged(final ChangeEvent e) {
						// A tab component implementing HasJtree gives its tree directly. The
						// persons tab is a JMABScrollPane, so its tree is taken from
						// getTreePersonen() in the second branch.
						if (tabNavigation.getSelectedComponent() instanceof HasJtree){
							final HasJtree hasJtree = (HasJtree)tabNavigation.getSelectedComponent();
							final JEMPSTree tree = hasJtree.getJEMPSTree();
							for (final TreeSelectionListener l:tree.getJEMPSTreeSelectionListeners()){
								// The old lead path is null and the new lead path is the current
								// selection. The listeners read only getNewLeadSelectionPath, so
								// this replays the current selection.
								l.valueChanged(new TreeSelectionEvent(tree,tree.getSelectionPath(),false,null,tree.getSelectionPath()));
							}
						}else if (tabNavigation.getSelectedComponent() instanceof JMABScrollPane){
							final JEMPSTree tree = getTreePersonen().getJEMPSTree();
							for (final TreeSelectionListener l:tree.getJEMPSTreeSelectionListeners()){
								l.valueChanged(new TreeSelectionEvent(tree,tree.getSelectionPath(),false,null,tree.getSelectionPath()));
							}
						}


					}
				});
			}
			return tabNavigation;
		}

	/**
	 * Liefert den Baum der Terminals
	 */
	private JTreeLocation getTreeTerminals(){
			if (treeTerminals == null) {
				this.treeTerminals = new JTreeLocation(this,launcher);
				// This id is also copied to the terminal context menu in getTabNavigation.
				this.treeTerminals.setEMPSModulAbbildId("M_TTE.D_Terminals");
			}
			return this.treeTerminals;
		};

	/**
	 * Liefert den Baum der Transponder
	 */
	private JTreeTransponder getTreeTransponder(){
			if (treeTransponder == null) {
				treeTransponder = new JTreeTransponder(this,launcher);
				treeTransponder.setEMPSModulAbbildId("M_TTE.D_Transponder");
			}
			return treeTransponder;
		}

	/**
	 * Liefert den Baum der Personen mit Zeiterfassungsmerkmalen
	 */
	private JTreeOrga getTreePersonen(){
			if (treePersonen == null) {
				// The tree model comes from the data server's getTreeModelZeiterfassungsmerkmale.
				// The tree is built once, on first access.
				final SimpleTreeModel modelA2Z = launcher.getDataserver().getTreeModelZeiterfassungsmerkmale();
				treePersonen = new JTreeOrga(Tte.class, this, launcher, modelA2Z, false, "zeiterfassungsmerkmale");
				treePersonen.setEMPSModulAbbildId("M_TTE.D_Personen");
			}
			return treePersonen;
		}

	/**
	 * TreeSelectionListener für den Terminal-Baum.
	 */
	TreeSelectionListener treeSelectionListenerTerminals = new TreeSelectionListener() {

		@Override
		public void valueChanged(final TreeSelectionEvent e) {
			// Handles an event only when the terminal tab is showing and the event came from that
			// tab's tree. Events arriving while another tab is shown are dropped.
			if (e.getSource()instanceof JEMPSTree){
				final JEMPSTree tree = (JEMPSTree)e.getSource();
				if (getTabNavigation().getSelectedComponent() instanceof JTreeLocation){
					final JTreeLocation treeZei = (JTreeLocation)getTabNavigation().getSelectedComponent();
					if (treeZei.getJEMPSTree()==tree){
						// The work runs after the current event has been processed, so the tree
						// has finished its own selection handling first.
						SwingUtilities.invokeLater(new Runnable() {
							@Override public void run()
							{
								Map<?, ?> userData = null;
								// A null new lead path means the selection was cleared. The final
								// else then resets selection and shows the start panel.
								if (e.getNewLeadSelectionPath() != null) {
									final TreePath treePath = e.getNewLeadSelectionPath();
									Object lastPathComponent = treePath.getLastPathComponent();
									Object linkedObject = null;
									// For a SimpleTreeNode, the node's real object wins. If it has
									// none, the LINKED_OBJECT_ID entry of its user data is loaded
									// from the data server. For example, a node with no real
									// object and a linked id of 42 shows whatever getObject(42)
									// returns.
									if (lastPathComponent instanceof SimpleTreeNode) {
										final SimpleTreeNode simpleTreeNode = (SimpleTreeNode) lastPathComponent;
										userData = simpleTreeNode.getUserData();
										if (userData != null) {
											final Long linkedObjectId = (Long) userData.get(SimpleTreeNode.KEY.LINKED_OBJECT_ID);
											if (linkedObjectId != null) {
												linkedObject = dataserver.getObject(linkedObjectId);
											}
										}

										lastPathComponent = simpleTreeNode.getRealObject();
										if (lastPathComponent == null) lastPathComponent = linkedObject;
									}

									// The cast requires the path component to be a
									// PersistentEMPSObject or null. Null fails every instanceof
									// test below and reaches the final branch.
									final PersistentEMPSObject selectedObject = (PersistentEMPSObject) lastPathComponent;

									// The branches are tested in this order and the first match
									// wins. Each branch sets selection, which the detail panes'
									// inner-tab listeners read later.
									if (selectedObject instanceof Continent) {
										final Continent continent = (Continent) selectedObject;
										selection = continent;

										getJSPContinent().setContinent(continent);
										setRightComponent(getJSPContinent());
										setTextInfo(dict.translate("Kontinent:") + " " + selection.toString());
									} else if (selectedObject instanceof Country) {
										final Country country = (Country) selectedObject;
										selection = country;

										// Countries and states have no detail pane. They show the
										// empty panel and report the name in the status line.
										setEmptySelection(country.getName());
										setTextInfo(dict.translate("Land:") + " " + selection.toString());
									} else if (selectedObject instanceof State) {
										final State state = (State) selectedObject;
										selection = state;

										setEmptySelection(state.getName());
										setTextInfo(dict.translate("Bundesland:") + " " + selection.toString());
									} else if (selectedObject instanceof Location) {
										final Location lo = (Location) selectedObject;
										selection = lo;

										// The same location panel is reused for every location,
										// filled by setLocation before it is shown.
										getJSBasis().setLocation(lo);
										setRightComponent(getJSBasis());
										setTextInfo(dict.translate("Standort:") + " " + lo.getName());
									} else if (selectedObject instanceof ZeiKonnektor) {
										// Every device branch adds the object to the history menu
										// and sets the status line. In a second deferred step it
										// passes the object only to the inner tab currently
										// selected. The other inner tabs get it from the pane's
										// change listener when the user switches to them.
										final ZeiKonnektor zeiKonnektor = (ZeiKonnektor) selectedObject;
										selection = zeiKonnektor;

										if (treePath != null) {
											getHistoryMenu().addHistoryElement(selection);

											setTextInfo(dict.translate("ZEI-Konnektor") + ": " + selection.toString());

											SwingUtilities.invokeLater(new Runnable() {
												@Override
												public void run()
												{
													// The first call here builds the pane and attaches
													// its change listener.
													final Component p = getTabbedPaneKonnektor().getSelectedComponent();
													if (p instanceof IZeiKonnektorTab) {
														final IZeiKonnektorTab panel = (IZeiKonnektorTab) p;
														panel.setKonnektor(zeiKonnektor);
													}
													setRightComponent(getTabbedPaneKonnektor());
												}
											});
										}
									} else if (selectedObject instanceof CtiKonnektor) {
										final CtiKonnektor konnektor = (CtiKonnektor) selectedObject;
										selection = konnektor;

										if (treePath != null) {
											getHistoryMenu().addHistoryElement(selection);

											setTextInfo(dict.translate("CTI-Konnektor") + ": " + selection.toString());

											SwingUtilities.invokeLater(new Runnable() {
												@Override
												public void run()
												{
													final Component p = getTabbedPaneCtiKonnektor().getSelectedComponent();
													if (p instanceof IZeiKonnektorTab) {
														final IZeiKonnektorTab panel = (IZeiKonnektorTab) p;
														panel.setKonnektor(konnektor);
													} else if (p instanceof TabCtiKonnektorEinstellungen) {
														final TabCtiKonnektorEinstellungen tabCtiKonnektorEinstellungen = (TabCtiKonnektorEinstellungen) p;
														tabCtiKonnektorEinstellungen.setKonnektor(konnektor);
													}
													setRightComponent(getTabbedPaneCtiKonnektor());
												}
											});
										}
									} else if (selectedObject instanceof GroupwareKonnektor) {
										final GroupwareKonnektor konnektor = (GroupwareKonnektor) selectedObject;
										selection = konnektor;

										if (treePath != null) {
											getHistoryMenu().addHistoryElement(selection);

											setTextInfo(dict.translate("Groupware-Konnektor:") + " " + selection.toString());

											SwingUtilities.invokeLater(new Runnable() {
												@Override
												public void run()
												{
													final Component p = getTabbedPaneGWKonnektor().getSelectedComponent();
													if (p instanceof IZeiKonnektorTab) {
														final IZeiKonnektorTab panel = (IZeiKonnektorTab) p;
														panel.setKonnektor(konnektor);
													} else if (p instanceof TabGWKonnektorEinstellungen) {
														final TabGWKonnektorEinstellungen tabGWKonnektorEinstellungen = (TabGWKonnektorEinstellungen) p;
														tabGWKonnektorEinstellungen.setKonnektor(konnektor);
													}
													setRightComponent(getTabbedPaneGWKonnektor());
												}
											});
										}
									} else if (selectedObject instanceof BdeKonnektor) {
										final BdeKonnektor konnektor = (BdeKonnektor) selectedObject;
										selection = konnektor;

										if (treePath != null) {
											getHistoryMenu().addHistoryElement(selection);

											setTextInfo(dict.translate("BDE-Konnektor:") + " " + selection.toString());

											SwingUtilities.invokeLater(new Runnable() {
												@Override
												public void run()
												{
													// The BDE connector pane has just the Allgemein tab,
													// so only that tab can receive the connector.
													final Component p = getTabbedPaneBDEKonnektor().getSelectedComponent();
													if (p instanceof IZeiKonnektorTab) {
														final IZeiKonnektorTab panel = (IZeiKonnektorTab) p;
														panel.setKonnektor(konnektor);
													}
													setRightComponent(getTabbedPaneBDEKonnektor());
												}
											});
										}
									} else if (selectedObject instanceof DatafoxGeraet) {
										final DatafoxGeraet datafoxGeraet = (DatafoxGeraet) selectedObject;
										selection = datafoxGeraet;

										if (treePath != null) {
											getHistoryMenu().addHistoryElement(selection);

											setTextInfo(dict.translate("BDE-Gerät:") + " " + selection.toString());

											SwingUtilities.invokeLater(new Runnable() {
												@Override
												public void run()
												{
													final Component p = getTabbedPaneBDEGeraet().getSelectedComponent();
													// Data devices are passed through IBDEGeraetTab, not
													// through the connector interface.
													if (p instanceof IBDEGeraetTab) {
														final IBDEGeraetTab panel = (IBDEGeraetTab) p;
														panel.setBDEGeraet(datafoxGeraet);
													}
													setRightComponent(getTabbedPaneBDEGeraet());
												}
											});
										}
									} else if (selectedObject instanceof Steuereinheit) {
										final Steuereinheit steuereinheit = (Steuereinheit) selectedObject;
										selection = steuereinheit;

										if (treePath != null) {
											getHistoryMenu().addHistoryElement(selection);

											setTextInfo(dict.translate("Steuereinheit:") + " " + selection.toString());

											SwingUtilities.invokeLater(new Runnable() {
												@Override
												public void run()
												{
													final Component p = getTabbedPaneSteuereinheit().getSelectedComponent();
													// Control units go to whichever of the three
													// Steuereinheit tabs is selected, if it implements
													// ISteuereinheitTab.
													if (p instanceof ISteuereinheitTab) {
														final ISteuereinheitTab steuereinheitTab = (ISteuereinheitTab) p;
														steuereinheitTab.setSteuereinheit(steuereinheit);
													}
													setRightComponent(getTabbedPaneSteuereinheit());
												}
											});
										}
									} else if (selectedObject instanceof Terminal) {
										final Terminal terminal = (Terminal) selectedObject;
										selection = terminal;

										if (treePath != null) {
											getHistoryMenu().addHistoryElement(selection);

											setTextInfo(dict.translate("Terminal:") + " " + selection.toString());

											SwingUtilities.invokeLater(new Runnable() {
												@Override
												public void run()
												{
													final Component p = getTabbedPaneTerminal().getSelectedComponent();
													// Terminals go to the selected terminal tab through
													// ITerminalTab.
													if (p instanceof ITerminalTab) {
														final ITerminalTab panel = (ITerminalTab) p;
														panel.setTerminal(terminal);
													}
													setRightComponent(getTabbedPaneTerminal());
												}
											});
										}
									} else
									{
										// A node with no object but with a text entry in its user
										// data shows that text, translated, in the status line.
										// Any other node leaves the status line as it was and only
										// shows the empty panel.
										if (selectedObject == null && userData != null && userData.containsKey("text"))
										{
											selection = null;

											setEmptySelection(userData);
											setTextInfo(dict.translate((String)userData.get("text")));

										} else {
											selection = null;
											setEmptySelection(userData);
										}
									}
								} else {
									// Cleared selection: selection is reset to null and the right
									// side returns to the module start panel.
									selection = null;
									setRightComponent(getRightStart());
								}
							}
						});
					}
				}
			}

		}
	};

	/**
	 * TreeSelectionListener für den Transponderbaum.
	 */
	TreeSelectionListener treeSelectionListenerTransponder = new TreeSelectionListener() {

		@Override
		public void valueChanged(final TreeSelectionEvent e) {
			if (e.getSource() instanceof JEMPSTree) {
				final JEMPSTree tree = (JEMPSTree) e.getSource();
				// Acts only while the transponder tab is visible and the event came from that
				// tab's tree.
				if (getTabNavigation().getSelectedComponent() instanceof JTreeTransponder) {
					final JTreeTransponder jTreeTransponder = (JTreeTransponder) getTabNavigation()
							.getSelectedComponent();
					if (jTreeTransponder.getJEMPSTree() == tree) {
						SwingUtilities.invokeLater(new Runnable() {
							@Override public void run()
							{
								Object userData = null;
								if (e.getNewLeadSelectionPath() != null) {
									final TreePath treePath = e.getNewLeadSelectionPath();
									Object selectedObject = treePath.getLastPathComponent();

									// Unlike the terminal listener, this uses only the node's real
									// object and resolves no linked id.
									if (selectedObject instanceof SimpleTreeNode) {
										final SimpleTreeNode simpleTreeNode = (SimpleTreeNode) selectedObject;
										userData = simpleTreeNode.getUserData();
										selectedObject = simpleTreeNode.getRealObject();
									}

									// Transponders are not added to the history menu in this
									// listener, unlike terminal devices and persons.
									if (selectedObject instanceof Transponder) {
										final Transponder transponder = (Transponder) selectedObject;
										selection = transponder;

										if (treePath != null) {
											setTextInfo(dict.translate("Transponder:") + " " + selection.toString());

											SwingUtilities.invokeLater(new Runnable() {
												@Override
												public void run()
												{
													// The shared TabTransponder is filled before it is
													// placed on the right, so it shows the new
													// transponder as it appears.
													getTabTransponder().setTransponder(transponder);
													setRightComponent(getTabTransponder());
												}
											});
										}
									} else if (selectedObject instanceof TransponderTyp) {
										final TransponderTyp transponderTyp = (TransponderTyp) selectedObject;

										setTextInfo(dict.translate("Transpondertyp") + ": " + transponderTyp.toString());
										selection = null;
										setEmptySelection(userData);
									} else if (selectedObject instanceof ATerminalHersteller) {
										final ATerminalHersteller terminalHersteller = (ATerminalHersteller) selectedObject;

										setTextInfo(dict.translate("Hersteller") + ": " + terminalHersteller.toString());
										selection = null;
										setEmptySelection(userData);
									} else
									{
										selection = null;
										setEmptySelection(userData);
									}
								} else {
									selection = null;
									setRightComponent(getRightStart());
								}
							}
						});
					}
				}
			}
		}
	};

	/**
	 * TreeSelectionListener für den Baum der Personen.
	 */
	TreeSelectionListener treeSelectionListenerPersonen = new TreeSelectionListener() {

		@Override
		public void valueChanged(final TreeSelectionEvent e) {
			if (e.getSource() instanceof JEMPSTree) {
				final JEMPSTree tree = (JEMPSTree) e.getSource();
				// The persons tab is the only tab whose component is a JMABScrollPane. Together
				// with the identity test against the person tree, this admits events only while
				// that tab is showing.
				if (!(getTabNavigation().getSelectedComponent() instanceof JTreeLocation)
						&& !(getTabNavigation().getSelectedComponent() instanceof JTreeTransponder)
						&& getTabNavigation().getSelectedComponent() instanceof JMABScrollPane
						&& getTreePersonen().getJEMPSTree() == tree) {
						SwingUtilities.invokeLater(new Runnable() {
							@Override public void run()
							{
								Object userData = null;
								if (e.getNewLeadSelectionPath() != null) {
									final TreePath treePath = e.getNewLeadSelectionPath();
									Object selectedObject = treePath.getLastPathComponent();

									if (selectedObject instanceof SimpleTreeNode) {
										final SimpleTreeNode simpleTreeNode = (SimpleTreeNode) selectedObject;
										userData = simpleTreeNode.getUserData();
										selectedObject = simpleTreeNode.getRealObject();
									}

									if (selectedObject instanceof Person) {
										final Person person = (Person) selectedObject;
										selection = person;

										if (treePath != null) {
											getHistoryMenu().addHistoryElement(selection);

											setTextInfo(dict.translate("Person:") + " " + selection.toString());

											SwingUtilities.invokeLater(new Runnable() {
												@Override
												public void run()
												{
													// A person opens the TabPerson panel from
													// getTabFingerprint, filled before it is placed on
													// the right.
													getTabFingerprint().setPerson(person);
													setRightComponent(getTabFingerprint());
												}
											});
										}
									} else
									{
										// Any non-person node clears the status line with an empty
										// string and shows the empty panel.
										selection = null;

										setEmptySelection(userData);
										setTextInfo("");
									}
								} else {
									selection = null;
									setRightComponent(getRightStart());
								}
							}
						});
				}
			}
		}
	};

	/**
	 * Right-side panels are created lazily. Each getter builds its panel once and returns the same
	 * instance afterwards, so all selections of one kind share one panel.
	 */
	private TabLeereAnzeige jPAnzeige;
	private TabContinent jSPContinent;
	private TabLocationBasis jTabLocation;
	private TabSteuereinheitAllgemein tabSteuereinheitAllgemein;
	private TabSteuereinheitAlarme tabSteuereinheitAlarme;
	private TabSteuereinheitVerbindung tabSteuereinheitVerbindung;
	private TabTerminalAllgemein tabTerminalAllgemein;
	private TabTerminalVerbindung tabTerminalVerbindung;
	private TabTransponder tabTransponder;
	private TabPerson tabFingerprint;
	private JxTabbedPane tabbedPaneTerminal;
	private JxTabbedPane tabbedPaneKonnektor;
	private JxTabbedPane tabbedPaneSteuereinheit;
	/**
	 * Built through the toolbar during initialize(). close() and every history-adding branch rely
	 * on it being present.
	 */
	private JxHistoryMenu2 historymenu;
	private JxTabbedPane tabbedPaneCtiKonnektor;
	private JxTabbedPane tabbedPaneGWKonnektor;
	private JxTabbedPane tabbedPaneBDEKonnektor;
	private JxTabbedPane tabbedPaneBDEGeraet;

	/**
	 * Setzt die Leere Anzeige.
	 */
	public void setEmptySelection(final Object string) {
		// One TabLeereAnzeige instance serves every empty case and is built on first use.
		TabLeereAnzeige jPanel = getJPAnzeige();
		jPanel.setTitel(null);
		setRightComponent(jPanel);
	}

	public void setRightComponent(final Component component) {
		jSplitPane.setRightComponent(component);
		// Reapplies the current divider location after the component swap, so the divider stays
		// where it was.
		jSplitPane.setDividerLocation(jSplitPane.getDividerLocation());
	}

	/**
	 * Gibt die leere Anzeige zurück.
	 *
	 * @return die leere Anzeige
	 */
	private TabLeereAnzeige getJPAnzeige() {
		if (jPAnzeige == null) {
			jPAnzeige = new TabLeereAnzeige(this, launcher);
		}
		return jPAnzeige;
	}

	/**
	 * Gibt das Tabbed Pane Konnektor zurück.
	 *
	 * @return das tabbed Pane Konnektor.
	 */
	private JxTabbedPane getTabbedPaneKonnektor() {
		// Built once. The pane and both of its tabs carry the terminal-area ModulAbbild id.
		if (tabbedPaneKonnektor == null) {
			this.tabbedPaneKonnektor = new JxTabbedPane(launcher);
			tabbedPaneKonnektor.setEMPSModulAbbildId("M_TTE.D_Terminals");
			final TabKonnektorAllgemein tabKonnektorAllgemein = new TabKonnektorAllgemein(this, launcher);
			tabKonnektorAllgemein.setEMPSModulAbbildId("M_TTE.D_Terminals");
			final TabKonnektorAlarme tabKonnektorAlarme = new TabKonnektorAlarme(this, launcher);
			tabKonnektorAlarme.setEMPSModulAbbildId("M_TTE.D_Terminals");

			this.tabbedPaneKonnektor.addTab(dict.translate("Allgemein"), tabKonnektorAllgemein);
			this.tabbedPaneKonnektor.addTab(dict.translate("Alarme"), tabKonnektorAlarme);

			// When the user switches inner tabs, the newly shown tab gets the current selection,
			// but only while that selection is a ZeiKonnektor. Otherwise the tab keeps whatever it
			// held.
			this.tabbedPaneKonnektor.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(final ChangeEvent e) {
					final Component p = tabbedPaneKonnektor.getSelectedComponent();
					if (selection instanceof ZeiKonnektor) {
						if (p instanceof IZeiKonnektorTab) {
							final IZeiKonnektorTab panel = (IZeiKonnektorTab) p;
							panel.setKonnektor((KonnektorInterface) selection);
						}
					}
				}
			});
		}
		return tabbedPaneKonnektor;
	}

	private JxTabbedPane getTabbedPaneCtiKonnektor() {
		if (tabbedPaneCtiKonnektor == null) {
			this.tabbedPaneCtiKonnektor = new JxTabbedPane(launcher);
			tabbedPaneCtiKonnektor.setEMPSModulAbbildId("M_TTE.D_Terminals");

			final TabKonnektorAllgemein tabKonnektorAllgemein = new TabKonnektorAllgemein(this, launcher);
			tabKonnektorAllgemein.setEMPSModulAbbildId("M_TTE.D_Terminals");
			final TabKonnektorAlarme tabKonnektorAlarme = new TabKonnektorAlarme(this, launcher);
			tabKonnektorAlarme.setEMPSModulAbbildId("M_TTE.D_Terminals");
			final TabCtiKonnektorEinstellungen tabCtiKonnektorEinstellungen = new TabCtiKonnektorEinstellungen(this, launcher);
			tabCtiKonnektorEinstellungen.setEMPSModulAbbildId("M_TTE.D_Terminals");

			this.tabbedPaneCtiKonnektor.addTab(dict.translate("Allgemein"), tabKonnektorAllgemein);
			this.tabbedPaneCtiKonnektor.addTab(dict.translate("Alarme"), tabKonnektorAlarme);
			this.tabbedPaneCtiKonnektor.addTab(dict.translate("Einstellungen"), tabCtiKonnektorEinstellungen);

			this.tabbedPaneCtiKonnektor.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(final ChangeEvent e) {
					final Component p = tabbedPaneCtiKonnektor.getSelectedComponent();
					// The instanceof guard on selection keeps both casts below valid, even when
					// this pane is not shown and selection holds another type.
					if (selection instanceof CtiKonnektor) {
						if (p instanceof IZeiKonnektorTab) {
							final IZeiKonnektorTab panel = (IZeiKonnektorTab) p;
							panel.setKonnektor((KonnektorInterface) selection);
						} else if (p instanceof TabCtiKonnektorEinstellungen) {
							final TabCtiKonnektorEinstellungen einstellungen = (TabCtiKonnektorEinstellungen) p;
							// Settings are reached only for a tab that is not an IZeiKonnektorTab,
							// matching the order used in the terminal listener.
							einstellungen.setKonnektor((CtiKonnektor) selection);
						}
					}
				}
			});
		}
		return tabbedPaneCtiKonnektor;
	}

	private JxTabbedPane getTabbedPaneGWKonnektor() {
		if (tabbedPaneGWKonnektor == null) {
			this.tabbedPaneGWKonnektor = new JxTabbedPane(launcher);
			tabbedPaneGWKonnektor.setEMPSModulAbbildId("M_TTE.D_Terminals");

			final TabKonnektorAllgemein tabKonnektorAllgemein = new TabKonnektorAllgemein(this, launcher);
			tabKonnektorAllgemein.setEMPSModulAbbildId("M_TTE.D_Terminals");
			final TabKonnektorAlarme tabKonnektorAlarme = new TabKonnektorAlarme(this, launcher);
			tabKonnektorAlarme.setEMPSModulAbbildId("M_TTE.D_Terminals");
			final TabGWKonnektorEinstellungen tabGWKonnektorEinstellungen = new TabGWKonnektorEinstellungen(this, launcher);
			tabGWKonnektorEinstellungen.setEMPSModulAbbildId("M_TTE.D_Terminals");

			this.tabbedPaneGWKonnektor.addTab(dict.translate("Allgemein"), tabKonnektorAllgemein);
			this.tabbedPaneGWKonnektor.addTab(dict.translate("Alarme"), tabKonnektorAlarme);
			this.tabbedPaneGWKonnektor.addTab(dict.translate("Einstellungen"), tabGWKonnektorEinstellungen);

			this.tabbedPaneGWKonnektor.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(final ChangeEvent e) {
					final Component p = tabbedPaneGWKonnektor.getSelectedComponent();
					if (selection instanceof GroupwareKonnektor) {
						if (p instanceof IZeiKonnektorTab) {
							final IZeiKonnektorTab panel = (IZeiKonnektorTab) p;
							panel.setKonnektor((KonnektorInterface) selection);
						} else if (p instanceof TabGWKonnektorEinstellungen) {
							final TabGWKonnektorEinstellungen einstellungen = (TabGWKonnektorEinstellungen) p;
							// Same guard and order as the CTI pane, with the groupware settings
							// tab in place of the CTI one.
							einstellungen.setKonnektor((GroupwareKonnektor) selection);
						}
					}
				}
			});
		}
		return tabbedPaneGWKonnektor;
	}

	private JxTabbedPane getTabbedPaneBDEKonnektor() {
		if (tabbedPaneBDEKonnektor == null) {
			this.tabbedPaneBDEKonnektor = new JxTabbedPane(launcher);
			tabbedPaneBDEKonnektor.setEMPSModulAbbildId("M_TTE.D_Terminals");

			final TabKonnektorAllgemein tabKonnektorAllgemein = new TabKonnektorAllgemein(this, launcher);
			tabKonnektorAllgemein.setEMPSModulAbbildId("M_TTE.D_Terminals");

			this.tabbedPaneBDEKonnektor.addTab(dict.translate("Allgemein"), tabKonnektorAllgemein);

			this.tabbedPaneBDEKonnektor.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(final ChangeEvent e) {
					final Component p = tabbedPaneBDEKonnektor.getSelectedComponent();
					// Only a BdeKonnektor selection is passed on, and only to a tab implementing
					// IZeiKonnektorTab.
					if (selection instanceof BdeKonnektor)
						if (p instanceof IZeiKonnektorTab) {
							final IZeiKonnektorTab panel = (IZeiKonnektorTab) p;
							panel.setKonnektor((KonnektorInterface) selection);
						}
				}
			});
		}
		return tabbedPaneBDEKonnektor;
	}

	private JxTabbedPane getTabbedPaneBDEGeraet() {
		if (tabbedPaneBDEGeraet == null) {
			this.tabbedPaneBDEGeraet = new JxTabbedPane(launcher);
			final TabBDEGeraetBasis tabBDEGeraetBasis = new TabBDEGeraetBasis(this, launcher);
			final TabBDEGeraetEinstellungen tabBDEGeraetEinstellungen = new TabBDEGeraetEinstellungen(this, launcher);
			this.tabbedPaneBDEGeraet.addTab(dict.translate("Allgemein"), tabBDEGeraetBasis);
			this.tabbedPaneBDEGeraet.addTab(dict.translate("Einstellungen"), tabBDEGeraetEinstellungen);

			this.tabbedPaneBDEGeraet.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(final ChangeEvent e) {
					final Component p = tabbedPaneBDEGeraet.getSelectedComponent();
					// Only a DatafoxGeraet selection reaches the BDE device tabs, through
					// IBDEGeraetTab.
					if (selection instanceof DatafoxGeraet)
						if (p instanceof IBDEGeraetTab) {
							final IBDEGeraetTab panel = (IBDEGeraetTab) p;
							panel.setBDEGeraet((DatafoxGeraet) selection);
						}
				}
			});
		}
		return tabbedPaneBDEGeraet;
	}

	/**
	 * Gibt den Tab des Kontinents zurück.
	 *
	 * @return der Tab des Kontinents
	 */
	public TabContinent getJSPContinent() {
		if (jSPContinent == null) {
			jSPContinent = new TabContinent(this, launcher);
		}
		return jSPContinent;
	}

	/**
	 * Gibt das JSBasis zurück.
	 *
	 * @return das JSBasis
	 */
	protected TabLocationBasis getJSBasis() {
		if (jTabLocation == null) {
			jTabLocation = new TabLocationBasis(this, launcher);
			// Fields are disabled once, at creation. The terminal listener then fills this same
			// panel with every location it shows.
			jTabLocation.setEnabledFields(false);
		}
		return jTabLocation;
	}

	/**
	 * Gibt das TabSteuereinheitAllgemein zurück.
	 *
	 * @return das TabSteuereinheitAllgemein
	 */
	private TabSteuereinheitAllgemein getTabSteuereinheitAllgemein()
	{
		if (tabSteuereinheitAllgemein == null) {
			tabSteuereinheitAllgemein = new TabSteuereinheitAllgemein(this, launcher);
		}
		return tabSteuereinheitAllgemein;
	}
	/**
	 * Gibt das TabTerminalAllgemein zurück.
	 *
	 * @return das TabTerminalAllgemein
	 */
	private TabTerminalAllgemein getTabTerminalAllgemein()
	{
		if (tabTerminalAllgemein == null) {
			tabTerminalAllgemein = new TabTerminalAllgemein(this, launcher);
		}
		return tabTerminalAllgemein;
	}

	private TabSteuereinheitAlarme getTabSteuereinheitAlarme() {
		if (tabSteuereinheitAlarme == null) {
			tabSteuereinheitAlarme = new TabSteuereinheitAlarme(this, launcher);
		}
		return tabSteuereinheitAlarme;
	}

	private TabSteuereinheitVerbindung getTabSteuereinheitVerbindung() {
		if (tabSteuereinheitVerbindung == null) {
			tabSteuereinheitVerbindung = new TabSteuereinheitVerbindung(this, launcher);
		}
		return tabSteuereinheitVerbindung;
	}

	/**
	 * Gibt das Tabbed Pane Steuereinheit zurück.
	 *
	 * @return das tabbed Pane Steuereinheit
	 */
	private JxTabbedPane getTabbedPaneSteuereinheit() {
		if (tabbedPaneSteuereinheit == null) {
			this.tabbedPaneSteuereinheit = new JxTabbedPane(launcher);
			tabbedPaneSteuereinheit.setEMPSModulAbbildId("M_TTE.D_Terminals");
			// Each tab getter is called twice, once for the id and once for addTab. It returns the
			// same instance both times, so a single tab object gets both.
			this.getTabSteuereinheitAllgemein().setEMPSModulAbbildId("M_TTE.D_Terminals");
			this.getTabSteuereinheitVerbindung().setEMPSModulAbbildId("M_TTE.D_Terminals");
			this.getTabSteuereinheitAlarme().setEMPSModulAbbildId("M_TTE.D_Terminals");
			this.tabbedPaneSteuereinheit.addTab(dict.translate("Allgemein"), this.getTabSteuereinheitAllgemein());
			this.tabbedPaneSteuereinheit.addTab(dict.translate("Verbindung"), this.getTabSteuereinheitVerbindung());
			this.tabbedPaneSteuereinheit.addTab(dict.translate("Alarme"), this.getTabSteuereinheitAlarme());
			this.tabbedPaneSteuereinheit.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(final ChangeEvent e) {
					final Component p = tabbedPaneSteuereinheit.getSelectedComponent();
					// Only a Steuereinheit selection is passed to the newly selected tab, and only
					// if that tab implements ISteuereinheitTab.
					if (selection instanceof Steuereinheit)
						if (p instanceof ISteuereinheitTab) {
							final ISteuereinheitTab panel = (ISteuereinheitTab) p;
							panel.setSteuereinheit((Steuereinheit) selection);
						}
				}
			});
		}
		return tabbedPaneSteuereinheit;
	}

	/**
	 * Gibt das Tabbed Pane Terminal zurück.
	 *
	 * @return das tabbed Pane Terminal
	 */
	private JxTabbedPane getTabbedPaneTerminal() {
		if (tabbedPaneTerminal == null) {
			this.tabbedPaneTerminal = new JxTabbedPane(launcher);
			tabbedPaneTerminal.setEMPSModulAbbildId("M_TTE.D_Terminals");
			this.getTabTerminalAllgemein().setEMPSModulAbbildId("M_TTE.D_Terminals");
			this.getTabTerminalVerbindung().setEMPSModulAbbildId("M_TTE.D_Terminals");
			this.tabbedPaneTerminal.addTab(dict.translate("Allgemein"), getTabTerminalAllgemein());
			this.tabbedPaneTerminal.addTab(dict.translate("Verbindung"), getTabTerminalVerbindung());
			this.tabbedPaneTerminal.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(final ChangeEvent e) {
					final Component p = tabbedPaneTerminal.getSelectedComponent();
					// Only a Terminal selection is passed to the newly selected tab, through
					// ITerminalTab.
					if (selection instanceof Terminal)
						if (p instanceof ITerminalTab) {
							final ITerminalTab panel = (ITerminalTab) p;
							panel.setTerminal((Terminal) selection);
						}
				}
			});
		}
		return tabbedPaneTerminal;
	}

	private TabTerminalVerbindung getTabTerminalVerbindung() {
		if (tabTerminalVerbindung == null) {
			tabTerminalVerbindung = new TabTerminalVerbindung(this, launcher);
		}
		return tabTerminalVerbindung;
	}

	/**
	 * Gibt das History Menu zurück.
	 *
	 * @return das history Menu
	 */
	public JxHistoryMenu2 getHistoryMenu() {
    if (this.historymenu == null) {
      // The menu is given the roots of the terminal and person trees only. Calling this getter
      // creates both trees if they do not exist yet.
      this.historymenu = new JxHistoryMenu2(getModuleName(), Arrays.asList(new SimpleTreeNode[] { getTreeTerminals().getRoot(), getTreePersonen().getRoot() }),
          launcher);
      this.historymenu.addHistoryMenuListener(new HistoryMenuListener() {
        public void historyItemSelected(final PersistentEMPSObject pers) {
          // Picking a history entry goes through historySelect, which selects the matching
          // navigation tab and then the element in its tree.
          historySelect(pers);
        }
      });
    }
		return this.historymenu;
	}

	/**
	 * Gibt das tab Transponder zurück.
	 *
	 * @return das tab Transponder
	 */
	private TabTransponder getTabTransponder() {
		if (tabTransponder == null) {
			tabTransponder = new TabTransponder(this, launcher);
			// Carries the transponder-area id, unlike the device panes, which use the
			// terminal-area id.
			tabTransponder.setEMPSModulAbbildId("M_TTE.D_Transponder");
		}
		return tabTransponder;
	}

	private TabPerson getTabFingerprint() {
		if (tabFingerprint == null) {
			// Person detail panel with the person-area id, built once and filled by the person
			// listener before it is shown.
			tabFingerprint = new TabPerson(this, launcher);
			tabFingerprint.setEMPSModulAbbildId("M_TTE.D_Personen");
		}
		return tabFingerprint;
	}
}
