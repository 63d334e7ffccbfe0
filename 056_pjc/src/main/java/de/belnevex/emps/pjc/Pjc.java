/*
 * Pjc is a project window that shows a project structure tree on the left and a tabbed detail pane
 * on the right, and it keeps one frame per project root. create looks up or builds the frame. The
 * constructor reads view settings from the module properties, builds the window, restores its
 * saved bounds and applies the parameter map. The tree, the tab pane, the toolbar and the menu bar
 * all read and change the current element and the display flags through this frame. close writes
 * most of those flags back to the properties. It also builds monthly and cumulative plan cost
 * series for cost diagrams from the per-element plan data held in the project cache.
 */
package de.belnevex.emps.pjc;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.TYPaar;
import de.belnevex.emps.base.util.ClientProjektCache;
import de.belnevex.emps.pjc.tree.PjcTree;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ProjektBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Holds the current element and the view flags that the tree, tabs, toolbar and menu bar share
 * through getters and setters.
 */
public class Pjc extends JMABFrame implements ModuleInterface {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final Translator translator;
	private final Properties props;
	/**
	 * Holds either a ProjektElement or an Arbeitspaket, because setCurrentElem accepts both kinds.
	 */
	private PersistentEMPSObject currentElem;

	private PjcTree tree;
	private JSplitPane splitPane;
	private PjcTabbedPane tabbedPane;
	private PjcToolBar toolBar;

	/**
	 * These flags, levels and divider positions are loaded in initWindow from the module
	 * properties, each with its own default, and close writes most of them back.
	 */
	private boolean showVirtualKonten;
	private boolean treeWithAP;
	private int detailLevelKonten;
	private int detailLevelKostenDiagramm;
	private int topKostenDiagramm;
	private int topLAundTKS;

	/**
	 * Shared tab data cache, an LRU with 150 entries; it is emptied when the frame closes or when
	 * cleerCache is called.
	 */
	private final PjcCache pjcCache;
	private boolean tbKostenartIsAusgeklappt;
	private boolean tbKontenIsAusgeklappt;
	private boolean tbPSEIsAusgeklappt;
	private boolean tbKostenIsAusgeklappt;

	private boolean rbPlanIst;
	private boolean rbCashflow;
	private boolean cbPlan;
	private boolean cbIst;

	private int dividerForErgebnisTab;
	private int dividerForKostenTab;

	private final ClientProjektCache projektCache;

	private ProjektBasisDataCollection projektBasisDataCollection;

	private final WindowState windowState;
	private boolean initialized = false;
	private TabKey tabKey;
	/*
	 * Hilfsattribut
	 */
	public static final Color COLOR_LINIE = new Color(95, 95, 129);
	/**
	 * One frame per project root element, so opening any element of a project that is already open
	 * reuses that project's window.
	 */
	private static HashMap<ProjektElement, Pjc> instanceMap;

	/**
	 * A ProjektElement under ModuleInterface.OBJECT is mapped to its root, and a frame found for
	 * that root is reused. Without such an element a new frame is built and is not registered. A
	 * new frame runs applyParamMap once in its constructor and again here.
	 */
	public static Pjc create(LauncherInterface launcherInterface, Map paramMap) {
		if (instanceMap == null) {
			instanceMap = new HashMap<ProjektElement, Pjc>();
		}
		Pjc pjc = null;

		ProjektElement elem = null;
		if (paramMap != null) {
			Object value = paramMap.get(ModuleInterface.OBJECT);
			if (value instanceof ProjektElement) {
				elem = (ProjektElement) value;
				pjc = instanceMap.get(elem.getRootElement());
			}
		}

		if (pjc == null) {
			// Properties are taken from the "PCM" module, not from "PJC".
			pjc = new Pjc(launcherInterface, paramMap, launcherInterface.getPropertiesForModule("PCM"));
			if (elem != null) {
				instanceMap.put(elem.getRootElement(), pjc);
			}
		}

		pjc.applyParamMap(paramMap);
		return pjc;

	}

