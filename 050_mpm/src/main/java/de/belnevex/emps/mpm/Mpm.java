/*
 * Builds the Swing panel of the project management module: navigation trees on the left of a split
 * pane and a card-layout detail area on the right. The static create method registers visibility
 * option keys with the launcher, builds one shared instance on the first call and can jump to an
 * object named in a launcher parameter map. Tab changes in the tree area are turned into a
 * Dispatcher.Treetype and passed to the Dispatcher. The set...Ansicht methods wait for the GUI
 * build to finish, switch the right-hand card, record the selected object type and, for most
 * types, notify the registered SelectionListeners. Divider positions are read from the module
 * Properties during the build and written back in close.
 */
package de.belnevex.emps.mpm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ArbitraryProjektIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ModulLabel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.dialog.DeveloperModeDialog;
import de.belnevex.emps.base.util.LaunchModuleUtils;
import de.belnevex.emps.mpm.gui.ap.ApMain;
import de.belnevex.emps.mpm.gui.filterknoten.MpmPersoenlicherOKTabbedPane;
import de.belnevex.emps.mpm.gui.ordnungsknoten.MpmOkTabbedPane;
import de.belnevex.emps.mpm.gui.projekt.MpmIdeenTabbedPane;
import de.belnevex.emps.mpm.gui.projekt.MpmProjektTabbedPane;
import de.belnevex.emps.mpm.gui.vorlagen.MpmVorlagenTabbedPane;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.mpm.logic.MpmActionDispatcher;
import de.belnevex.emps.mpm.mpmtree.MpmTreeMaker;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.utilities.ProjektImportValidator;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.projekte.BlvPosition;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Module panel handed to the launcher through ModuleInterface; create keeps one instance in pjmgui
 * and returns that same object on every call.
 */
public class Mpm extends JPanel implements ModuleInterface
{

	private static final Logger log = LoggerFactory.getLogger(Mpm.class);

	private static final long serialVersionUID = 231975355780472753L;


	/**
	 * Kind of object currently shown on the right; written by the set...Ansicht methods and
	 * clearView and read by the is...Shown methods.
	 */
	public static enum MpmSelectedObjectType
	{
		NONE,
		AP,
		APZ,
		BLV,
		BLVPOS,
		OK,
		PRJ,
		PORTFOLIO, // Portfolio (Priv. Ordnungsknoten / Filterknoten)
		PROJEKTPORTFOLIO // Projektportfolio
	}

	/**
	 * Starts as NONE and stays there until a view method runs; setBLVAnsicht and
	 * setBlvPositionAnsicht change it without notifying the selection listeners.
	 */
	private MpmSelectedObjectType selectedObjectType = MpmSelectedObjectType.NONE;

	/**
	 * Shared instance built on the first create call; the launcher and properties given on that
	 * call stay in use for all later calls.
	 */
	private static Mpm pjmgui;
	/**
	 * Left component is the tree tab pane; the right component is first the wait panel and then,
	 * once the detail panes exist, the card panel from getInfoPanel.
	 */
	public JSplitPane jSplitPane = null;
	private JPanel rightPanel = null;
	private JMenuBar jMenuBar = null;

	private JScrollPane operativScrollpane = null;
	private JScrollPane archivScrollPane = null;
	/**
	 * Created in the constructor before initialize, because the menu bar, the tree tab pane and
	 * the detail panes all call into it.
	 */
	private Dispatcher dispatcher = null;
	private final LauncherInterface launcher;
	protected MeisGraphic graphic;
	protected Translator translator;
	protected DataServer dataServer;
	private final MpmTreeMaker treeMaker;
	private MpmProjektTabbedPane projectTabbedPane = null;

	/**
	 * Module properties from the launcher; holds the divider positions read during the GUI build
	 * and stored again in close.
	 */
	public Properties props;

	private ApMain apMainPane;
	private MpmOkTabbedPane okTabbedPane;
	private MpmPersoenlicherOKTabbedPane pkTabbedPane;
	/**
	 * Card layout of rightPanel; cards are keyed by the names used in getInfoPanel, and each view
	 * method switches cards by one of those keys.
	 */
	private CardLayout cl;
	private JPanel cleanPanel;
	/**
	 * Set to true only as the last step of the GUI build in initialize; each view method except
	 * setApzAnsicht with a null input waits for it before touching the detail panes.
	 */
	private boolean guiReady = false;

	/**
	 * Created lazily; read and change it only through getSelectionListeners so it is never null.
	 */
	private LinkedList<SelectionListener> selectionlisteners;


	//Scrollpanes für Module
	private JScrollPane vorlagenScrollPane;
	protected MpmVorlagenTabbedPane vorlagenTabbedPane;
	protected MpmIdeenTabbedPane ideenTabbedPane;



	/**
	 * One-shot flag read by setApAnsicht, which opens the notes tab when it is set and clears it
	 * afterwards in either case.
	 */
	private boolean selectNotizTab = false;

	/**
	 * Orders the module menu items by their text; built together with moduleMenus on the first
	 * getMenuItems call.
	 */
	private Comparator<JMenuItem> menuNameComparator;


	private JScrollPane filterknotenScrollPane;
	private JScrollPane ideenScrollpane;
	private JScrollPane pfmScrollpane;


	private JTabbedPane operativTabbedPane;
	private JTabbedPane treesTabbedPane;
	private JTabbedPane strategischTabbedPane;
	private JScrollPane ideenArchivScrollpane;
	private JScrollPane pfmArchivScrollpane;
	private JScrollPane pfmVorlagenScrollPane;

