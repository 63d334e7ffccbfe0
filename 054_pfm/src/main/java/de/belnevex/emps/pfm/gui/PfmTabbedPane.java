/*
 * Hosts the portfolio-management tabs in one tabbed pane and hands them the object chosen
 * elsewhere. initTabs adds ten tabs in exactly the order of the Tab enum, so each Tab ordinal is
 * also that tab's index; the first seven are ProjektPanel instances that are also kept in
 * projektTabs. setObject is the entry point. It shows or hides tabs by the object's type through
 * setTabVisibilities, remembers and restores the selected tab for each object class, and then
 * passes the object either to the documents tab or to the visible panels. A change listener
 * repeats setObject on every tab switch, so a newly selected panel receives the current object.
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

/**
 * Diese Klasse enthält eine Liste aller Tabs, die im Portfolio Management benötigt werden.
 *
 */
public class PfmTabbedPane extends JxTabbedPane {
	/**
	 * Constants give tab indexes in the order initTabs adds the tabs. Constants and addTab calls
	 * must be reordered together, because setObject, setTabVisibilities and getTabComponentAt use
	 * ordinals as indexes.
	 */
	public enum Tab {
		ORDNUNGSKNOTEN_BASIS,
		ORDNUNGSKNOTENP_PORTFOLIOPROJEKTE,
		ORDNUNGSKNOTENP_PROJEKTIDEEN,
		PORTFOLIO_BASIS,
		PORTFOLIO_PORTFOLIOPROJEKTE,
		PORTFOLIO_PROJEKTZUWEISUNG,
		IDEE_BASIS,
		PROJEKT_RISIKEN,
		PROJEKT_CHANCEN,
		DOKUMENTE;
	}

	private final LauncherInterface launcher;
	private final ModuleInterface modInterface;

	private ProjektPanelOrdnungsknotenBasis okBasisTab;
	private ProjektPanelProjektideeBasis ideenBasisTab;
	private ProjektPanelPortfolioBasis portfolioBasisTab;

	/**
	 * Holds the seven ProjektPanel tabs in enum order from ORDNUNGSKNOTEN_BASIS to IDEE_BASIS.
	 * setObject passes the object to each of them that is visible.
	 */
	private final List<ProjektPanel> projektTabs = new LinkedList<ProjektPanel>();
	/**
	 * Class of the object last passed to setTabVisibilities. When the next object has a different
	 * class, the pane jumps to the first visible tab.
	 */
	private Class<? extends IAbstractPersistentEMPSObject> typ;

	private SelectionListener<PersistentEMPSObject> selectionListener;
	/**
	 * Last object given to setObject, which the change listener sends again after each tab switch.
	 * It stays null until the first call, so tab switches before that do nothing.
	 */
	private PersistentEMPSObject currentObject;
	private ProjektPanelPortfolioprojektZuweisungsTab projektZuweisungsTab;
	private Component chancenTab;
	private Component risikenTab;
	private RisikenUebersichtTabController risikenUebersichtTabController;
	private RegisterkarteDokumente dokumentenTab;
	/**
	 * Selected tab index remembered for each object class. It is written when the view leaves a
	 * class and read when the view returns to it.
	 */
	private HashMap<Class<? extends PersistentEMPSObject>, Integer> objectTabMap;
	/**
	 * Class of the current object. setObject compares it by identity with oldClass to detect that
	 * the object type has changed.
	 */
	private Class<? extends PersistentEMPSObject> currentClass;
	/**
	 * Set to the first class seen, so the very first setObject call takes the no-change branch.
	 */
	private Class<? extends PersistentEMPSObject> oldClass;
	/**
	 * True only while setObject changes the selection for a new class. setSelectedIndex fires the
	 * change listener, which would otherwise call setObject again from inside itself.
	 */
	private boolean dontSetObject = false;
	private ProjektPanelPortfolioZugewieseneProjekte projektTableAndDetailTabPortfolioprojekte;
	private ProjektPanelOrdnungsknotenPortfolioprojekte projektTableAndDetailTabOKPortfolioprojekte;
	private ProjektPanelOrdnungsknotenProjektideen  projektTableAndDetailTabProjektidee;