	public Pjc(LauncherInterface launcherInterface, Map paramMap, Properties props) {

		// Visibility options are registered with the launcher before any component is built,
		// mapping each panel key to its module path; "$ModulZ" and "$ProjektApStatistik" are
		// mapped to null.
		launcherInterface.setVisibilityOption("$ModulZ", null);

		launcherInterface.setVisibilityOption("$ErgebnisTabelleX", "M_PJC.L_Ergebnis");
		launcherInterface.setVisibilityOption("$ModulA", "M_PJC");
		launcherInterface.setVisibilityOption("$ProjektBeschrUndAuftragsListPanel", "M_PJC.L_Basis.L_BeschrAuftrag");
		launcherInterface.setVisibilityOption("$ProjektAktion", "A_ProjektAktion");
		launcherInterface.setVisibilityOption("$ProjektDlUebersicht", "M_PJC.L_DlUebersicht");
		launcherInterface.setVisibilityOption("$Bestellungen", "M_PJC.L_Bestellungen");
		launcherInterface.setVisibilityOption("$ProjektApStatistik", null);
		launcherInterface.setVisibilityOption("$ProjektKosten", "L_Kosten");
		launcherInterface.setVisibilityOption("$AuftragUebersichtPanel", "M_PJC.L_Basis");
		launcherInterface.setVisibilityOption("$ProjektBasis", "L_Basis");

		launcherInterface.setVisibilityOption("$AdressPanelCompany_X", "M_PJC.L_Basis.D_Adressen");

		this.launcher = launcherInterface;
		this.translator = launcher.getTranslator();
		this.props = props;
		this.projektCache = launcherInterface.getProjektCache();
		this.pjcCache = PjcCache.getInstance(PjcCache.CACHE_TYP.LRU, 150);

		// initWindow must run before applyParamMap, because it creates the toolBar that
		// initComponentsAndLayout then adds to the frame.
		initWindow();
		setSize(new Dimension(700, 500));
		setLocationRelativeTo(null);
		// Saved window state is applied after the default 700x500 size and centering, so stored
		// bounds take precedence when present.
		this.windowState = WindowState.create(props);
		if (this.windowState != null) {
			this.windowState.apply(this);
		}
		applyParamMap(paramMap);

	}

	/**
	 * A null map keeps the previous element and tab key. The tab is MTA only when the key is
	 * TabKey.MTA, otherwise BASIS. The tab pane is filled once inside setCurrentElem and once more
	 * after the tab is selected.
	 */
	private void applyParamMap(Map paramMap) {
		if (paramMap != null) {
			currentElem = (ProjektElement) paramMap.get(ModuleInterface.OBJECT);
			tabKey = (TabKey) paramMap.get(ModuleInterface.JUMP_TO_TAB);
		}
		if (!initialized) {
			initComponentsAndLayout();
		}

		// Registers the module view "M_PJC" with the current element as its context, which may be
		// null.
		setEMPSModulAbbildId("M_PJC", ModulabbildArgs.context(currentElem));

		if (currentElem != null) {
			setCurrentElem(currentElem);
		}
		if (!(tabKey == null) && tabKey == TabKey.MTA) {
			tabbedPane.setSelectedIndex(PjcTabbedPane.TAB.MTA.ordinal());
		} else {
			tabbedPane.setSelectedIndex(PjcTabbedPane.TAB.BASIS.ordinal());
		}
		tabbedPane.fill(currentElem);

	}

	/**
	 * The initialized flag makes this run only once per frame, so a reused frame keeps its tree,
	 * split pane and tabs.
	 */
	private void initComponentsAndLayout() {
		if (!initialized) {
			tree = new PjcTree(launcher, this, currentElem);
			JScrollPane treePane = new JScrollPane(tree);

			JPanel leftPanel = new JPanel(new BorderLayout());
			JLabel lProjektStruktur = new JLabel(tr(" Projektstruktur"));
			lProjektStruktur.setPreferredSize(new Dimension(50, 23));
			leftPanel.add(lProjektStruktur, BorderLayout.NORTH);
			leftPanel.add(treePane, BorderLayout.CENTER);

			getSplitPane().setLeftComponent(leftPanel);
			getSplitPane().getLeftComponent().setMinimumSize(new Dimension(100, 100));

			tabbedPane = new PjcTabbedPane(launcher, this, pjcCache);
			getSplitPane().setRightComponent(tabbedPane);
			getSplitPane().getRightComponent().setMinimumSize(new Dimension(100, 100));

			if (props != null) {
				// The divider defaults to 300 pixels when "apmDivider1" is absent.
				getSplitPane().setDividerLocation(Integer.parseInt(props.getProperty("apmDivider1", "300")));
			}

			setLayout(new BorderLayout());
			add(toolBar, BorderLayout.NORTH);
			add(getSplitPane(), BorderLayout.CENTER);
		}
		initialized = true;
	}