	/**
	 * Registers each visibility option key with its module image path on every call, then builds
	 * the panel on the first call using the launcher properties for the module key PJE. With a
	 * non-null map the panel then navigates to the object the map names; the same instance is
	 * returned in all cases.
	 */
	public static ModuleInterface create(LauncherInterface launcher, Map<Integer, Object> map)
	{
	    launcher.setVisibilityOption("$ModulA", "M_PJM");
	    launcher.setVisibilityOption("$ModulZ", "M_PJM");
	    launcher.setVisibilityOption("$OkBasis", "M_PJM.L_OrdnungsKnoten.L_Basis");
	    launcher.setVisibilityOption("$OmWb", "M_PJM.F_Ordnungsknoten.L_Basis.D_Wertebereich");
	    launcher.setVisibilityOption("$PlanbarAPZ", "M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.L_ApZuordnungen.D_ZuordnungenDetail");
	    launcher.setVisibilityOption("$NichtPlanbarApBasis", "M_PJM.L_Arbeitspakete.L_NichtPlanbareDL-AP.L_Basis");
	    launcher.setVisibilityOption("$ApWvBasis", "M_PJM.L_Arbeitspakete.L_ApWv.L_Basis");
	    launcher.setVisibilityOption("$ApBlvBasis", "M_PJM.L_Arbeitspakete.L_ApBlv.L_Basis");
	    launcher.setVisibilityOption("$NichtPlanbarApFunktionen", "M_PJM.F_Arbeitspakete");
	    launcher.setVisibilityOption("$NichtPlanbarApZuordnungenFunktionen", "M_PJM.F_Arbeitspakete.F_Zuordnungen");
	    launcher.setVisibilityOption("$ProjektBasis", "L_Projekt.L_Basis");
	    launcher.setVisibilityOption("$ProjektKstBasis", "L_Projekt.L_BasisKostenstellen");
	    launcher.setVisibilityOption("$ProjektKosten", "L_Projekt.L_Kosten");
	    launcher.setVisibilityOption("$ProjektDlUebersicht", "M_PJM.L_Projekt.L_DlUebersicht");
	    launcher.setVisibilityOption("$Bestellungen", "M_PJM.L_Projekt.L_Bestellungen");
	    launcher.setVisibilityOption("$ProjektApStatistik", "M_PJM.L_Projekt.L_ApStatistik");
	    launcher.setVisibilityOption("$ProjektUeberwachung", "M_PJM.L_Projekt.L_Ueberwachung");
	    launcher.setVisibilityOption("$ProjektEinstellungen", "M_PJM.L_Projekt.L_Einstellungen");
	    launcher.setVisibilityOption("$ProjektRollen", "M_PJM.L_Projekt.L_Rollen");
	    launcher.setVisibilityOption("$FgPanel", "M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_IstDaten");
	    launcher.setVisibilityOption("$AdressPanelCompany_X", "M_PJM.L_Projekt.L_Basis.D_Adressen");
	    launcher.setVisibilityOption("$TabNotizen_X", "M_PJM.L_Projekt.L_Notizen");
	    launcher.setVisibilityOption("$AuftragUebersichtPanel", "M_PJM.L_Projekt.L_Basis.D_Auftrag");
	    launcher.setVisibilityOption("$SelectInOrga", "M_OGM");

	    launcher.setVisibilityOption("$NeuEditPortfolioknoten", "M_PJM.F_Portfolioknoten.A_Neu");

	    launcher.setVisibilityOption("$ProjektBeschrUndAuftragsListPanel", "M_PJM.L_Projekt.L_Basis.L_BeschrAuftrag");

	    launcher.setVisibilityOption("$ProjektideeBasis", "M_PJM");
	    launcher.setVisibilityOption("$PortfolioprojektBasis", "M_PJM");
	    launcher.setVisibilityOption("$OrdnungsknotenBasis", "M_PJM");
	    launcher.setVisibilityOption("$OrdnungsknotenPortfolioprojekte", "M_PJM");
	    launcher.setVisibilityOption("$OrdnungsknotenProjektIdeen", "M_PJM");

	    launcher.setVisibilityOption("$PortfolioprojektKalkulation", "M_PJM");

		// Only this first construction uses the arguments; later calls with another launcher still
		// get the panel bound to the first one.
		if (pjmgui == null)
			pjmgui = new Mpm(launcher, launcher.getPropertiesForModule("PJE"));

		// A null map returns the module without any navigation.
		if (map != null) {
			pjmgui.gotoTreeElement(map);
		}

		return pjmgui;
	}

	@SuppressWarnings("boxing")
	private void gotoTreeElement(Map<Integer, Object> map)
	{
		HashMap<LaunchModuleUtils.ParamObject, Object> convertedParamMap = LaunchModuleUtils.convertParamMap(map);
		PersistentEMPSObject obj = (PersistentEMPSObject) convertedParamMap.get(LaunchModuleUtils.ParamObject.PERSISTENTEMPSOBJECT);
		ModuleInterface.TabKey tabKey = (ModuleInterface.TabKey) convertedParamMap.get(LaunchModuleUtils.ParamObject.JUMP_TO_TAB);
		if (obj != null)
		{
			// Read up front but applied only after showElementInTree and the document selection
			// have run.
			final Aktivitaet aktivitaet = (Aktivitaet) convertedParamMap.get(LaunchModuleUtils.ParamObject.AKTIVITAET);
			dispatcher.showElementInTree(obj, tabKey);

			Dokument dokument = (Dokument) convertedParamMap.get(LaunchModuleUtils.ParamObject.DOKUMENT);
			if (dokument != null)
			{
				projectTabbedPane.selectDocument(dokument);
			}
			if (aktivitaet != null)
			{
				projectTabbedPane.selectAktivitaet(aktivitaet);

			}
		}
	}

	/**
	 * The order is fixed: the dispatcher is built and initialised first, then the tree maker, then
	 * the GUI, because initialize and the tree tab pane call into both.
	 */
	private Mpm(LauncherInterface launcher, Properties pro)
	{
		super();
		this.launcher = launcher;
		this.props = pro;
		this.graphic = launcher.getGraphic();
		this.translator = launcher.getTranslator();
		this.dataServer = launcher.getDataserver();

		this.dispatcher = new Dispatcher(this, launcher, translator, dataServer, graphic);
		this.launcher.setStatusText("DEBUG: ini dispatcher");
		this.dispatcher.initDispatcher();

		this.treeMaker = new MpmTreeMaker();

		initialize();
		setMinimumSize (new Dimension (300, 100 ));
	}

