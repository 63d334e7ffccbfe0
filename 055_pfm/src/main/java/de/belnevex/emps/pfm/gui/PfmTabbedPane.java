/*
 * Shows the ten detail tabs of the portfolio module for whatever tree object is passed to
 * setObject. These are the Ordnungsknoten, Portfolio, Projektidee, Risiken, Chancen and document
 * views. initTabs builds the tabs once in Tab enum order, so each Tab ordinal is also that tab's
 * index. setObject shows or hides tabs by object type through setTabVisibilities and remembers the
 * last selected tab for each object class in objectTabMap. It then passes the object either to the
 * documents tab or to the visible project panels. Each change of the selected tab replays
 * currentObject through setObject, and dontSetObject blocks that replay while setObject changes
 * the selection itself.
 */
package de.belnevex.emps.pfm.gui;

import de.belnevex.base.ui.bubbleChart.AscBubbleChartRenderSettings;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.projectbase.base.ProjektPanel;
import de.belnevex.emps.projectbase.ordnungsknoten.ProjektPanelOrdnungsknotenBasis;
import de.belnevex.emps.projectbase.pfm.portfolio.ProjektPanelPortfolioBasis;
import de.belnevex.emps.projectbase.pfm.portfolio.ProjektPanelPortfolioprojektZuweisungsTab;
import de.belnevex.emps.projectbase.pfm.portfolio.ProjektPanelProjektideeBasis;
import de.belnevex.emps.projectbase.pfm.portfolioprojektdetailview.EmpsPanelProjektTable;
import de.belnevex.emps.projectbase.pfm.portfolioprojektdetailview.ProjektPanelOrdnungsknotenPortfolioprojekte;
import de.belnevex.emps.projectbase.pfm.portfolioprojektdetailview.ProjektPanelOrdnungsknotenProjektideen;
import de.belnevex.emps.projectbase.pfm.portfolioprojektdetailview.ProjektPanelPortfolioZugewieseneProjekte;
import de.belnevex.emps.projectbase.project.EmpsBubblechartModelPortfolioprojekte;
import de.belnevex.emps.projectbase.project.EmpsBubblechartModelProjektidee;
import de.belnevex.emps.projectbase.project.ProjektTableModel;
import de.belnevex.emps.projectbase.rcm.risikenUebersicht.RisikenUebersichtTabController;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.awt.Component;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PfmTabbedPane extends JxTabbedPane {

	/**
	 * Ordinals match tab indices only because initTabs adds the tabs in exactly this order.
	 * Inserting or reordering a constant without moving the matching addTab call shifts every
	 * setVisibleAt call, the DOKUMENTE check in setObject and getTabComponentAt.
	 */
	public enum Tab {

		ORDNUNGSKNOTEN_BASIS, ORDNUNGSKNOTENP_PORTFOLIOPROJEKTE, ORDNUNGSKNOTENP_PROJEKTIDEEN,

		PORTFOLIO_BASIS, PORTFOLIO_PORTFOLIOPROJEKTE, PORTFOLIO_PROJEKTZUWEISUNG, IDEE_BASIS, PROJEKT_RISIKEN, PROJEKT_CHANCEN, DOKUMENTE;

	}

	private final LauncherInterface launcher;
	private final ModuleInterface modInterface;

	private ProjektPanelOrdnungsknotenBasis okBasisTab;
	private ProjektPanelProjektideeBasis ideenBasisTab;
	private ProjektPanelPortfolioBasis portfolioBasisTab;

	/**
	 * setObject hands the current object to every entry whose component is visible, so a panel
	 * added here but not as a tab would still be fed.
	 */
	private final List<ProjektPanel> projektTabs = new LinkedList<ProjektPanel>();

	/**
	 * Holds the class of the object last seen by setTabVisibilities; when the next object's class
	 * differs, the selection jumps to the first visible tab.
	 */
	private Class<? extends IAbstractPersistentEMPSObject> typ;

	private SelectionListener<PersistentEMPSObject> selectionListener;

	/**
	 * The change listener replays this object on every tab switch, so the panels of a newly
	 * selected tab receive it. It stays null until the first setObject, and until then the
	 * listener does nothing.
	 */
	private PersistentEMPSObject currentObject;

	private ProjektPanelPortfolioprojektZuweisungsTab projektZuweisungsTab;
	/**
	 * Only the bare panes are kept here. The tabs hold JMABScrollPane wrappers around them, so the
	 * component at PROJEKT_RISIKEN or PROJEKT_CHANCEN is not this object.
	 */
	private Component chancenTab;
	private Component risikenTab;

	private RisikenUebersichtTabController risikenUebersichtTabController;

	private RegisterkarteDokumente dokumentenTab;

	/**
	 * Remembers the selected tab index for each exact runtime class. It is written when the class
	 * changes away and read when that class comes back. Example: leaving a Portfolio while on tab
	 * 5 (PORTFOLIO_PROJEKTZUWEISUNG) stores Portfolio -> 5, and the next Portfolio reopens tab 5.
	 */
	private HashMap<Class<? extends PersistentEMPSObject>, Integer> objectTabMap;

	private Class<? extends PersistentEMPSObject> currentClass;

	/**
	 * Stays null until the first setObject, which sets it to the current class, so the first call
	 * takes the same-class path.
	 */
	private Class<? extends PersistentEMPSObject> oldClass;

	/**
	 * Re-entrancy guard. While it is true, setObject returns at once, so selection changes made
	 * inside setObject do not recurse through the change listener.
	 */
	private boolean dontSetObject = false;

	private ProjektPanelPortfolioZugewieseneProjekte projektTableAndDetailTabPortfolioprojekte;
	private ProjektPanelOrdnungsknotenPortfolioprojekte projektTableAndDetailTabOKPortfolioprojekte;
	private ProjektPanelOrdnungsknotenProjektideen projektTableAndDetailTabProjektidee;

	public PfmTabbedPane(ModuleInterface modInterface,
			LauncherInterface launcher) {
		super(launcher);
		this.modInterface = modInterface;
		this.launcher = launcher;
		initTabs();
		// Each selection change re-runs setObject with the current object, so panels that became
		// visible get it too.
		addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				if (currentObject != null) {
					setObject(currentObject);
				}
			}
		});
	}

	/**
	 * Adds tabs in exactly the order of the Tab enum; only the seven panels up to IDEE_BASIS go
	 * into projektTabs, in the same order.
	 */
	private void initTabs() {
		objectTabMap = new HashMap<Class<? extends PersistentEMPSObject>, Integer>();

		//Ordnungsknoten
		okBasisTab = new ProjektPanelOrdnungsknotenBasis(
				launcher, modInterface);
		projektTabs.add(okBasisTab);
		addTab(launcher.getTranslator().translate("Basis"), launcher
				.getGraphic().getIconsForProject().getOrdnungsknotenBlau(),
				okBasisTab,
				false);

		// The bubble chart's x axis of this panel is pinned to the range 0 to 100; the
		// Projektideen (OK) panel below gets no such bound.
		final EmpsBubblechartModelPortfolioprojekte bubblechartModelOKPP = new EmpsBubblechartModelPortfolioprojekte(
				launcher);
		// This panel shows only assigned projects (NURZUGEWIESENE) with the
		// valuesOhneSTARTENDARRAY column set. Its trailing string is the class name plus "okpp",
		// and each panel here gets a different suffix.
		projektTableAndDetailTabOKPortfolioprojekte = new ProjektPanelOrdnungsknotenPortfolioprojekte(
				launcher, modInterface, bubblechartModelOKPP,
				EmpsPanelProjektTable.PortfolioProjektansicht.NURZUGEWIESENE,
				ProjektTableModel.Spalte.valuesOhneSTARTENDARRAY(),
				this.getClass().getCanonicalName() + "okpp");
		AscBubbleChartRenderSettings bubbleChartRenderSettings = projektTableAndDetailTabOKPortfolioprojekte
				.getTableDiagramPanel().getBubbleChartRenderSettings();
		bubbleChartRenderSettings.setOverwriteXMax(100d);
		bubbleChartRenderSettings.setOverwriteXMin(0d);

		projektTabs.add(projektTableAndDetailTabOKPortfolioprojekte);
		addTab(launcher.getTranslator()
				.translate("Portfolioprojekte (OK)"), launcher
				.getGraphic().getIconsForProject().getZukunftsProject(),
				projektTableAndDetailTabOKPortfolioprojekte, false);

		final EmpsBubblechartModelProjektidee bubblechartModelPI = new EmpsBubblechartModelProjektidee(
				launcher);
		projektTableAndDetailTabProjektidee = new ProjektPanelOrdnungsknotenProjektideen(
				launcher, modInterface, bubblechartModelPI,
				EmpsPanelProjektTable.PortfolioProjektansicht.NURZUGEWIESENE,
				ProjektTableModel.Spalte.valuesOhneSTARTENDARRAY(),
				this.getClass().getCanonicalName() + "okpi");

		projektTabs.add(projektTableAndDetailTabProjektidee);
		addTab(launcher.getTranslator()
				.translate("Projektideen (OK)"), launcher
				.getGraphic().getIconsForProject().getZukunftsProject(),
				projektTableAndDetailTabProjektidee, false);

		//Portfolio
		portfolioBasisTab = new ProjektPanelPortfolioBasis(launcher,
				modInterface);
		projektTabs.add(portfolioBasisTab);
		// This is a second tab labelled "Basis"; only its portfolio icon tells it apart from the
		// Ordnungsknoten one.
		addTab(launcher.getTranslator().translate("Basis"), launcher
				.getGraphic().getIconsForProject().getPortfolio(),
				portfolioBasisTab, false);

		final EmpsBubblechartModelPortfolioprojekte bubblechartModelPP = new EmpsBubblechartModelPortfolioprojekte(
				launcher);
		// Unlike the two Ordnungsknoten panels, this one takes every Spalte value as its columns.
		projektTableAndDetailTabPortfolioprojekte = new ProjektPanelPortfolioZugewieseneProjekte(
				launcher, modInterface, bubblechartModelPP,
				EmpsPanelProjektTable.PortfolioProjektansicht.NURZUGEWIESENE,
				Arrays.asList(ProjektTableModel.Spalte.values()),
				this.getClass().getCanonicalName() + "ppp");

		AscBubbleChartRenderSettings bubbleChartRenderSettingsPortfolioprojekte = projektTableAndDetailTabPortfolioprojekte
				.getTableDiagramPanel().getBubbleChartRenderSettings();
		bubbleChartRenderSettingsPortfolioprojekte.setOverwriteXMax(100d);
		bubbleChartRenderSettingsPortfolioprojekte.setOverwriteXMin(0d);

		projektTabs.add(projektTableAndDetailTabPortfolioprojekte);
		addTab(launcher
				.getTranslator().translate("Portfolioprojekte (P)"), launcher
				.getGraphic().getIconsForProject().getZukunftsProject(),
				projektTableAndDetailTabPortfolioprojekte,
				false);

		projektZuweisungsTab = new ProjektPanelPortfolioprojektZuweisungsTab(
				launcher, modInterface);
		projektTabs.add(projektZuweisungsTab);
		addTab(launcher.getTranslator()
				.translate("Projektzuweisung"), launcher.getGraphic()
				.getIconsForProject().getZukunftsProject(),
				projektZuweisungsTab, false);

		//Projektidee
		ideenBasisTab = new ProjektPanelProjektideeBasis(launcher,
				modInterface);
		projektTabs.add(ideenBasisTab);
		addTab(launcher.getTranslator().translate("Projektidee"), launcher
				.getGraphic().getIconsForProject().getProjektIdee(),
				ideenBasisTab, false);

		// One controller supplies both the Risiken and the Chancen pane, and setObject later
		// passes it each ProjektElement as its project.
		risikenUebersichtTabController = new RisikenUebersichtTabController(
				modInterface, launcher, modInterface.getFrame());

		risikenTab = risikenUebersichtTabController.getRisikenUebersichtPane();
		addTab(launcher.getTranslator().translate("Risiken"), launcher
				.getGraphic().getIconsForProject().getRisiken(),
				new JMABScrollPane(launcher, risikenTab), false);
		chancenTab = risikenUebersichtTabController.getChancenUebersichtPane();
		addTab(launcher.getTranslator().translate("Chancen"), launcher
				.getGraphic().getIconsForProject().getChancen(),
				new JMABScrollPane(launcher, chancenTab), false);

		// This tab is not added to projektTabs. setObject gives it the object through
		// setReferenzobjekt, and only while DOKUMENTE is the selected tab.
		dokumentenTab = DokumentenManagementRichClient.getInstance(launcher)
				.getRegisterkarteDokumente(launcher, modInterface);
		addTab(launcher.getTranslator().translate(RegisterkarteDokumente.getRegisterkartenname()),
				RegisterkarteDokumente.getRegisterkartenIcon(launcher.getGraphic()), dokumentenTab, false);
	}

	public RisikenUebersichtTabController getRisikenUebersichtTabController() {
		return risikenUebersichtTabController;
	}

	/**
	 * Precondition: obj must not be null, because its class is read before any check. A call made
	 * while dontSetObject is set is dropped, not queued.
	 */
	public void setObject(PersistentEMPSObject obj) {
		if (!dontSetObject) {
			this.currentObject = obj;
			currentClass = obj.getClass();
			if (oldClass == null) {
				oldClass = currentClass;
			}
			// wenn wir das erste mal kommen und das Objekt der vorher selektierten Art entspricht
			// so wird hier die gespeicherte Art des jeweiligen vorher gewählten Tabs nicht gesetzt
			if (currentClass != oldClass) {
				dontSetObject = true;
				updateMnemonicedTabForClass(oldClass);
				setTabVisibilities(obj);
				if (getMnemonicedTabForObjectType(currentClass) != null) {
					setSelectedIndex(getMnemonicedTabForObjectType(currentClass));
				}
				oldClass = currentClass;
				dontSetObject = false;
			} else {
				setTabVisibilities(obj);
			}

			// While DOKUMENTE (index 9) is selected, only the documents tab receives the object.
			// The project panels and the risk controller keep their old object until another tab
			// is selected and the listener replays it.
			if(this.getSelectedIndex() == Tab.DOKUMENTE.ordinal()){
				dokumentenTab.setReferenzobjekt(obj);
			} else {
				// Panels whose component is hidden for this object type are skipped. For a
				// ProjektElement, the risk controller also receives the object as its project.
				for (ProjektPanel projektTab : projektTabs) {
					if (projektTab instanceof JComponent && ((JComponent) projektTab).isVisible()) {
						projektTab.setObject(obj);
					}
					if (obj instanceof ProjektElement) {
						ProjektElement projektElement = (ProjektElement) obj;
						risikenUebersichtTabController.setProject(projektElement);
					}

				}
			}

		}
	}

	/**
	 * Stores the current selected index, so it must run before the selection is changed for the
	 * new object.
	 */
	protected void updateMnemonicedTabForClass(final Class<? extends PersistentEMPSObject> clazz) {
		objectTabMap.put(clazz, getSelectedIndex());
	}

	/**
	 * Returns null for a class that was never left before; setObject then keeps whatever
	 * setTabVisibilities selected.
	 */
	private Integer getMnemonicedTabForObjectType(final Class<? extends PersistentEMPSObject> clazz) {
		return objectTabMap.get(clazz);
	}

	/**
	 * Indexes projektTabs by tab ordinal; that list holds the seven project panels in enum order up
	 * to IDEE_BASIS, so PROJEKT_RISIKEN, PROJEKT_CHANCEN and DOKUMENTE have no entry.
	 */
	public Component getTabComponentAt(Tab tab) {
		return projektTabs.get(tab.ordinal());
	}

	private void setTabVisibilities(final PersistentEMPSObject obj) {
		Ordnungsknoten ok = null;
		boolean isPortfolioprojektOrdnungsknoten = false;
		boolean isProjektIdeenOrdnungsknoten = false;

		if (obj instanceof Ordnungsknoten) {
			ok = (Ordnungsknoten) obj;
			// The idea flags are tested first, so a node that reports both kinds counts only as an
			// idea node.
			if (ok.isIdeenKnoten() || ok.isIdeenArchivKnoten()) {
				isProjektIdeenOrdnungsknoten = true;
			} else if (ok.isPortfolioKnoten() || ok.isPortfolioArchivKnoten()) {
				isPortfolioprojektOrdnungsknoten = true;
			}
		}

		setVisibleAt(Tab.ORDNUNGSKNOTEN_BASIS.ordinal(), obj != null && obj instanceof Ordnungsknoten);

		setVisibleAt(Tab.IDEE_BASIS.ordinal(), obj != null && obj instanceof ProjektElement
				&& ((ProjektElement) obj).getProjektTyp() == Projekttyp.IDEE);

		setVisibleAt(Tab.PORTFOLIO_BASIS.ordinal(), obj != null && obj instanceof Portfolio);

		// Portfolioprojekte (P) appears only for a Portfolio whose getSzenarien list is empty.
		setVisibleAt(Tab.PORTFOLIO_PORTFOLIOPROJEKTE.ordinal(),
				obj != null && obj instanceof Portfolio &&
						((Portfolio) obj).getSzenarien().isEmpty());

		// This tab needs a portfolio-kind node with no children, so an Ordnungsknoten that has
		// children hides this list.
		setVisibleAt(Tab.ORDNUNGSKNOTENP_PORTFOLIOPROJEKTE.ordinal(),
				ok != null && ok.getChildren().isEmpty() && isPortfolioprojektOrdnungsknoten);

		setVisibleAt(Tab.ORDNUNGSKNOTENP_PROJEKTIDEEN.ordinal(), ok != null && isProjektIdeenOrdnungsknoten);

		// Projektzuweisung requires, besides an empty scenario list, that getIsarchiv is false.
		setVisibleAt(
				Tab.PORTFOLIO_PROJEKTZUWEISUNG.ordinal(),
				obj != null
						&& obj instanceof Portfolio
						&& !((Portfolio) obj).getIsarchiv()
						&& ((Portfolio) obj).getSzenarien().isEmpty());

		// Risiken and Chancen share one condition: a ProjektElement with isZukunftsProjekt true.
		// DOKUMENTE is never touched here, so it stays visible for every type.
		setVisibleAt(Tab.PROJEKT_RISIKEN.ordinal(),
				obj != null && obj instanceof ProjektElement && ((ProjektElement) obj).isZukunftsProjekt());

		setVisibleAt(Tab.PROJEKT_CHANCEN.ordinal(),
				obj != null && obj instanceof ProjektElement && ((ProjektElement) obj).isZukunftsProjekt());

		// The selection resets only when the class differs from the one in the previous call. typ
		// is updated on every call, so a second object of the same class keeps the current tab.
		if (obj != null) {
			if (typ == null || typ != obj.getClass()) {
				setSelectedIndex(getFirstVisibleTab());
			}

			typ = (Class<? extends IAbstractPersistentEMPSObject>) obj.getClass();
		}
	}

	public void setSelectionListener(SelectionListener<PersistentEMPSObject> selectionListener) {
		this.selectionListener = selectionListener;
	}
}