	/**
	 * A ProjektElement is selected in the tree, and its basis data is loaded into a data
	 * collection that is created on first use. An Arbeitspaket is only stored. For null or any
	 * other type the previous element is kept, and the tabs are still refilled with it.
	 */
	public void setCurrentElem(PersistentEMPSObject elem) {
		if (elem != null && elem instanceof ProjektElement) {
			currentElem = elem;
			ProjektElement projektElement = (ProjektElement) currentElem;

			tree.selectObject(currentElem);
			if (projektBasisDataCollection == null) {
				projektBasisDataCollection = new ProjektBasisDataCollection(launcher.getDataserver());
			}
			projektBasisDataCollection.setCurrentElement(projektElement, projektElement.getBasisDataMap(),
					false);

		} else if (elem != null && (Object) elem instanceof Arbeitspaket) {
			currentElem = elem;
		}
		if (tabbedPane != null) {
			tabbedPane.fill(currentElem);
		}
	}

	public ProjektBasisDataCollection getProjektBasisDataCollection() {
		return projektBasisDataCollection;
	}

	/**
	 * Clears the tree's selection retainer before selecting the element, and only then rebuilds
	 * the tree around it.
	 */
	public void refreshProjekt(ProjektElement elem) {
		tree.resetSelectionRetainer();
		setCurrentElem(elem);
		tree.refresh(elem);
	}