	/**
	 * Places the split pane in the centre and the dispatcher's menu bar at the top, then builds
	 * the detail panes. The builder Thread object is invoked through run(), so its body executes
	 * on the calling thread and has finished, with guiReady set, before initialize returns.
	 */
	private void initialize()
	{
		setLayout(new BorderLayout());
		this.add(getJSplitPane(), BorderLayout.CENTER);
		this.add(getModulJToolBar(), BorderLayout.NORTH);

		final Thread iniGuiThread = new Thread()
		{
			@Override
			public void run()
			{
				// Shows a wait cursor and makes the glass pane visible with an empty mouse
				// listener, so mouse input over the frame lands on the glass pane while the panes
				// are being built.
				launcher.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// Den Frame sperren, bis Gui fertig ist
				launcher.getFrame().getGlassPane().addMouseListener(new MouseAdapter(){});
				launcher.getFrame().getGlassPane().setVisible(true);

				launcher.setStatusText(tr("baue GUI f\u00fcr Portfolioknoten ..."));
				// The personal node pane gets its name here because that name is later its card
				// key in getInfoPanel and in setPkAnsicht.
				pkTabbedPane = new MpmPersoenlicherOKTabbedPane(dispatcher);
				pkTabbedPane.setName("pkTabbedPane-PJM");

				launcher.setStatusText(tr("baue GUI f\u00fcr Ordnungsknoten ..."));
				okTabbedPane = new MpmOkTabbedPane(Mpm.this, launcher);
				okTabbedPane.setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten", new ModulabbildArgs[0]);

				launcher.setStatusText(tr("baue GUI f\u00fcr Ordnungsmodus ..."));

				launcher.setStatusText(tr("baue GUI f\u00fcr Arbeitspakete ..."));
				apMainPane = new ApMain(Mpm.this, launcher);
				apMainPane.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete", new ModulabbildArgs[0]);

				launcher.setStatusText(tr("baue GUI f\u00fcr Projekte ..."));
				// The project, template and idea panes are named before getInfoPanel runs, since
				// their names become their card keys.
				projectTabbedPane = new MpmProjektTabbedPane(launcher, Mpm.this);
				projectTabbedPane.setName("myProjectPane");

				vorlagenTabbedPane = new MpmVorlagenTabbedPane(launcher, dispatcher.getMainGui());
				vorlagenTabbedPane.setName("VORLAGEN");

				ideenTabbedPane = new MpmIdeenTabbedPane(dispatcher.getMainGui(), launcher);
				ideenTabbedPane.setName("IDEEN");

				// Each divider value falls back to 300: a missing property yields the default
				// string "300", and a value such as "abc" throws NumberFormatException, which is
				// discarded, leaving 300.
				int dividerLocationUeberwachung = 300;
				int dividerLocationGantt = 300;
				try
				{

					dividerLocationGantt = Integer.parseInt(
							props.getProperty("PjmTabProjektGanttDividerLocation", "300"));
				}
				catch (Exception e1)
				{
				}
				projectTabbedPane.setSplitDividerLocationTabGantt(dividerLocationGantt);

				int dividerLocationkostenAktiv = 300;
				try
				{
					dividerLocationkostenAktiv = Integer.parseInt(props.getProperty("PjmTabProjektKostenAktivDividerLocation", "300"));
				}
				catch (Exception e1)
				{ }
				projectTabbedPane.setSplitDividerLocationTabKostenAktiv(dividerLocationkostenAktiv);
				int dividerLocationKostenZukunft = 300;
				try
				{
					dividerLocationKostenZukunft = Integer.parseInt(props.getProperty("PjmTabProjektKostenZukunftDividerLocation", "300"));
				}
				catch (Exception e1)
				{ }
				projectTabbedPane.setSplitDividerLocationTabKostenZukunft(dividerLocationKostenZukunft);

				// Must come after all detail panes exist, because getInfoPanel adds each of them
				// as a card when it is first called.
				launcher.setStatusText("");
				jSplitPane.setRightComponent(getInfoPanel());
				launcher.getFrame().setCursor(Cursor.getDefaultCursor());

				// Applies the main divider again on the event queue after the right component was
				// swapped. PJMdividerLocation has no default here, so a missing value makes
				// Integer.parseInt(null) throw NumberFormatException and 250 is used.
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						int splitDivider = 250;
						try
						{
							jSplitPane.setDividerLocation(Integer.parseInt(props
									.getProperty("PJMdividerLocation")));
						}
						catch (Exception e)
						{
							jSplitPane.setDividerLocation(splitDivider);
						}
					}
				});
				// Releases the glass pane, tells the dispatcher the operative tree is active and
				// only then marks the GUI ready for the view methods.
				launcher.getFrame().getGlassPane().setVisible(false);
				dispatcher.treeTabsChanged(Dispatcher.Treetype.OPERATIV);
				guiReady = true;

			}
		};
		iniGuiThread.run();
	}

	/**
	 * Builds the split pane once. The stored PJMdividerLocation is used when it parses as an int;
	 * otherwise, including when it is missing, the divider goes to 250.
	 */
	private JSplitPane getJSplitPane()
	{
		int splitDivider = 250;
		if (jSplitPane == null)
		{
			jSplitPane = new JSplitPane();
			jSplitPane.setOneTouchExpandable(true);
			jSplitPane.setRightComponent(getWaitPanel());
			jSplitPane.setLeftComponent(getTreesJTabbedPane());
			try
			{
				jSplitPane.setDividerLocation(Integer.parseInt(props
						.getProperty("PJMdividerLocation")));
			}
			catch (Exception e)
			{
				jSplitPane.setDividerLocation(splitDivider);
			}
			jSplitPane.setContinuousLayout(false);
		}
		return jSplitPane;
	}

	/**
	 * Builds the card panel once, with the keys "ApMainPane" and "OkTabbedPane", the names of the
	 * project, template, idea and personal node panes, and "clear". It needs the panes built in
	 * initialize, so it is first called at the end of that build. The personal node pane is
	 * wrapped in a JMABScrollPane, and "clear" is the first card shown.
	 */
	private JPanel getInfoPanel()
	{
		if (rightPanel == null)
		{
			cl = new CardLayout();
			rightPanel = new JPanel();
			rightPanel.setLayout(cl);
			rightPanel.add(apMainPane, "ApMainPane");
			rightPanel.add(okTabbedPane, "OkTabbedPane");
			rightPanel.add(projectTabbedPane, projectTabbedPane.getName());
			rightPanel.add(vorlagenTabbedPane, vorlagenTabbedPane.getName());
			rightPanel.add(ideenTabbedPane, ideenTabbedPane.getName());
			rightPanel.add(new JMABScrollPane(dispatcher.getLauncher(),pkTabbedPane), pkTabbedPane.getName());
			rightPanel.add(getClearPanel(), "clear");

			rightPanel.setToolTipText(tr("<html><strong>Informationsbereich</strong><br>"
					+ "Hier werden die Inhalte "
					+ "der Objekte dargestellt, die im Navigationsbereich und einer Karteikarte "
					+ "ausgew\u00e4hlt wurden.</html>"));

			cl.show(rightPanel, "clear");
		}

		return rightPanel;
	}

	/**
	 * Returns a new placeholder panel on each call; it fills the right side of the split pane
	 * until the detail panes are ready.
	 */
	private JPanel getWaitPanel()
	{
		final JPanel waitPanel = new JPanel();
		waitPanel.setLayout(new BorderLayout());

		final ModulLabel ml = new ModulLabel(launcher, this);
		waitPanel.add(ml, BorderLayout.CENTER);

		return waitPanel;
	}

	/**
	 * Placeholder behind the "clear" card; built once and reused, so clearView shows the same
	 * panel each time.
	 */
	private JPanel getClearPanel()
	{
		if (cleanPanel == null)
		{
			cleanPanel = new JPanel();
			cleanPanel.setLayout(new BorderLayout());

			final ModulLabel ml = new ModulLabel(launcher, this);
			cleanPanel.add(ml, BorderLayout.CENTER);

		}

		return cleanPanel;
	}

	/**
	 * Builds the tree area once: outer tabs for operative and strategic work, each holding inner
	 * tabs with one tree pane per tab. Inner tab positions must match the index switch in
	 * updateCurrentTreeTab. Operative: 0 operative, 1 archived, 2 personal nodes, 3 templates.
	 * Strategic: 0 ideas, 1 idea archive, 2 portfolio, 3 portfolio archive, 4 portfolio templates.
	 * Each tree pane is built here, so all trees exist before the first tab switch.
	 */
	private JTabbedPane getTreesJTabbedPane()
	{
		if ( treesTabbedPane == null )
		{
			treesTabbedPane = new JTabbedPane();
			operativTabbedPane = new JTabbedPane();
			operativTabbedPane.setMinimumSize (new Dimension (225, 250 ));
			operativTabbedPane.setName("PJE Navigationsbereich");

			operativTabbedPane.addTab("", graphic.getIconsForProject().getTabOperativ(), getOperativScrollPane(), tr("operative Projekte"));
			operativTabbedPane.addTab("", graphic.getIconsForProject().getTabArchiviert(), getArchivScrollPane(), tr("archivierte Projekte"));
			operativTabbedPane.addTab("", graphic.getIconsForProject().getPersoenlicherOrdnungsknoten(), getFilterknotenScrollPane(), tr("Pers\u00f6nliche Ordnungsknoten"));
			operativTabbedPane.addTab("", graphic.getIconsForProject().getTemplateEditor(), getVorlagenScrollPane(), tr("Projektvorlagen"));

			// Copies of the idea and portfolio icons flagged as closed, used to mark the two
			// archive tabs.
			ArbitraryProjektIcon iconIdeeAbgeschlossen = new ArbitraryProjektIcon(graphic.getIconsForProject().getProjektIdee());
			iconIdeeAbgeschlossen.setAbgeschlossen(true);

			ArbitraryProjektIcon iconPortfolioAbgeschlossen = new ArbitraryProjektIcon(graphic.getIconsForProject().getPortfolio());
			iconPortfolioAbgeschlossen.setAbgeschlossen(true);


			strategischTabbedPane = new JTabbedPane();
			strategischTabbedPane.addTab("", graphic.getIconsForProject().getProjektIdee(), getIdeenScrollPane(), tr("Ideen"));
			strategischTabbedPane.addTab("", iconIdeeAbgeschlossen, getIdeenArchivScrollPane(), tr("Ideenarchiv"));
			strategischTabbedPane.addTab("", graphic.getIconsForProject().getPortfolio(), getPfmScrollPane(), tr("Portfolio"));
			strategischTabbedPane.addTab("", iconPortfolioAbgeschlossen, getPfmArchivScrollPane(), tr("Portfolioarchiv"));
			strategischTabbedPane.addTab("", graphic.getIconsForProject().getTemplateEditor(), getPfmVorlagenScrollPane(), tr("Portfolio-Projektvorlagen"));


			treesTabbedPane.addTab(tr("Operatives PM"), operativTabbedPane);
			treesTabbedPane.addTab(tr("Strategisches PM"), strategischTabbedPane);

			// One listener on all three panes, so a change of the outer or of either inner tab
			// recomputes the active tree type.
			ChangeListener changeListener = new ChangeListener()
			{
				@Override
				public void stateChanged(final ChangeEvent e)
				{
					updateCurrentTreeTab();
				}
			};
			treesTabbedPane.addChangeListener(changeListener );
			operativTabbedPane.addChangeListener(changeListener);
			strategischTabbedPane.addChangeListener(changeListener);

			// Hands the three tab panes to the dispatcher, which keeps references to them for its
			// own tab handling.
			dispatcher.registerOperativTabbedPane(operativTabbedPane);
			dispatcher.registerStrategischTabbedPane(strategischTabbedPane);
			dispatcher.registerTreesTabbedPane(treesTabbedPane);

			// The green background marks developer mode; the mouse handler below repeats this
			// check after the developer mode dialog.
			if (launcher.getDeveloperMode())
			{
				treesTabbedPane.setBackground(launcher.getColors().getGreen());
			}
			else
			{
				treesTabbedPane.setBackground(SystemColor.menu);
			}

			// Only acts when Ctrl, Shift and Alt are all held. The right button toggles
			// MabInterfaceImpl's used-elements signal. The left button opens the developer mode
			// dialog and recolours the operative tabs to match the resulting mode. The middle
			// button, only in the dispatcher's developer mode, builds a ProjektImportValidator,
			// and a FileNotFoundException from it is only logged. The panel is repainted after any
			// of these.
			operativTabbedPane.addMouseListener(new MouseAdapter(){

				@Override
				public void mousePressed(MouseEvent e) {
					if (e.isShiftDown() && e.isControlDown() && e.isAltDown()){
						if (e.getButton() == MouseEvent.BUTTON3) {
							MabInterfaceImpl.setSignalUsedElements(!MabInterfaceImpl.signalUsedElements());
						}
						else if (e.getButton() == MouseEvent.BUTTON1) {
							DeveloperModeDialog.setDeveloperMode(dispatcher.getRootFrame(), launcher);
							if (launcher.getDeveloperMode())
							{
								operativTabbedPane.setBackground(launcher.getColors().getGreen());
							}
							else
							{
								operativTabbedPane.setBackground(SystemColor.menu);
							}
						}
						else if (	dispatcher.getDevelMode() &&
									e.getButton() == MouseEvent.BUTTON2) {
							try {
								new ProjektImportValidator(dispatcher.getDataServer(), null);
							} catch (FileNotFoundException e1) {
								log.error("Caught Exception", e1);
							}
						}
						repaint();

					}
				}

			});
		}
		return treesTabbedPane ;
	}

	/**
	 * Maps the selected inner tab to a Dispatcher.Treetype. Outer index 0 means operative; any
	 * other outer index means strategic. For example, outer 1 with inner 2 sends PORTFOLIO. An
	 * inner index of -1 or one beyond the listed cases falls to default and nothing is sent.
	 */
	public void updateCurrentTreeTab()
	{
		if (treesTabbedPane.getSelectedIndex() == 0 )
		{
			int selectedIndex = operativTabbedPane.getSelectedIndex();
			switch (selectedIndex)
			{
				case 0:
					dispatcher.treeTabsChanged(Dispatcher.Treetype.OPERATIV);
					break;
				case 1:
					dispatcher.treeTabsChanged(Dispatcher.Treetype.ARCHIV);
					break;
				case 2:
					dispatcher.treeTabsChanged(Dispatcher.Treetype.PERSOK);
					break;
				case 3:
					dispatcher.treeTabsChanged(Dispatcher.Treetype.VORLAGEN);
					break;
				default:
					break;
			}
		}
		else
		{
			int selectedIndex = strategischTabbedPane.getSelectedIndex();
			switch (selectedIndex)
			{
			case 0:
				dispatcher.treeTabsChanged(Dispatcher.Treetype.IDEE);
				break;
			case 1:
				dispatcher.treeTabsChanged(Dispatcher.Treetype.IDEE_ARCHIV);
				break;
			case 2:
				dispatcher.treeTabsChanged(Dispatcher.Treetype.PORTFOLIO);
				break;
			case 3:
				dispatcher.treeTabsChanged(Dispatcher.Treetype.PORTFOLIO_ARCHIV);
				break;
			case 4:
				dispatcher.treeTabsChanged(Dispatcher.Treetype.VORLAGEN_PFM);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Each tree pane getter builds its pane once, puts the matching MpmTreeMaker tree in the
	 * viewport and clears the status text; later calls return the cached pane.
	 */
	private JScrollPane getOperativScrollPane()
	{
		if (operativScrollpane == null )
		{
			operativScrollpane = new JScrollPane( );
			JTree tree = treeMaker.makeOperativTree();
			operativScrollpane.setViewportView(tree);

			launcher.setStatusText("");
		}
		return operativScrollpane;
	}

	private JScrollPane getIdeenScrollPane()
	{
		if (ideenScrollpane == null )
		{
			ideenScrollpane = new JScrollPane( );
			JTree tree = treeMaker.makeIdeenTree();
			ideenScrollpane.setViewportView(tree);

			launcher.setStatusText("");
		}
		return ideenScrollpane;
	}

	private JScrollPane getIdeenArchivScrollPane()
	{
		if (ideenArchivScrollpane == null )
		{
			ideenArchivScrollpane = new JScrollPane( );
			JTree tree = treeMaker.makeIdeenArchivTree();
			ideenArchivScrollpane.setViewportView(tree);

			launcher.setStatusText("");
		}
		return ideenArchivScrollpane;
	}

	private JScrollPane getPfmScrollPane()
	{
		if (pfmScrollpane == null )
		{
			pfmScrollpane = new JScrollPane( );
			JTree tree = treeMaker.makePortfolioTree();
			pfmScrollpane.setViewportView(tree);

			launcher.setStatusText("");
		}
		return pfmScrollpane;
	}

	private JScrollPane getPfmArchivScrollPane()
	{
		if (pfmArchivScrollpane == null )
		{
			pfmArchivScrollpane = new JScrollPane( );
			JTree tree = treeMaker.makePortfolioArchivTree();
			pfmArchivScrollpane.setViewportView(tree);

			launcher.setStatusText("");
		}
		return pfmArchivScrollpane;
	}

	private JScrollPane getArchivScrollPane()
	{
		if (archivScrollPane == null )
		{
			archivScrollPane = new JScrollPane( );
			// Status text is shown while the archived projects tree is built and cleared
			// afterwards; the template and filter node getters do the same.
			launcher.setStatusText("baue Baum archivierter Projekte ...");
			JTree tree = treeMaker.makeArchiviertTree();
			archivScrollPane.setViewportView(tree);
			launcher.setStatusText("");
		}
		return archivScrollPane;
	}

	private JScrollPane getVorlagenScrollPane()
	{
		if (vorlagenScrollPane == null )
		{
			vorlagenScrollPane = new JScrollPane( );
			launcher.setStatusText("baue Baum der Projektvorlagen ...");
			JTree tree = treeMaker.makeVorlagenTree();
			vorlagenScrollPane.setViewportView(tree);
			launcher.setStatusText("");
		}
		return vorlagenScrollPane;
	}

	private JScrollPane getPfmVorlagenScrollPane()
	{
		if (pfmVorlagenScrollPane == null )
		{
			pfmVorlagenScrollPane = new JScrollPane( );
			launcher.setStatusText("baue Baum der Projektvorlagen ...");
			JTree tree = treeMaker.makePfmVorlagenTree();
			pfmVorlagenScrollPane.setViewportView(tree);
			launcher.setStatusText("");
		}
		return pfmVorlagenScrollPane;
	}

	private JScrollPane getFilterknotenScrollPane()
	{
		if (filterknotenScrollPane == null )
		{
			filterknotenScrollPane = new JScrollPane( );
			launcher.setStatusText("baue Baum der Filterknoten ...");
			JTree tree = treeMaker.makePersoenlicheOKTree();
			filterknotenScrollPane.setViewportView(tree);
			launcher.setStatusText("");
		}
		return filterknotenScrollPane;
	}

	/**
	 * Returns the dispatcher's menu bar; initialize places it at the top of the panel.
	 */
	public JMABMenuBar getModulJToolBar() {

		return dispatcher.getPjmMenuBar();
	}

	/**
	 * Adding at BorderLayout.NORTH makes the layout use this bar for the top region instead of the
	 * one added in initialize.
	 */
	public void setModulJToolBar(JMABMenuBar pjeMenuBar) {
		jMenuBar = pjeMenuBar;
		 add(jMenuBar, BorderLayout.NORTH);
	}

	/**
	 * Stores the main divider and the three project pane dividers only when each is above 50, so a
	 * nearly collapsed divider keeps the earlier stored value. For example, 40 is skipped and 320
	 * is stored as "320". History elements are written next. The result is false exactly when the
	 * document management client's tryModuleClose returns false; the properties and history are
	 * saved in either case.
	 */
	public boolean close()
	{
		int dividerLocation = jSplitPane.getDividerLocation();
		if (dividerLocation > 50)
		{
			props.setProperty("PJMdividerLocation", dividerLocation+"");
		}

		int dividerLocationGantt = projectTabbedPane.getSplitDividerLocationTabGantt();

		if (dividerLocationGantt > 50)
		{
			props.setProperty("PjmTabProjektGanttDividerLocation", dividerLocationGantt+"");
		}
		int dividerLocationKostenAktiv = projectTabbedPane.getSplitDividerLocationTabKostenAktiv();
		if (dividerLocationKostenAktiv > 50)
			{
				props.setProperty("PjmTabProjektKostenAktivDividerLocation", dividerLocationKostenAktiv+"");
			}

		int dividerLocationKostenZukunft = projectTabbedPane.getSplitDividerLocationTabKostenZukunft();
		if (dividerLocationKostenZukunft > 50)
			{
				props.setProperty("PjmTabProjektKostenZukunftDividerLocation", dividerLocationKostenZukunft+"");
			}

		// History-Elemente speichern

		dispatcher.writeHistoryElements();

		// The document management client gets the last word; its check runs only after the divider
		// values and history have been saved.
		if (!DokumentenManagementRichClient.getInstance(launcher).tryModuleClose(this)){
			return false;
		}

		return true;
	}


	/**
	 * Built once by getMenuItems and reused; the same list object is handed out on each call.
	 */
	private List<JMenuItem> moduleMenus;

	/**
	 * On the first call, creates one disabled menu item per call into another module, each bound
	 * to a dispatcher action and a module image id. Every call then sorts the list by item text
	 * and returns it under MENU_APPLICATION_PM. The map from singletonMap cannot be changed, but
	 * the list inside it is the shared moduleMenus.
	 */
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {

		if (moduleMenus == null){
			menuNameComparator = new Comparator<JMenuItem>(){
				@Override
				public int compare(JMenuItem o1, JMenuItem o2) {
					return o1.getText().compareTo(o2.getText());
				}
			};

			moduleMenus = new ArrayList<>();

			JMABMenuItem callApmMenuItem = new JMABMenuItem(launcher,
					dispatcher.getAction(MpmActionDispatcher.Typ.CALLAPM));
			// Created disabled; nothing in this class enables these items.
			callApmMenuItem.setEnabled(false);
			callApmMenuItem.setEMPSModulAbbildId("M_APM", new ModulabbildArgs[0]);
			moduleMenus.add(callApmMenuItem);


			JMABMenuItem callKapMenuItem = new JMABMenuItem(launcher,
					dispatcher.getAction(MpmActionDispatcher.Typ.CALLKAP));
			callKapMenuItem.setEnabled(false);
			callKapMenuItem.setEMPSModulAbbildId("M_KAP", new ModulabbildArgs[0]);
			moduleMenus.add(callKapMenuItem);

			JMABMenuItem callPpmMenuItem = new JMABMenuItem(launcher,
					dispatcher.getAction(MpmActionDispatcher.Typ.CALLPPM));
			callPpmMenuItem.setEnabled(false);
			callPpmMenuItem.setEMPSModulAbbildId("M_PPM", new ModulabbildArgs[0]);
			moduleMenus.add(callPpmMenuItem);

			JMABMenuItem callPjpMenuItem = new JMABMenuItem(launcher,
					dispatcher.getAction(MpmActionDispatcher.Typ.CALLPJP));
			callPjpMenuItem.setEnabled(false);
			callPjpMenuItem.setEMPSModulAbbildId("M_PJP", new ModulabbildArgs[0]);
			moduleMenus.add(callPjpMenuItem);

			JMABMenuItem callPfmMenuItem = new JMABMenuItem(launcher,
					dispatcher.getAction(MpmActionDispatcher.Typ.CALLPFM));
			callPfmMenuItem.setEnabled(false);
			callPfmMenuItem.setEMPSModulAbbildId("M_PFM", new ModulabbildArgs[0]);
			moduleMenus.add(callPfmMenuItem);

			JMABMenuItem callPjcMenuItem = new JMABMenuItem(launcher,
					dispatcher.getAction(MpmActionDispatcher.Typ.CALLPJC));
			callPjcMenuItem.setEnabled(false);
			callPjcMenuItem.setEMPSModulAbbildId("M_PJC", new ModulabbildArgs[0]);
			moduleMenus.add(callPjcMenuItem);

			JMABMenuItem callMpcMenuItem = new JMABMenuItem(launcher,
					dispatcher.getAction(MpmActionDispatcher.Typ.CALLMPC));
			callMpcMenuItem.setEnabled(false);
			callMpcMenuItem.setEMPSModulAbbildId("M_MPC", new ModulabbildArgs[0]);
			moduleMenus.add(callMpcMenuItem);

			JMABMenuItem callAemMenuItem = new JMABMenuItem(launcher,
					dispatcher.getAction(MpmActionDispatcher.Typ.CALLAAM));
			callAemMenuItem.setEnabled(false);
			callAemMenuItem.setEMPSModulAbbildId("M_AAM", new ModulabbildArgs[0]);
			moduleMenus.add(callAemMenuItem);

			// callMdManagerMenuItem
			JMABMenuItem callMdmMenuItem = new JMABMenuItem(launcher,
					dispatcher.getAction(MpmActionDispatcher.Typ.CALLOMM));
			callMdmMenuItem.setEMPSModulAbbildId("M_MDM_PJM", new ModulabbildArgs[0]);
			callMdmMenuItem.setEnabled(false);
			moduleMenus.add(callMdmMenuItem);

			JMABMenuItem callRcmMenuItem = new JMABMenuItem(launcher,
					dispatcher.getAction(MpmActionDispatcher.Typ.CALLRCM));
			callRcmMenuItem.setEMPSModulAbbildId("M_RCM", new ModulabbildArgs[0]);
			callRcmMenuItem.setEnabled(false);
			moduleMenus.add(callRcmMenuItem);
		}

		// Sorted on every call, so the order follows the item texts current at that time;
		// compareTo needs every item to have non-null text.
		Collections.sort(moduleMenus, menuNameComparator);

		return Collections.singletonMap(LauncherInterface.MENU.MENU_APPLICATION_PM, moduleMenus);
	}

	/**
	 * Blocks the calling thread, polling every 50 ms, until guiReady is set. The logged wait is
	 * count times 50, so four polls log 200 millis; an interrupted sleep is logged and not
	 * counted, and the loop keeps waiting. Then it shows the personal node card for pk, records
	 * PORTFOLIO and notifies the listeners with pk. The same wait is repeated in the other view
	 * methods.
	 */
	public void setPkAnsicht(final PersoenlicherOrdnungsknoten pk)
	{
		if (!guiReady)
		{
			log.info("warte auf PJM-Initialisierung...");
			int count = 0;
			while (!guiReady)
			{
				try
				{
					Thread.sleep(50);
					count++;
				}
				catch (InterruptedException e)
				{
					log.error("Caught Exception", e);
				}
			}
			log.info("PjmGui fertig initialisiert in {}millis", count * 50);
		}

		// pk must be non-null, because getName is called on it below.
		pkTabbedPane.setCurrenElement(pk);
		cl.show(rightPanel, pkTabbedPane.getName());
		String pkName = pk.getName();
		if (pkName == null)
			pkName = "";

		selectedObjectType = MpmSelectedObjectType.PORTFOLIO;
		fireItemGotSelected(pk);
	}


	/**
	 * Waits for the GUI like setPkAnsicht, then shows the node in the node pane, switches to the
	 * "OkTabbedPane" card, records OK and notifies the listeners with the node; ok must be
	 * non-null.
	 */
	public void setOkAnsicht(final Ordnungsknoten ok)
	{
		if (!guiReady)
		{
			log.info("warte auf PJM-Initialisierung...");
			int count = 0;
			while (!guiReady)
			{
				try
				{
					Thread.sleep(50);
					count++;
				}
				catch (InterruptedException e)
				{
					log.error("Caught Exception", e);
				}
			}
			log.info("PjmGui fertig initialisiert in {}millis", count * 50);
		}

		okTabbedPane.setCurrentOK(ok);
		cl.show(rightPanel, "OkTabbedPane");
		String okName = ok.getName();
		if (okName == null)
			okName = "";

		selectedObjectType = MpmSelectedObjectType.OK;
		fireItemGotSelected(ok);
	}

	/**
	 * After the GUI wait, shows the project card with a wait cursor around the card switch and the
	 * element load, then records PRJ and notifies the listeners. elem must be non-null, because
	 * getProjektNummerFull is called on it.
	 */
	public void setProjektAnsicht(final ProjektElement elem)
	{
		if (!guiReady)
		{
			log.info("warte auf PJM-Initialisierung...");
			int count = 0;
			while (!guiReady)
			{
				try
				{
					Thread.sleep(50);
					count++;
				}
				catch (InterruptedException e)
				{
					log.error("Caught Exception", e);
				}
			}
			log.info("PjmGui fertig initialisiert in {}millis", count * 50);
		}

		// The wait cursor is reset only on the normal path; an exception from setCurrentElement
		// leaves it set.
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		cl.show(rightPanel, projectTabbedPane.getName());
		projectTabbedPane.setCurrentElement(elem);

		String projektNummerFull = elem.getProjektNummerFull();
		if (projektNummerFull == null)
			projektNummerFull = "";

		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		selectedObjectType = MpmSelectedObjectType.PRJ;
		fireItemGotSelected(elem);
	}

	/**
	 * Same flow as setProjektAnsicht but loads the element into the ideas pane; the recorded type
	 * is also PRJ, so isProjectShown returns true for ideas.
	 */
	public void setProjektIdeeAnsicht(final ProjektElement elem)
	{
		if (!guiReady)
		{
			log.info("warte auf PJM-Initialisierung...");
			int count = 0;
			while (!guiReady) {
				try {
					Thread.sleep(50);
					count++;
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				}
			}
			log.info("PjmGui fertig initialisiert in {}millis", count * 50);
		}

		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		cl.show(rightPanel, ideenTabbedPane.getName());
		ideenTabbedPane.update(elem);

		String projektNummerFull = elem.getProjektNummerFull();
		if (projektNummerFull == null)
			projektNummerFull = "";

		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		selectedObjectType = MpmSelectedObjectType.PRJ;
		fireItemGotSelected(elem);
	}

	/**
	 * Same flow for project templates, again recording PRJ so isProjectShown reports true.
	 */
	public void setVorlagenAnsicht(final ProjektElement elem)
	{
		if (!guiReady)
		{
			log.info("warte auf PJM-Initialisierung...");
			int count = 0;
			while (!guiReady) {
				try {
					Thread.sleep(50);
					count++;
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				}
			}
			log.info("PjmGui fertig initialisiert in {}millis", count * 50);
		}

		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		cl.show(rightPanel, vorlagenTabbedPane.getName());
		vorlagenTabbedPane.setCurrentElem(elem);

		String projektNummerFull = elem.getProjektNummerFull();
		if (projektNummerFull == null)
			projektNummerFull = "";

		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		selectedObjectType = MpmSelectedObjectType.PRJ;
		fireItemGotSelected(elem);
	}


	/**
	 * After the GUI wait, loads the work package and shows the "ApMainPane" card, records AP and
	 * notifies the listeners. When selectNotizTab was set beforehand, the notes tab is opened; the
	 * flag is cleared afterwards so it affects only this one call.
	 */
	public void setApAnsicht(final Arbeitspaket ap)
	{
		if (!guiReady)
		{
			log.info("warte auf PJM-Initialisierung...");
			int count = 0;
			while (!guiReady)
			{
				try
				{
					Thread.sleep(50);
					count++;
				}
				catch (InterruptedException e)
				{
					log.error("Caught Exception", e);
				}
			}
			log.info("PjmGui fertig initialisiert in {}millis", count * 50);
		}

		apMainPane.setCurrentAP(ap);
		cl.show(rightPanel, "ApMainPane");

		ProjektElement projektElement;
		String nummer = "";
		// A work package without a project element leaves nummer as the empty string.
		projektElement = ap.getProjektElement();

		if (projektElement != null)
			nummer = projektElement.getProjektNummerFull();

		if (nummer == null)
			nummer = "";

		selectedObjectType = MpmSelectedObjectType.AP;
		fireItemGotSelected(ap);
		if (isSelectNotizTab())
		{
			apMainPane.showNotizTab();
		}
		setSelectNotizTab(false);
	}

	/**
	 * Does nothing when apz is null or has no work package: no wait, no card change, and the
	 * selected type stays as it was. Otherwise it selects the assignment in the work package pane
	 * on the "ApMainPane" card, records APZ and notifies the listeners with apz.
	 */
	public void setApzAnsicht(final IAbstractAPZuordnung apz)
	{
		Arbeitspaket ap = apz != null ? apz.getArbeitspaket() : null;

		if (apz != null && ap != null)
		{
			if (!guiReady)
			{
				log.info("warte auf PJM-Initialisierung...");
				int count = 0;
				while (!guiReady)
				{
					try
					{
						Thread.sleep(50);
						count++;
					}
					catch (InterruptedException e)
					{
						log.error("Caught Exception", e);
					}
				}
				log.info("PjmGui fertig initialisiert in {}millis", count * 50);
			}

			apMainPane.selectZuordnung(apz);
			cl.show(rightPanel, "ApMainPane");

			selectedObjectType = MpmSelectedObjectType.APZ;
			fireItemGotSelected(apz);
		}
	}

	/**
	 * Shows the order/delivery/shipping record on the "ApMainPane" card and records BLV; unlike
	 * most view methods it does not notify the selection listeners.
	 */
	public void setBLVAnsicht(final BestellungLieferungVersand blv)
	{
		if (!guiReady)
		{
			log.info("warte auf PJM-Initialisierung...");
			int count = 0;
			while (!guiReady)
			{
				try
				{
					Thread.sleep(50);
					count++;
				}
				catch (InterruptedException e)
				{
					log.error("Caught Exception", e);
				}
			}
			log.info("PjmGui fertig initialisiert in {}millis", count * 50);
		}

		apMainPane.setCurrentBLV(blv);
		cl.show(rightPanel, "ApMainPane");

		selectedObjectType = MpmSelectedObjectType.BLV;
	}

	/**
	 * Shows a single position on the "ApMainPane" card and records BLVPOS, also without notifying
	 * the listeners.
	 */
	public void setBlvPositionAnsicht(final BlvPosition position)
	{
		if (!guiReady)
		{
			log.info("warte auf PJM-Initialisierung...");
			int count = 0;
			while (!guiReady)
			{
				try
				{
					Thread.sleep(50);
					count++;
				}
				catch (InterruptedException e)
				{
					log.error("Caught Exception", e);
				}
			}
			log.info("PjmGui fertig initialisiert in {}millis", count * 50);
		}

		apMainPane.setCurrentBlvPosition(position);
		cl.show(rightPanel, "ApMainPane");

		selectedObjectType = MpmSelectedObjectType.BLVPOS;
	}

	/**
	 * Shows the "clear" card, empties the status text and records NONE. The listeners receive
	 * null, so each SelectionListener must accept a null selection.
	 */
	public void clearView()
	{
		cl.show(rightPanel, "clear");
		launcher.setStatusText("");

		selectedObjectType = MpmSelectedObjectType.NONE;
		fireItemGotSelected(null);
	}

	/**
	 * Each is...Shown method compares the stored type only and does not look at which card is
	 * visible; a BLV view still on the "ApMainPane" card reports false here.
	 */
	public boolean isApShown()
	{
		return (selectedObjectType == MpmSelectedObjectType.AP);
	}

	public boolean isApzShown()
	{
		return (selectedObjectType == MpmSelectedObjectType.APZ);
	}

	public boolean isProjectShown()
	{
		return (selectedObjectType == MpmSelectedObjectType.PRJ);
	}

	public boolean isOkShown()
	{
		return (selectedObjectType == MpmSelectedObjectType.OK);
	}

	public boolean isBlvShown()
	{
		return (selectedObjectType == MpmSelectedObjectType.BLV);
	}

	public boolean isBlvPosShown()
	{
		return (selectedObjectType == MpmSelectedObjectType.BLVPOS);
	}

	/**
	 * True before any view method has run and after clearView.
	 */
	public boolean isNothingPosShown()
	{
		return (selectedObjectType == MpmSelectedObjectType.NONE);
	}

	public boolean isProjektPortfolio()
	{
		return selectedObjectType == MpmSelectedObjectType.PROJEKTPORTFOLIO;
	}

	public void setStatusLabel(String text)
	{
		launcher.setStatusText(text);
	}

	public LauncherInterface getLauncher()
	{
		return launcher;
	}

	public MeisGraphic getGraphic()
	{
		return graphic;
	}

	public Translator getTranslator()
	{
		return translator;
	}

	/**
	 * Passes text through the launcher's translator; used for tab titles, tooltips and status
	 * texts.
	 */
	private String tr(String string)
	{
		return translator.translate(string);
	}

	/**
	 * This module offers no configuration panel and returns null here.
	 */
	public Component getSKMConfigurationPanel()
	{
		return null;
	}

	public Component getComponent()
	{
		return this;
	}

	@Override
	public JFrame getFrame()
	{
		return launcher.getFrame();
	}

	/**
	 * setTextError, setTextInfo and setTextOk discard their text; status output goes through
	 * setStatusLabel to the launcher.
	 */
	public void setTextError(String string)
	{
	}

	public void setTextInfo(String string)
	{
	}

	public void setTextOk(String string)
	{
	}

	/**
	 * Fixed module name "MPM"; the launcher properties are fetched with the separate key "PJE".
	 */
	public String getModuleName()
	{
		return "MPM";
	}

	public void historySelect(IAbstractPersistentEMPSObject o)
	{
		// leere Methode, keine History
	}

	public void setFortschrittsanzeige(String text, int value) {

	}

	/**
	 * Delegates to the project pane, which exists once the constructor has returned.
	 */
	public void showProjektTab(int tab)
	{
		projectTabbedPane.showTab(tab);
	}

	public boolean isProjektKostenShown()
	{
		return projectTabbedPane.isKostenShown();
	}

	public boolean isProjektBasisShown() {
		return projectTabbedPane.isBasisShown();
	}

	/**
	 * Iterates the live listener list, so a listener must not add or remove listeners inside
	 * itemGotSelected; the LinkedList iterator would throw ConcurrentModificationException.
	 */
	private void fireItemGotSelected(Object obj)
	{
		for (SelectionListener l : getSelectionListeners())
		{
			l.itemGotSelected(obj);
		}
	}

	/**
	 * Skips a listener that is already registered, as judged by equals, so each listener is
	 * notified once per selection.
	 */
	public void addSelectionListener(SelectionListener l)
	{
		if (!getSelectionListeners().contains(l))
			getSelectionListeners().add(l);
	}

	public void removeSelectionListener(SelectionListener l)
	{
		getSelectionListeners().remove(l);
	}


	/**
	 * Returns the live list, not a copy; changes made through it take effect for the next
	 * notification.
	 */
	public List<SelectionListener> getSelectionListeners() {
		if (selectionlisteners == null)
		{
			selectionlisteners = new LinkedList<SelectionListener>();
		}
		return selectionlisteners;
	}

	public boolean isSelectNotizTab()
	{
		return selectNotizTab;
	}

	/**
	 * Set before a call to setApAnsicht to have that call open the notes tab.
	 */
	public void setSelectNotizTab(boolean selectNotizTab)
	{
		this.selectNotizTab = selectNotizTab;
	}




}
