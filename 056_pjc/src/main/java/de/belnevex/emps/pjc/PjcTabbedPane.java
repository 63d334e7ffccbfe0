/*
 * Builds the project module's tab strip, with one tab per view of the current element, and
 * refreshes only the tab that is showing. The constructor creates each view, gives most of them a
 * module mapping id and adds them in a fixed order. That order must match the TAB enum, because
 * setTabsEnabled shows and hides tabs by ordinal. A change listener calls fill with pjc's current
 * element whenever the selection changes, but only while fireStateChanged is true; setTabsEnabled
 * clears that flag while it toggles visibility. The getters create the new cost and status report
 * presenters lazily.
 */
package de.belnevex.emps.pjc;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.pjc.mta.MtaTab;
import de.belnevex.emps.pjc.tabs.PjcApStatistikTab;
import de.belnevex.emps.pjc.tabs.PjcBasisTab;
import de.belnevex.emps.pjc.tabs.PjcDLKalkulationsDiagrammTab;
import de.belnevex.emps.pjc.tabs.PjcErgebnisTab;
import de.belnevex.emps.pjc.tabs.PjcGanttTab;
import de.belnevex.emps.pjc.tabs.PjcKapaTab;
import de.belnevex.emps.pjc.tabs.PjcKostenDiagrammTab;
import de.belnevex.emps.pjc.tabs.PjcLeistungsartDiagrammTab;
import de.belnevex.emps.pjc.tabs.PjcRessourceneinsatzTab;
import de.belnevex.emps.projectbase.bestellung.ISelectProjektElement;
import de.belnevex.emps.projectbase.bestellung.TabBestellungPresenter;
import de.belnevex.emps.projectbase.dluebersicht.DlUebersichtTab;
import de.belnevex.emps.projectbase.kosten.ProjektKostenTabWithDiagramm;
import de.belnevex.emps.projectbase.kosten.registerkarte.RkKostenPresenter;
import de.belnevex.emps.projectbase.osb.OsbPanel;
import de.belnevex.emps.projectbase.statusbericht.RkStatusberichtPresenter;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PjcTabbedPane extends JxTabbedPane {
	/**
	 * Each constant's ordinal is the index of its tab as added in the constructor: BASIS 0, KOSTEN
	 * 1, KOSTEN_NEU 2, and so on up to STATUSBERICHTE 15. If a tab is added, removed or moved
	 * without changing this enum to match, setTabsEnabled hides the wrong tab.
	 */
	public enum TAB {
		BASIS,
		KOSTEN,
		KOSTEN_NEU,
		KOSTENDIAGRAMM,
		DLKALK,
		BESTELLUNGEN,
		DLKALKDIAGRAMM, 
		APSTATISTIK, 
		KAPA, 
		GANTT, 
		LA, 
		ERGEBNIS, 
		RESSOURCEN, 
		MTA, 
		OSB, STATUSBERICHTE }

    private final Pjc pjc;

	private static final long serialVersionUID = 1L;

	private final PjcBasisTab basistab;

	private final ProjektKostenTabWithDiagramm kostentab;
	private final DlUebersichtTab        dlUebersichtTab;
	private final PjcApStatistikTab      apStatistikTab;
	private final PjcKapaTab              	kapaTab;
	private final PjcGanttTab             	ganttTab;
	private final PjcErgebnisTab          ergebnisTab;
	private final PjcKostenDiagrammTab kostenDiagrammTab;
	private final PjcDLKalkulationsDiagrammTab kalkulationsDiagrammTab;
	private final PjcLeistungsartDiagrammTab leistungsartDiagrammTab;
	private final PjcRessourceneinsatzTab		  ressourceneinsatzDiagrammTab;
	private final TabBestellungPresenter bestellungenPresenter;
	/**
	 * Gates the change listener. It starts false, so selection changes during construction do not
	 * call fill. In the shown code it becomes true only at the end of setTabsEnabled.
	 */
	protected boolean                    fireStateChanged;
	private final LauncherInterface launcher;

	private final MtaTab mtaTab;

	private final OsbPanel osbPanel;

	private RkKostenPresenter tabKostenPresenter;

	private RkStatusberichtPresenter tabStatusberichtPresenter;

	public PjcTabbedPane(final LauncherInterface launcher, final Pjc pjc, final PjcCache pjcCache) {
		super(launcher);
		this.pjc = pjc;

		// Registered before any tab is added. Because fireStateChanged is still false, change
		// events fired while the tabs are being added trigger no fill on views that are not yet
		// assigned.
		this.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				if(fireStateChanged) {
					fill(pjc.getCurrentElem());
				}
			}
		});
		this.launcher = launcher;

		this.basistab = new PjcBasisTab(launcher, pjc);
		this.basistab.setEMPSModulAbbildId("M_PJC.L_Basis", new ModulabbildArgs[0]);

		// Unlike the other views, this tab and the order presenter get no module mapping id here.
		this.dlUebersichtTab = new DlUebersichtTab(launcher, pjc);
		
		// Passed to the order presenter as its callback. A null element is ignored; any other
		// element is shown in the tree through the dispatcher.
		final ISelectProjektElement selectProjektElementAction = new ISelectProjektElement() {
			public void select(final ProjektElement projektElement) {
				if(projektElement != null) {
					Dispatcher.getInstance().showElementInTree(projektElement);
				}
			}
		};
		
		this.bestellungenPresenter = new TabBestellungPresenter(launcher, pjc, selectProjektElementAction);
		
		this.kalkulationsDiagrammTab = new PjcDLKalkulationsDiagrammTab(launcher, pjc, pjcCache);

		this.kalkulationsDiagrammTab.setEMPSModulAbbildId("M_PJC.L_DLKalkulationDiagramm", new ModulabbildArgs[0]);

		this.kostentab = new ProjektKostenTabWithDiagramm(launcher, pjc);
		this.kostentab.setEMPSModulAbbildId("M_PJC.L_Kosten", new ModulabbildArgs[0]);

		this.kostenDiagrammTab = new PjcKostenDiagrammTab(launcher, pjc, pjcCache);
		this.kostenDiagrammTab.setEMPSModulAbbildId("M_PJC.L_KosteDiagramm", new ModulabbildArgs[0]);

		this.apStatistikTab = new PjcApStatistikTab(launcher, pjc);
		this.apStatistikTab.setEMPSModulAbbildId("M_PJC.L_APStatistik", new ModulabbildArgs[0]);

		this.kapaTab = new PjcKapaTab(launcher, pjc);
		this.kapaTab.setEMPSModulAbbildId("M_PJC.L_KAPA", new ModulabbildArgs[0]);

		this.ganttTab = new PjcGanttTab(launcher, pjc);
		this.ganttTab.setEMPSModulAbbildId("M_PJC.L_Gantt", new ModulabbildArgs[0]);

		this.ergebnisTab = new PjcErgebnisTab(launcher, pjc, pjcCache);
		this.ergebnisTab.setEMPSModulAbbildId("M_PJC.L_Ergebnis", new ModulabbildArgs[0]);

	    this.leistungsartDiagrammTab = new PjcLeistungsartDiagrammTab(launcher, pjc, pjcCache);
	    this.leistungsartDiagrammTab.setEMPSModulAbbildId("M_PJC.L_LAundTKSDiagramm", new ModulabbildArgs[0]);

	    this.ressourceneinsatzDiagrammTab = new PjcRessourceneinsatzTab(launcher, pjc);
	    this.ressourceneinsatzDiagrammTab.setEMPSModulAbbildId("M_PJC.L_RessourceneinsatzDiagramm", new ModulabbildArgs[0]);

	    this.mtaTab = new MtaTab(pjc, launcher);
	    this.mtaTab.setEMPSModulAbbildId("M_PJC.L_mta", new ModulabbildArgs[0]);

	    this.osbPanel = new OsbPanel(pjc, launcher);
	    this.osbPanel.setEMPSModulAbbildId("M_PJC.L_osb", new ModulabbildArgs[0]);

		this.addTab(pjc.tr("Basis"), launcher.getGraphic().getIconsForProject().getProjectBraun(), basistab);
		this.addTab(pjc.tr("Kosten"), launcher.getGraphic().getIconsForAnything().getEuro(), kostentab);
		// This is the second tab titled Kosten, at index 2 (KOSTEN_NEU). Calling the getter here
		// creates the presenter, so the getter calls in fill return this same instance.
		this.addTab(pjc.tr("Kosten"), launcher.getGraphic().getIconsForAnything().getEuro(), getTabKostenPresenter().getView());
		this.addTab(pjc.tr("Kosten-Diagramme"), launcher.getGraphic().getIconsForNavigation().getStatistics(), kostenDiagrammTab);
		this.addTab(pjc.tr("Dienstleistungs-Übersicht"), launcher.getGraphic().getIconsForProject().getProjectGelb(), dlUebersichtTab);
		this.addTab(pjc.tr("Bestellungen"), launcher.getGraphic().getIconsForAnything().getEuro(), bestellungenPresenter.getView());
		this.addTab(pjc.tr("Dienstleistungs-Übersicht-Diagramme"), launcher.getGraphic().getIconsForNavigation().getStatistics(), kalkulationsDiagrammTab);
		this.addTab(pjc.tr("Arbeitspaket-Statistik"), launcher.getGraphic().getIconsForNavigation().getStatistics(), apStatistikTab);
		this.addTab(pjc.tr("Kapazitäts-Diagramm"), launcher.getGraphic().getIconsForNavigation().getStatistics().getIconCopy(), kapaTab);
		this.addTab(pjc.tr("Gantt-Diagramm"), launcher.getGraphic().getIconsForProject().getTerminplannung(), ganttTab);
		String laschenName = "Leistungsarten-Diagramme";
		this.addTab(pjc.tr(laschenName), launcher.getGraphic().getIconsForNavigation().getStatistics().getIconCopy(), leistungsartDiagrammTab);
		this.addTab(pjc.tr("Ergebnis"), launcher.getGraphic().getIconsForAnything().getEuro(), ergebnisTab);
		this.addTab(pjc.tr("Ressourceneinsatz-Diagramm"), launcher.getGraphic().getIconsForPerson().getPersonRol(), ressourceneinsatzDiagrammTab);
		this.addTab(pjc.tr("Meilensteintrendanalyse"), launcher.getGraphic().getIconsForProject().getMta(), mtaTab);
		this.addTab(pjc.tr("Order-Statusbericht"), launcher.getGraphic().getIconsForProject().getOsb(), osbPanel);
		// The last tab, index 15 (STATUSBERICHTE). Its presenter is created by this getter call.
		this.addTab(pjc.tr("Statusberichte"), launcher.getGraphic().getIconsForProject().getOsb(), getTabStatusberichtPresenter().getView());

	}


	/**
	 * Pushes elem into the selected tab only, matching the selected component by identity against
	 * each view. Hidden tabs keep their old content until they are selected and the listener calls
	 * this again. The plain view tabs receive elem as it is, null included. The branches that need
	 * a ProjektElement do nothing for any other type or for null. For example, selecting the MTA
	 * tab while a non-project element is current leaves that tab unchanged.
	 */
	protected void fill(Object elem) {
		Component activeTab = getSelectedComponent();

			if (activeTab == basistab) {
				basistab.fill(elem);
			} else if (activeTab == kostentab) {
				kostentab.fill(elem);
			} else if (activeTab == dlUebersichtTab && elem instanceof ProjektElement) {
				dlUebersichtTab.setCurrentElement((ProjektElement)elem);
			} else if (activeTab == bestellungenPresenter.getView() && elem instanceof ProjektElement) {
				bestellungenPresenter.setCurrentElement((ProjektElement)elem, true);
			} else if(activeTab == apStatistikTab){
				apStatistikTab.fill(elem);
			}else if(activeTab == kapaTab){
				kapaTab.fill(elem);
			}else if(activeTab == ganttTab){
				ganttTab.fill(elem);
			}else if(activeTab == ergebnisTab){
				ergebnisTab.fill(elem);
			}else if(activeTab == kostenDiagrammTab){
				kostenDiagrammTab.fill(elem);
			}
			else if(activeTab == kalkulationsDiagrammTab){
				kalkulationsDiagrammTab.fill(elem);
			}else if (activeTab == leistungsartDiagrammTab){
				leistungsartDiagrammTab.fill(elem);
		    }else if(activeTab == ressourceneinsatzDiagrammTab){
				ressourceneinsatzDiagrammTab.fill(elem);
		    }
			else if(activeTab == osbPanel && elem instanceof ProjektElement){
				osbPanel.setProjektelement((ProjektElement)elem);
			}
			else if(activeTab == mtaTab && elem instanceof ProjektElement){
				mtaTab.setProjektelement((ProjektElement)elem);
			}
			else if(activeTab == getTabKostenPresenter().getView() && elem instanceof ProjektElement){
				getTabKostenPresenter().setCurrentProjektElement((ProjektElement)elem);
			}else if(activeTab == getTabStatusberichtPresenter().getView() && elem instanceof ProjektElement){
				getTabStatusberichtPresenter().setCurrentProjektElement((ProjektElement)elem);
			}



	}



	/**
	 * Shows only the tabs that suit element. Basis is never touched here. Every other tab is
	 * visible only for a ProjektElement, and Ergebnis only when that element is also the root. For
	 * example, a non-root ProjektElement shows all tabs but Ergebnis, while any other object, or
	 * null, hides everything except Basis. The listener is muted meanwhile, because hiding the
	 * selected tab can change the selection and would otherwise call fill partway through.
	 */
	public void setTabsEnabled(PersistentEMPSObject element) {
		fireStateChanged = false;
		boolean isProject = element instanceof ProjektElement;
		this.setVisibleAt(TAB.KOSTEN.ordinal(),            	 isProject);
		this.setVisibleAt(TAB.KOSTENDIAGRAMM.ordinal(),    	 isProject);
		this.setVisibleAt(TAB.DLKALK.ordinal(),           	 isProject);
		this.setVisibleAt(TAB.BESTELLUNGEN.ordinal(),     	 isProject);
		this.setVisibleAt(TAB.DLKALKDIAGRAMM.ordinal(), 	 isProject);
		this.setVisibleAt(TAB.APSTATISTIK.ordinal(),      	 isProject);
		this.setVisibleAt(TAB.KAPA.ordinal(),             	 isProject);
		this.setVisibleAt(TAB.GANTT.ordinal(),            	 isProject);
		this.setVisibleAt(TAB.LA.ordinal(), 			 	 isProject);
		// The && short-circuits, so the cast runs only when element is a ProjektElement.
		this.setVisibleAt(TAB.ERGEBNIS.ordinal(),         	 isProject && ((ProjektElement)element).isRoot());
		this.setVisibleAt(TAB.RESSOURCEN.ordinal(), 		 isProject);
		this.setVisibleAt(TAB.MTA.ordinal(), 				 isProject);
		this.setVisibleAt(TAB.OSB.ordinal(), 				 isProject);
		this.setVisibleAt(TAB.KOSTEN_NEU.ordinal(), 		isProject);
		this.setVisibleAt(TAB.STATUSBERICHTE.ordinal(), 	 isProject);

		// The listener is switched back on only after all visibility changes. This method itself
		// does not trigger fill.
		fireStateChanged = true;

	}


	/**
	 * Creates the presenter on the first call, and only then registers the $ProjektKostenNeu
	 * visibility option for M_PJC.L_KostenNeu; later calls return the same instance. The
	 * constructor makes the first call while adding tab 2, after launcher and pjc are already
	 * assigned.
	 */
	public RkKostenPresenter getTabKostenPresenter() {
		if(tabKostenPresenter == null) {
			tabKostenPresenter = new RkKostenPresenter(launcher, pjc, null);
			launcher.setVisibilityOption("$ProjektKostenNeu",
					"M_PJC.L_KostenNeu");
		}

		return tabKostenPresenter;
	}


	/**
	 * Same lazy pattern as the cost presenter, but this one also takes pjc's frame and registers
	 * $ProjektStatusbericht for M_PJC.L_Statusberichte. The constructor makes the first call when
	 * it adds the last tab.
	 */
	public RkStatusberichtPresenter getTabStatusberichtPresenter() {
		if(tabStatusberichtPresenter == null) {
			tabStatusberichtPresenter = new RkStatusberichtPresenter(launcher, pjc, pjc.getFrame());
			launcher.setVisibilityOption("$ProjektStatusbericht",
					"M_PJC.L_Statusberichte");
		}

		return tabStatusberichtPresenter;
	}
}