	private void initWindow() {
		setFocusable(true);
		Toolkit.getDefaultToolkit().setDynamicLayout(true);
		setIconImage(launcher.getIconsForModul("PJC").getImage());
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent wce) {
				close();
			}
		});

		// If either side falls below 200 pixels, both are reset: a resize to 150x600 becomes
		// 200x200.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				JFrame frame = (JFrame) e.getSource();
				if (frame.getWidth() < 200 || frame.getHeight() < 200) {
					frame.setSize(200, 200);
				}
			}
		});
		setJMenuBar(PjcMenuBar.getInstance(launcher, this));
		// Without properties every flag keeps its Java default (false or 0) rather than the
		// defaults written here.
		if (props != null) {
			showVirtualKonten = Boolean.parseBoolean(props.getProperty("bShowVirtualKonten", "true"));
			detailLevelKonten = Integer.parseInt(props.getProperty("iShowKontenLevel", "5"));
			treeWithAP = Boolean.parseBoolean(props.getProperty("bTreeWithAP", "false"));
			topKostenDiagramm = Integer.parseInt(props.getProperty("iTopKostenDiagramm", "5"));
			topLAundTKS = Integer.parseInt(props.getProperty("iTopLAundTKS", "5"));
			detailLevelKostenDiagramm = Integer
					.parseInt(props.getProperty("iShowKontenLevelKostenDiagramm", "5"));
			tbKontenIsAusgeklappt = Boolean.parseBoolean(props.getProperty("tbKontenIsAusgeklappt", "true"));
			tbKostenartIsAusgeklappt = Boolean.parseBoolean(props.getProperty("tbKostenartIsAusgeklappt",
					"true"));
			tbKostenIsAusgeklappt = Boolean.parseBoolean(props.getProperty("tbKostenIsAusgeklappt", "true"));
			tbPSEIsAusgeklappt = Boolean.parseBoolean(props.getProperty("tbPSEIsAusgeklappt", "true"));
			rbPlanIst = Boolean.parseBoolean(props.getProperty("rbPlanIst", "true"));
			rbCashflow = Boolean.parseBoolean(props.getProperty("rbCashflow", "false"));
			cbPlan = Boolean.parseBoolean(props.getProperty("cbPlan", "false"));
			cbIst = Boolean.parseBoolean(props.getProperty("cbIst", "true"));
			dividerForErgebnisTab = Integer.parseInt(props.getProperty("dividerForErgebnisTab", "200"));
			dividerForKostenTab = Integer.parseInt(props.getProperty("dividerForKostenTab", "200"));
		}
		toolBar = new PjcToolBar(launcher, this);

		// Sets the title as the translated module name followed by the element's name and full
		// number.
		if (currentElem != null) {
			if (currentElem instanceof ProjektElement) {
				ProjektElement projektElement = (ProjektElement) currentElem;
				setTitle(launcher.translateModul("PJC") + " " + ((projektElement != null) ? projektElement
						.getName() + " " + projektElement.getProjektNummerFull() : ""));
			} else if ((Object) currentElem instanceof Arbeitspaket) {
				Arbeitspaket arbeitspaket = (Arbeitspaket) (Object) currentElem;
				setTitle(launcher.translateModul("PJC") + " " + ((arbeitspaket != null) ? arbeitspaket
						.getName() + " " + arbeitspaket.getNummerFull() : ""));
			}
		}

	}

	/**
	 * Creates the split pane on first call, so any caller, including initComponentsAndLayout, can
	 * use it before it is laid out.
	 */
	public JSplitPane getSplitPane() {
		if (splitPane == null) {
			splitPane = new AscSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			splitPane.setPreferredSize(new Dimension(330, 520));
			splitPane.setMinimumSize(new Dimension(230, 520));
			splitPane.setOneTouchExpandable(true);
			splitPane.setContinuousLayout(true);
		}
		return splitPane;
	}

	public Translator getTranslator() {
		return this.translator;
	}

	public PjcTree getProjektTree() {
		return this.tree;
	}

	public PersistentEMPSObject getCurrentElem() {
		return this.currentElem;
	}

	public String tr(String str) {
		return translator.translate(str);
	}

	/**
	 * Always returns true. bShowVirtualKonten, iShowKontenLevel and apmDivider1 are read elsewhere
	 * but are not written back here. The window state is saved into the same properties before the
	 * launcher is told to close the module.
	 */
	public boolean close() {
		pjcCache.clear();

		props.setProperty("bTreeWithAP", "" + treeWithAP);
		props.setProperty("iTopKostenDiagramm", "" + topKostenDiagramm);
		props.setProperty("iTopLAundTKS", "" + topLAundTKS);
		props.setProperty("iShowKontenLevelKostenDiagramm", "" + detailLevelKostenDiagramm);
		props.setProperty("tbKontenIsAusgeklappt", "" + tbKontenIsAusgeklappt);
		props.setProperty("tbKostenartIsAusgeklappt", "" + tbKostenartIsAusgeklappt);
		props.setProperty("tbKostenIsAusgeklappt", "" + tbKostenIsAusgeklappt);
		props.setProperty("tbPSEIsAusgeklappt", "" + tbPSEIsAusgeklappt);

		props.setProperty("rbPlanIst", "" + rbPlanIst);
		props.setProperty("rbCashflow", "" + rbCashflow);
		props.setProperty("cbPlan", "" + cbPlan);
		props.setProperty("cbIst", "" + cbIst);

		props.setProperty("dividerForErgebnisTab", "" + dividerForErgebnisTab);
		props.setProperty("dividerForKostenTab", "" + dividerForKostenTab);

		WindowState.create(this).save(props);
		launcher.close(this);
		setVisible(false);
		dispose();
		return true;
	}

	public boolean getShowVirtualKonten() {
		return this.showVirtualKonten;
	}

	public int getDetailLevelKonten() {
		return this.detailLevelKonten;
	}

	/**
	 * The module hooks below return null or do nothing; the launcher reaches this module through
	 * getFrame.
	 */
	@Override
	public Component getComponent() {
		return null;
	}

	@Override
	public JFrame getFrame() {
		return this;
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public String getModuleName() {
		return "PJC";
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public void historySelect(IAbstractPersistentEMPSObject EMPSObjectToSelect) {
	}

	@Override
	public void setFortschrittsanzeige(String Message, int Percent) {
	}

	@Override
	public void setModulJToolBar(JMABMenuBar jToolBar) {
	}

	@Override
	public void setTextError(String Message) {
	}

	@Override
	public void setTextInfo(String Message) {
	}

	@Override
	public void setTextOk(String Message) {
	}

	public void selectProjektElementInTree(ProjektElement projektElement) {
		tree.selectObject(projektElement);
	}

	public void selectObjectInTree(PersistentEMPSObject pempso) {
		tree.selectObject(pempso);
	}

	/**
	 * Enables or disables the tabs for the current element; does nothing before the tab pane
	 * exists.
	 */
	public void setTabsEnabled() {
		if (tabbedPane != null) {
			tabbedPane.setTabsEnabled(currentElem);
		}
	}

	public boolean isTreeWithAP() {
		return treeWithAP;
	}

	public void setTreeWithAP(boolean treeWithAP) {
		this.treeWithAP = treeWithAP;
	}

	/**
	 * Toggles whether work packages appear in the tree, then rebuilds the tree so the change is
	 * shown at once.
	 */
	public void setTreeWithOrWithoutAP() {
		setTreeWithAP(!isTreeWithAP());
		tree.initTree();
	}

	public int getTopKostenDiagramm() {
		return topKostenDiagramm;
	}

	public int getTopLAundTKS() {
		return topLAundTKS;
	}

	public void setTopKostenDiagramm(int topKostenDiagramm) {
		this.topKostenDiagramm = topKostenDiagramm;
	}

	public void setTopLAundTKS(int topLAundTKS) {
		this.topLAundTKS = topLAundTKS;
	}

	public int getDetailLevelKostenDiagramm() {
		return detailLevelKostenDiagramm;
	}

	public void setDetailLevelKostenDiagramm(int detailLevelKostenDiagramm) {
		this.detailLevelKostenDiagramm = detailLevelKostenDiagramm;
	}

	public void cleerCache() {
		pjcCache.clear();
	}

	public boolean getTbKostenartIsAusgeklappt() {
		return tbKostenartIsAusgeklappt;
	}

	public boolean getTbKontenIsAusgeklappt() {
		return tbKontenIsAusgeklappt;
	}

	public boolean getTbPSEIsAusgeklappt() {
		return tbPSEIsAusgeklappt;
	}

	public boolean getTbKostenIsAusgeklappt() {
		return tbKostenIsAusgeklappt;
	}

	public void setTbKostenartIsAusgeklappt(boolean tbKostenartIsAusgeklappt) {
		this.tbKostenartIsAusgeklappt = tbKostenartIsAusgeklappt;
	}

	public void setTbKontenIsAusgeklappt(boolean tbKontenIsAusgeklappt) {
		this.tbKontenIsAusgeklappt = tbKontenIsAusgeklappt;
	}

	public void setTbPSEIsAusgeklappt(boolean tbPSEIsAusgeklappt) {
		this.tbPSEIsAusgeklappt = tbPSEIsAusgeklappt;
	}

	public void setTbKostenIsAusgeklappt(boolean tbKostenIsAusgeklappt) {
		this.tbKostenIsAusgeklappt = tbKostenIsAusgeklappt;
	}

	public boolean getRbPlanIst() {
		return rbPlanIst;
	}

	public boolean getRbCashflow() {
		return rbCashflow;
	}

	public boolean getCbPlan() {
		return cbPlan;
	}

	public boolean getCbIst() {
		return cbIst;
	}

	public void setRbPlanIst(boolean rbPlanIst) {
		this.rbPlanIst = rbPlanIst;
	}

	public void setRbCashflow(boolean rbCashflow) {
		this.rbCashflow = rbCashflow;
	}

	public void setCbPlan(boolean cbPlan) {
		this.cbPlan = cbPlan;
	}

	public void setCbIst(boolean cbIst) {
		this.cbIst = cbIst;
	}

	public int getDividerForErgebnisTab() {
		return dividerForErgebnisTab;
	}

	public void setDividerForErgebnisTab(int dividerLocation) {

		this.dividerForErgebnisTab = dividerLocation;
	}

	public int getDividerForKostenTab() {
		return dividerForKostenTab;
	}

	public void setDividerForKostenTab(int dividerLocation) {

		this.dividerForKostenTab = dividerLocation;
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}

	public ClientProjektCache getProjektCache() {
		return projektCache;
	}

	/**
	 * For a konto without a parent, the series is named after the project number and name instead
	 * of the konto. The monthly plan costs are sorted by month and summed into a running total,
	 * each rounded. For example, months worth 60 and 60 give points 60 and 120.
	 */
	public Serie createPlanKostenKontoElementSerie(ProjektElement projektElement, KontoElement kontoElement,
			String waehrung, String buchungsperiode) {
		String name = kontoElement.getNummerUndName();
		KontoElement parent = kontoElement.getParent();
		if (parent == null) {
			name = (projektElement.getProjektnummer() != null) ? (projektElement.getProjektnummer() + " ")
					: "";
			name = name + projektElement.getName();
		}
		Serie planKosten = new Serie(name + "(Plan)", buchungsperiode, waehrung);

		planKosten.setYAchsenEinheit(waehrung);
		HashMap<DateUtil, Double> periode2Plankosten = getPlankostenDatenForDiagramm(projektElement,
				kontoElement);
		List<DateUtil> keys = new ArrayList<DateUtil>(periode2Plankosten.keySet());
		Collections.sort(keys);
		double planAkku = 0.0;
		double kosten;
		for (DateUtil du : keys) {
			kosten = periode2Plankosten.get(du).doubleValue();
			planAkku += kosten;
			planKosten.add(new TYPaar(du, new Double(Math.round(planAkku))));
		}
		return planKosten;
	}

	/**
	 * Spreads each element's plan cost for the konto evenly over its real days and adds it up per
	 * month. With children, only leaf elements of the recursive child list count, so parents are
	 * not counted twice. Without children, the element itself is used. The cost is the sum of the
	 * first two plan values; with fewer than two it is 0, and its months still get 0.0 entries.
	 * For example, 100+20=120 over Jan 30 to Feb 2 is 4 days at 30 each, giving January 60 and
	 * February 60.
	 */
	public HashMap<DateUtil, Double> getPlankostenDatenForDiagramm(ProjektElement projektElement,
			KontoElement kontoElement) {
		HashMap<DateUtil, Double> periode2Plankosten = new HashMap<>();
		List<ProjektElement> liste = projektElement.getChildrenRekursiv();
		if (!liste.isEmpty()) {

			for (ProjektElement pElem : liste) {
				if (pElem.getChildren().isEmpty()) {
					PlanKostenDaten kd = launcher.getProjektCache().getPlanKostenDaten(pElem);
					List<Double> plandatenForKonto = kd.getPlandaten(kontoElement);
					Double summePlanKostenForKonto = 0.0;
					if (plandatenForKonto != null && plandatenForKonto.size() > 1) {
						summePlanKostenForKonto = plandatenForKonto.get(0)
								+ plandatenForKonto.get(1);
					}

					DateUtil duStart = new DateUtil(pElem.getRealDatumStart());
					DateUtil duEnd = new DateUtil(pElem.getRealDatumEnde());
					int anzTage = getAnzTage(duStart, duEnd);
					// An end before the start gives 0 days; using 1 avoids a division by zero, and
					// the day loop below then adds nothing.
					if (anzTage == 0) {
						anzTage = 1;
					}
					double dayPlan = summePlanKostenForKonto / new Double(anzTage);
					double kosten = 0.0;
					for (; duStart.getTime() <= duEnd.getTime(); duStart = new DateUtil(
							duStart.addDay(1))) {
						// Days are grouped under their month key, so every day of a month adds to
						// the same map entry.
						DateUtil onlyMonth = duStart.getOnlyMonth();
						if (!periode2Plankosten.containsKey(onlyMonth)) {
							periode2Plankosten.put(onlyMonth, new Double(dayPlan));
						} else {
							kosten = periode2Plankosten.get(onlyMonth) + dayPlan;
							periode2Plankosten.put(onlyMonth, new Double(kosten));
						}
					}
				}
			}
		} else {
			PlanKostenDaten kd = launcher.getProjektCache().getPlanKostenDaten(projektElement);
			List<Double> plandatenForKonto = kd.getPlandaten(kontoElement);
			Double summePlanKostenForKonto = 0.0;
			if (plandatenForKonto != null && plandatenForKonto.size() > 1) {
				summePlanKostenForKonto = plandatenForKonto.get(0) + plandatenForKonto.get(1);
			}

			DateUtil duStart = new DateUtil(projektElement.getRealDatumStart());
			DateUtil duEnd = new DateUtil(projektElement.getRealDatumEnde());
			int anzTage = getAnzTage(duStart, duEnd);
			if (anzTage == 0) {
				anzTage = 1;
			}
			double dayPlan = summePlanKostenForKonto / new Double(anzTage);
			double kosten = 0.0;
			for (; duStart.getTime() <= duEnd.getTime(); duStart = new DateUtil(duStart.addDay(1))) {
				DateUtil onlyMonth = duStart.getOnlyMonth();
				if (!periode2Plankosten.containsKey(onlyMonth)) {
					periode2Plankosten.put(onlyMonth, new Double(dayPlan));
				} else {
					kosten = periode2Plankosten.get(onlyMonth) + dayPlan;
					periode2Plankosten.put(onlyMonth, new Double(kosten));
				}
			}
		}
		return periode2Plankosten;
	}

	/**
	 * Counts calendar days inclusively, so start and end on the same day give 1, and Jan 30 to Feb
	 * 2 gives 4.
	 */
	private int getAnzTage(DateUtil start, DateUtil end) {
		int count = 0;
		for (; start.getTime() <= end.getTime(); start = new DateUtil(start.addDay(1))) {
			count++;
		}
		return count;
	}
}