	public PfmTabbedPane(ModuleInterface modInterface, LauncherInterface launcher) {
		super(launcher);
		this.modInterface = modInterface;
		this.launcher = launcher;

		initTabs();

		// Selecting another tab sends the current object again, because setObject reaches only the
		// panels that are visible at the time of the call.
		this.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				if (currentObject != null) {
					PfmTabbedPane.this.setObject(currentObject);
				}
			}
		});
	}

	private void initTabs() {

		objectTabMap = new HashMap<Class<? extends PersistentEMPSObject>, Integer>();

		// Basistab fuer Ordnungsknoten
		okBasisTab = new ProjektPanelOrdnungsknotenBasis(launcher, modInterface);
        // Each panel is added to projektTabs just before its addTab call, so positions in the list
        // stay equal to tab indexes.
        projektTabs.add(okBasisTab);
        this.addTab(launcher.getTranslator().translate("Basis"),
        		launcher.getGraphic().getIconsForProject().getOrdnungsknotenBlau(),
        		okBasisTab, false);

        EmpsBubblechartModelPortfolioprojekte bubblechartModelOKPP = new EmpsBubblechartModelPortfolioprojekte(launcher);
        // Ordnungsknoten view of portfolio projects. The suffix "okpp" here, like "okpi" and "ppp"
        // below, gives each table panel its own identifier string built from this class's name.
        projektTableAndDetailTabOKPortfolioprojekte = new ProjektPanelOrdnungsknotenPortfolioprojekte(
        		launcher,
        		modInterface,
				bubblechartModelOKPP,
				EmpsPanelProjektTable.PortfolioProjektansicht.NURZUGEWIESENE,
				ProjektTableModel.Spalte.valuesOhneSTARTENDARRAY(),
				getClass().getCanonicalName() + "okpp");

    	//Achsen auf Min 0, Max 100 setzen
        AscBubbleChartRenderSettings bubbleChartRenderSettings = projektTableAndDetailTabOKPortfolioprojekte.getTableDiagramPanel().getBubbleChartRenderSettings();
        bubbleChartRenderSettings.setOverwriteXMax(100D);
        bubbleChartRenderSettings.setOverwriteXMin(0D);

        projektTabs.add(projektTableAndDetailTabOKPortfolioprojekte);
        this.addTab(launcher.getTranslator().translate("Portfolioprojekte (OK)"), launcher.getGraphic().getIconsForProject().getZukunftsProject(),
        		projektTableAndDetailTabOKPortfolioprojekte, false);

        EmpsBubblechartModelProjektidee bubblechartModelPI = new EmpsBubblechartModelProjektidee(launcher);
        projektTableAndDetailTabProjektidee = new ProjektPanelOrdnungsknotenProjektideen(
        		launcher,
        		modInterface,
				bubblechartModelPI,
				EmpsPanelProjektTable.PortfolioProjektansicht.NURZUGEWIESENE,
				ProjektTableModel.Spalte.valuesOhneSTARTENDARRAY(),
				getClass().getCanonicalName() + "okpi");
        projektTabs.add(projektTableAndDetailTabProjektidee);
        this.addTab(launcher.getTranslator().translate("Projektideen (OK)"), launcher.getGraphic().getIconsForProject().getZukunftsProject(),
        		projektTableAndDetailTabProjektidee, false);


        // Basistab fuer Portfolios
        portfolioBasisTab = new ProjektPanelPortfolioBasis(launcher, modInterface);
        projektTabs.add(portfolioBasisTab);
        this.addTab(launcher.getTranslator().translate("Basis"), launcher.getGraphic().getIconsForProject().getPortfolio(),
        		portfolioBasisTab, false);

        EmpsBubblechartModelPortfolioprojekte bubblechartModelPP = new EmpsBubblechartModelPortfolioprojekte(launcher);
        // Unlike the two Ordnungsknoten panels, which get valuesOhneSTARTENDARRAY, the portfolio
        // panel gets every column of ProjektTableModel.Spalte.
        projektTableAndDetailTabPortfolioprojekte = new ProjektPanelPortfolioZugewieseneProjekte(
        		launcher,
        		modInterface,
				bubblechartModelPP,
				EmpsPanelProjektTable.PortfolioProjektansicht.NURZUGEWIESENE,
				Arrays.asList( ProjektTableModel.Spalte.values()),
				getClass().getCanonicalName() + "ppp");

      //Achsen auf Min 0, Max 100 setzen
        AscBubbleChartRenderSettings bubbleChartRenderSettingsPortfolio = projektTableAndDetailTabPortfolioprojekte.getTableDiagramPanel().getBubbleChartRenderSettings();
        bubbleChartRenderSettingsPortfolio.setOverwriteXMax(100D);
        bubbleChartRenderSettingsPortfolio.setOverwriteXMin(0D);

        projektTabs.add(projektTableAndDetailTabPortfolioprojekte);
        this.addTab(launcher.getTranslator().translate("Portfolioprojekte (P)"), launcher.getGraphic().getIconsForProject().getZukunftsProject(),
        		projektTableAndDetailTabPortfolioprojekte, false);


        // Projektzuweisungstab fuer Portfolios
        projektZuweisungsTab = new ProjektPanelPortfolioprojektZuweisungsTab(launcher, modInterface);
        // This tab has index 5. It is shown only for non-archived portfolios that have no
        // scenarios; see setTabVisibilities.
        projektTabs.add(projektZuweisungsTab);
        this.addTab(launcher.getTranslator().translate("Projektzuweisung"), launcher.getGraphic().getIconsForProject().getZukunftsProject(),
        		projektZuweisungsTab, false);


        // Basistab fuer ProjektIdeen
        ideenBasisTab = new ProjektPanelProjektideeBasis(launcher, modInterface);
        projektTabs.add(ideenBasisTab);
        this.addTab(launcher.getTranslator().translate("Projektidee"), launcher.getGraphic().getIconsForProject().getProjektIdee(),
        		ideenBasisTab, false);

        // One controller supplies both the risks pane and the opportunities pane. These panes are
        // not in projektTabs, so setObject reaches them only through setProject, and only for
        // ProjektElement objects.
        risikenUebersichtTabController = new RisikenUebersichtTabController(modInterface, launcher, modInterface.getFrame());
		risikenTab = risikenUebersichtTabController.getRisikenUebersichtPane();
		this.addTab(launcher.getTranslator().translate("Risiken"), launcher.getGraphic().getIconsForProject().getRisiken(),
				new JMABScrollPane(launcher, risikenTab), false);

		chancenTab = risikenUebersichtTabController.getChancenUebersichtPane();
		this.addTab(launcher.getTranslator().translate("Chancen"), launcher.getGraphic().getIconsForProject().getChancen(),
				new JMABScrollPane(launcher, chancenTab), false);

		// The documents tab sits last, at index 9. It is the only tab that setTabVisibilities
		// never shows or hides, and setObject gives it the object only while it is selected.
		dokumentenTab = DokumentenManagementRichClient.getInstance(launcher).getRegisterkarteDokumente(launcher, modInterface);
		this.addTab(launcher.getTranslator().translate(RegisterkarteDokumente.getRegisterkartenname()),
				RegisterkarteDokumente.getRegisterkartenIcon(launcher.getGraphic()), dokumentenTab, false);
	}

	public RisikenUebersichtTabController getRisikenUebersichtTabController() {
		return risikenUebersichtTabController;
	}

	/**
	 * Mit setObject wird das aktuelle Projekt den TabComponents bekannt gemacht.
	 * Die einzelnen Tabs arbeiten mit dem uebergebenen Projekt.
	 * Desweiteren wird je nach Objekttyp die notwendigen Tabs eingeblendet, bzw. deren Benutzung verhindert.
	 *
	 * @param obj Auf diesem Objekt arbeiten die einzelnen Tabs
	 */
	public void setObject(PersistentEMPSObject obj) {
		// The whole update is skipped while dontSetObject is true, which happens only inside the
		// class-change branch below.
		if(!dontSetObject) {																// Workaround, da ansonsten ein StackOverflow geworfen wird.
	   		currentObject = obj;
	   		// obj must not be null, because getClass is called here before any null check, even
	   		// though setTabVisibilities itself accepts null.
	   		currentClass = obj.getClass();

	   		if(oldClass == null) {
	   			oldClass = currentClass;
	   		}

	   		// Example: tab 5 (Projektzuweisung) is open for a Portfolio and then an Ordnungsknoten
	   		// is chosen. Index 5 is stored for Portfolio, and setTabVisibilities jumps to the
	   		// first visible tab. Ordnungsknoten has no stored index yet, so that tab stays
	   		// selected. Choosing a Portfolio again restores tab 5.
	   		if(currentClass != oldClass) {
	   			dontSetObject = true;
	   			updateMnemonicedTabForClass(oldClass);
	   			setTabVisibilities(obj);

	   			// A missing map entry yields null, which leaves the selection made by
	   			// setTabVisibilities unchanged.
	   			if(getMnemonicedTabForObjectType(currentClass) != null) {
		   			this.setSelectedIndex(getMnemonicedTabForObjectType(currentClass));
	   			}
				oldClass = currentClass;
				dontSetObject = false;
	   		}
	   		else {
	   			setTabVisibilities(obj);
	   		}

			// While the documents tab is selected, only that tab receives the object. The panels
			// get it later through the change listener once the user switches tabs.
			if (this.getSelectedIndex() == Tab.DOKUMENTE.ordinal()) {
				dokumentenTab.setReferenzobjekt(obj);
			}
			else {
		    	for (ProjektPanel projektTab : projektTabs) {
					// Only panels whose component reports visible get the object; the others are
					// reached by the repeated call after a tab switch.
					if(projektTab instanceof JComponent && ((JComponent) projektTab).isVisible()){
						projektTab.setObject(obj);
					}
					// This runs inside the loop, so the risks controller receives the same
					// ProjektElement once for each entry in projektTabs.
					if (obj instanceof ProjektElement) {
						ProjektElement projektElement = (ProjektElement) obj;
						risikenUebersichtTabController.setProject(projektElement);
					}
				}
			}
		}

	}

	/**
	 * Called with the outgoing class before the visibilities change, so it stores the index that
	 * was selected for that class. An existing entry for the class is overwritten.
	 */
	protected void updateMnemonicedTabForClass(Class<? extends PersistentEMPSObject> objectClass) {
		objectTabMap.put(objectClass, this.getSelectedIndex());
	}

	/**
	 * Returns null for a class that has never been left before.
	 */
	private Integer getMnemonicedTabForObjectType(Class<? extends PersistentEMPSObject> objectClass) {
		Integer tabIndex = objectTabMap.get(objectClass);
		return tabIndex;
	}

	/**
	 * projektTabs holds only seven panels in enum order up to IDEE_BASIS; PROJEKT_RISIKEN,
	 * PROJEKT_CHANCEN and DOKUMENTE have no entry and throw IndexOutOfBoundsException.
	 */
	public Component getTabComponentAt(Tab tab) {
		return projektTabs.get(tab.ordinal());
	}

	/**
	 * Sichtbarkeit der einzelnen Tabs aendern.
	 *
	 * @param obj Bestimmt Sichtbarkeit der Tabs.
	 */
	private void setTabVisibilities(PersistentEMPSObject obj) {
		// The two flags below exclude each other. A node that reports itself as both an ideas node
		// and a portfolio node counts only as an ideas node, because the ideas check comes first.
		Ordnungsknoten ok = null;
		boolean isPortfolioprojektOrdnungsknoten = false;
		boolean isProjektIdeenOrdnungsknoten = false;

		if(obj instanceof Ordnungsknoten){
			ok = (Ordnungsknoten) obj;
			if(ok.isIdeenKnoten() || ok.isIdeenArchivKnoten()){
				isProjektIdeenOrdnungsknoten = true;
			}
			else if(ok.isPortfolioKnoten() || ok.isPortfolioArchivKnoten()){
				isPortfolioprojektOrdnungsknoten = true;
			}
		}
		this.setVisibleAt(Tab.ORDNUNGSKNOTEN_BASIS.ordinal(),
							obj != null && obj instanceof Ordnungsknoten);

		/*
		 * Nur wenn es sich um eine Projektidee handelt,
		 * soll der Basistab fuer Projektideen angezeigt werden.
		 */
		this.setVisibleAt(Tab.IDEE_BASIS.ordinal(),
							obj != null && obj instanceof ProjektElement && ((ProjektElement)obj).getProjektTyp() == Projekttyp.IDEE);

		/*
		 * Nur wenn es sich um ein Portfolio handelt
		 * soll auch ein Portfoliotab angezeigt werden.
		 */
		this.setVisibleAt(Tab.PORTFOLIO_BASIS.ordinal(),
							obj != null && obj instanceof Portfolio);

		// Example: for a Portfolio whose getSzenarien list is not empty, only PORTFOLIO_BASIS is
		// shown among the portfolio tabs. With an empty list, this tab is shown as well, and the
		// assignment tab too unless getIsarchiv is true.
		this.setVisibleAt(Tab.PORTFOLIO_PORTFOLIOPROJEKTE.ordinal(),
				obj != null && obj instanceof Portfolio && ((Portfolio)obj).getSzenarien().isEmpty());

		/*
		 * Nur wenn es sich um einen Ordnungsknoten handelt,
		 * der keine weiteren Unterknoten besitzt,
		 * soll ihm das PortfolioProjekt Tab angezeigt werden.
		 * Und nur bei Portfolioknoten und Portfolioarchivknoten
		 */
		this.setVisibleAt(Tab.ORDNUNGSKNOTENP_PORTFOLIOPROJEKTE.ordinal(),
							ok != null && ok.getChildren().isEmpty() && isPortfolioprojektOrdnungsknoten);


		/*
		 * Nur wenn es sich um einen Ordnungsknoten handelt,
		 * der Projektideen oder IdeenArchiv Knoten ist,
		 * soll Projektideen-Tab angezeigt werden.
		 */
		this.setVisibleAt(Tab.ORDNUNGSKNOTENP_PROJEKTIDEEN.ordinal(),
							ok != null && isProjektIdeenOrdnungsknoten);


		this.setVisibleAt(Tab.PORTFOLIO_PROJEKTZUWEISUNG.ordinal(),
						  obj != null && obj instanceof Portfolio && !((Portfolio)obj).getIsarchiv() && ((Portfolio) obj).getSzenarien().isEmpty());

		// Risks and opportunities use the same condition, so they are always shown or hidden
		// together.
		this.setVisibleAt(Tab.PROJEKT_RISIKEN.ordinal(),
				obj != null && obj instanceof ProjektElement && ((ProjektElement) obj).isZukunftsProjekt());

		this.setVisibleAt(Tab.PROJEKT_CHANCEN.ordinal(),
				obj != null && obj instanceof ProjektElement && ((ProjektElement) obj).isZukunftsProjekt());

		if(obj != null){			// falls sich die Klasse des Projektobjekt geändert hat, setzt es die View auf den ersten Tab (statt dem Tab, bei dem er zuletzt war)
			// typ holds the class from the previous call. On the first call ever, typ is null, so
			// the first visible tab is also selected then.
			if(typ == null || typ != obj.getClass()) {
				this.setSelectedIndex(getFirstVisibleTab());
			}
			typ = (Class<? extends IAbstractPersistentEMPSObject>) obj.getClass();
		}
	}

	public void setSelectionListener(SelectionListener<PersistentEMPSObject> selectionListener) {
		this.selectionListener = selectionListener;
	}
}
