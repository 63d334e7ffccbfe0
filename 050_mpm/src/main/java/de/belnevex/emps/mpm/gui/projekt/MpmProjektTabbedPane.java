/*
 * Shows one selected project element in a pane of project tabs and keeps each tab's content and
 * visibility in line with that element. The constructor builds every tab and adds them in a fixed
 * order. The monitoring, settings, new-cost and status-report tabs come from getters that create
 * them once and then reuse them. setCurrentElement stores the element and calls fill. fill sets
 * the Basis icon, shows or hides tabs by project type, plannability, archive and root state, and
 * hands the element only to the tab that is selected. Switching tabs reruns setCurrentElement
 * later on the event queue, so each tab loads its data only when it is opened.
 */
package de.belnevex.emps.mpm.gui.projekt;

import de.belnevex.base.ui.ControlIcon;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.aam.tabprojekt.TabAAMStatistik;
import de.belnevex.emps.base.ui.tab.TabNotizen;
import de.belnevex.emps.mpm.gui.common.gantt.GanttTab;
import de.belnevex.emps.mpm.gui.common.kapa.KapaTab;
import de.belnevex.emps.mpm.gui.projekt.apstatistik.ApStatistikTab;
import de.belnevex.emps.mpm.gui.projekt.basis.ProjektBasisTab;
import de.belnevex.emps.mpm.gui.projekt.projektteam.ProjektTeamTab;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.mpm.logic.threads.ThreadOMatic;
import de.belnevex.emps.projectbase.ProjektUeberwachungPanel;
import de.belnevex.emps.projectbase.bestellung.ISelectProjektElement;
import de.belnevex.emps.projectbase.bestellung.TabBestellungPresenter;
import de.belnevex.emps.projectbase.dluebersicht.DlUebersichtTab;
import de.belnevex.emps.projectbase.einstellungen.ProjektEinstellungenTab;
import de.belnevex.emps.projectbase.kosten.ProjektKostenTabWithDiagramm;
import de.belnevex.emps.projectbase.kosten.registerkarte.RkKostenPresenter;
import de.belnevex.emps.projectbase.statusbericht.RkStatusberichtPresenter;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.Cursor;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.List;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Die Tabs des Projektes.
 */
public class MpmProjektTabbedPane extends EMPSPanel {

	/**
	 * These constants are only keys for showTab, which maps each one to a component. They are not
	 * tab positions: position 3 holds Bestellungen and position 4 holds the Kosten tab.
	 */
	public static final int TAB_BASIS = 0;

	public static final int TAB_PTEAM = 1;

	public static final int TAB_DLKALK = 2;

	public static final int TAB_KOSTEN = 3;

	public static final int TAB_APSTATISTIK = 4;

	public static final int TAB_KAPA = 5;

	public static final int TAB_GANTT = 6;

	public static final int TAB_UEBERWACHUNG = 7;

	public static final int TAB_EINSTELLUNGEN = 8;

	public static final int TAB_NOTIZEN = 9;

	public static final int TAB_DOKUMENTE = 10;

	public static final int TAB_AEM = 11;

	public static final int TAB_KOSTEN_NEU = 12;

	public static final int TAB_STATUSBERICHTE = 13;

	private final LauncherInterface launcher;

	private final ModuleInterface module;

	private final JxTabbedPane tabbedPane;

	private final ApStatistikTab apStatistikTab;

	private final DlUebersichtTab dlUebersichtTab;

	private final ProjektKostenTabWithDiagramm kostenTab;

	/**
	 * Project type of currentElement, stored by fill each time it runs.
	 */
	private Projekttyp projekttypc;

	private final ProjektBasisTab basisTab;

	private ProjektUeberwachungPanel projektUeberwachungPanel;

	private final ProjektTeamTab teamTab;

	private ProjektEinstellungenTab einstellungenTab;

	private final KapaTab kapaTab;

	private final GanttTab ganttTab;

	private final TabNotizen tabNotizen;

	private final RegisterkarteDokumente dokumentenTab;

	/**
	 * The element on display. Only setCurrentElement assigns it, and the deferred reload in the
	 * tab listener reads it back.
	 */
	private ProjektElement currentElement;

	private final ControlIcon iPlanbar;

	private final JxImageIcon iNichtPlanbar;

	private final JxImageIcon iZukunftsprojekt;

	/**
	 * Static, so every instance shares it, and each constructor assigns it again. fill switches
	 * the Kosten tab title between this value and kostenTitleNotZukunft.
	 */
	private static String kostenTitleZukunft;

	private static String kostenTitleNotZukunft;

	/**
	 * Starts at a value that no tab position reaches, since there are at most 15 tabs. The first
	 * change event therefore always counts as a real switch and triggers a reload.
	 */
	private int currentTabIndex = 1337;

	private final JxImageIcon iPersonalVermittlung;

	private final TabAAMStatistik tabAemProjekt;

	private final TabBestellungPresenter tabBestellung;

	private RkKostenPresenter tabKostenPresenter;
	private RkStatusberichtPresenter tabStatusberichtPresenter;

	private final JMABScrollPane scrPaneAam;


	public MpmProjektTabbedPane(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);

		this.launcher = launcher;
		this.module = module;

		// Both titles are translated once here so that fill can retitle the Kosten tab without
		// translating again.
		kostenTitleNotZukunft = tr("Kosten");
		kostenTitleZukunft = tr("Kalkulation");

		iPlanbar = new ControlIcon(-1, -1, -1);
		iNichtPlanbar = graphic.getIconsForProject().getProjectBlau();
		iPersonalVermittlung = graphic.getIconsForProject().getProjectGruen();
		iZukunftsprojekt = graphic.getIconsForProject().getZukunftsProject();

		setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.FILL}}));


		// The tabs take their main GUI, launcher and split pane from this singleton, so it must be
		// set up before this panel is built.
		final Dispatcher dispatcher = Dispatcher.getInstance();

		basisTab = new ProjektBasisTab(dispatcher.getMainGui());
		basisTab.setEMPSModulAbbildId("M_PJM.L_Projekt.L_Basis");
		basisTab.setEMPSModulAbbildIdRollen("M_PJM.L_Projekt.L_Basis.D_Rollen");
		basisTab.setEMPSModulAbbildIdRollenPortfolio("M_PJM.L_Portfolioprojekt.L_Basis.L_Rollen");

		kostenTab = new ProjektKostenTabWithDiagramm(launcher, dispatcher.getMainGui());

		dlUebersichtTab = new DlUebersichtTab(launcher, dispatcher.getMainGui());

		apStatistikTab = new ApStatistikTab(launcher);

		teamTab = new ProjektTeamTab(dispatcher.getMainGui());

		dokumentenTab = DokumentenManagementRichClient.getInstance(dispatcher.getLauncher())
				.getRegisterkarteDokumente(launcher, dispatcher.getMainGui());

		kapaTab = new KapaTab();
		kapaTab.setEMPSModulAbbildId("M_PJM.L_Projekt.L_Kapa");

		ganttTab = new GanttTab(launcher, dispatcher.getMainGuiSplitPane());
		ganttTab.setEMPSModulAbbildProjekt();

		// Handed to the order tab, so that selecting a project element there shows it in the main
		// tree. A null element is ignored.
		ISelectProjektElement selectProjektElementAction = new ISelectProjektElement() {
			@Override
			public void select(ProjektElement projektElement) {
				if (projektElement != null) {
					Dispatcher.getInstance().showElementInTree(projektElement);
				}
			}
		};
		tabBestellung = new TabBestellungPresenter(launcher, dispatcher.getMainGui(), selectProjektElementAction);

		tabNotizen = new TabNotizen(
			dispatcher.getMainGui(),
			dispatcher.getLauncher(),
			true,
			AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_PROJEKTE
		);

		tabAemProjekt = new TabAAMStatistik(dispatcher.getMainGui(), dispatcher.getLauncher());
		scrPaneAam = new JMABScrollPane(launcher, tabAemProjekt);
		scrPaneAam.setEMPSModulAbbildId("$TabAemProjekt_X");

		tabbedPane = new JxTabbedPane(launcher);
		tabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				boolean resize = true;

				// Basis-Tab bei jedem Tabwechsel ueber eine Groessenaenderung informieren
				if (resize) {
					// The Basis tab is sent a resize event on every change event, even when the
					// selected index stays the same.
					final ComponentEvent compEvent = new ComponentEvent(basisTab, ComponentEvent.COMPONENT_RESIZED);

					// The listeners are called directly, not posted to the event queue, so they
					// run before the index check below.
					for (final ComponentListener l : basisTab.getComponentListeners()) {
						l.componentResized(compEvent);
					}
				}

				// Only a real change of the selected position is handled. Updating currentTabIndex
				// first stops repeated change events for the same tab from queueing more reloads.
				if (tabbedPane.getSelectedIndex() != currentTabIndex) {
					currentTabIndex = tabbedPane.getSelectedIndex();
					// The reload is deferred until the current event has finished.
					// setCurrentElement then reruns fill, which hands currentElement to the newly
					// selected tab. While it runs, the frame shows a wait cursor.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							launcher.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
							// If no element has been set yet, currentElement is null and fill does
							// nothing.
							setCurrentElement(currentElement);
							launcher.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						}
					});
				}
			}
		});


		add(tabbedPane, "0,0");


		// Basis must stay the first tab, because fill sets its icon by the fixed position
		// TAB_BASIS, which is 0.
		tabbedPane.addTab(tr("Basis"), iNichtPlanbar, basisTab);
		tabbedPane.addTab(tr("Projekt-Team"), graphic.getIconsForPerson().getPersonRol(), teamTab);
		tabbedPane.addTab(tr("Dienstleistungs-Übersicht"), graphic.getIconsForProject().getDlKalkulation(),
				dlUebersichtTab);
		tabbedPane.addTab(tr("Bestellungen"), graphic.getIconsForProject().getBlvPosition(), tabBestellung.getView());
		tabbedPane.addTab(tr(kostenTitleNotZukunft), graphic.getIconsForAnything().getEuro(), kostenTab);
		// The tooltip is set by looking up the component's position, because the tab's position is
		// not fixed by a constant.
		tabbedPane.setToolTipTextAt(tabbedPane.indexOfComponent(kostenTab), tr("Kosten/Stunden"));
		// Calling the lazy getters here creates both presenters during construction. Their
		// creation also registers the visibility options for their views.
		tabbedPane.addTab(tr("Kosten"), graphic.getIconsForAnything().getEuro(), getTabKostenPresenter().getView());
		tabbedPane.addTab(tr("Statusberichte"), graphic.getIconsForProject().getOsb(), getTabStatusberichtPresenter().getView());
		tabbedPane.addTab(tr("Arbeitspaket-Statistik"), graphic.getIconsForNavigation().getStatistics(),
				apStatistikTab);
		tabbedPane.addTab(tr("Kapazitäts-Diagramm"), graphic.getIconsForNavigation().getStatistics().getIconCopy(),
				kapaTab);
		tabbedPane.addTab(tr("Gantt-Diagramm"), graphic.getIconsForProject().getTerminplannung(), ganttTab);

		tabbedPane.addTab(tr("Projekt-Überwachung"), graphic.getIconsForProject().getVererbungIntakt(),
				getProjektUeberwachungPanel());

		tabbedPane.addTab(tr("Projekt-Einstellungen"), graphic.getIconsForNavigation().getSettings(),
				getEinstellungenTab());

		// The statistics tab joins the pane only when the M_AAM module is in the system image.
		// Without it, every later tab moves up one position, and indexOfComponent(scrPaneAam)
		// returns -1.
		if (dispatcher.getLauncher().isInSystemAbbild("M_AAM")) {
			tabbedPane.addTab(String.format(tr("%s-Statistik"), dispatcher.getLauncher().translateModulKuerzel("AAM")),
					dispatcher.getGraphic().getIconsForAnything().getPieChart().scaleIcon16x16(), scrPaneAam);
		}

		tabbedPane.addTab(tr(RegisterkarteDokumente.getRegisterkartenname()),
				RegisterkarteDokumente.getRegisterkartenIcon(graphic), dokumentenTab);
		tabbedPane.addTab(tr("Notizen"), graphic.getIconsForAnything().getNotice(), tabNotizen);
	}

	/**
	 * Created on the first call and returned as the same instance afterwards. On creation, each
	 * sub-panel gets its module-image id so that visibility rules can be applied to it separately.
	 * The constructor calls this, so the tab already exists once the panel is built.
	 */
	public ProjektEinstellungenTab getEinstellungenTab() {
		if (einstellungenTab == null) {
			einstellungenTab = new ProjektEinstellungenTab(launcher, module);
			einstellungenTab.setEMPSModulAbbildId("M_PJM.L_Projekt.L_Einstellungen");
			einstellungenTab.getProjektAllgemeinPanel().getUmbuchenApVerantwortlicherPanel()
			.setEMPSModulAbbildId("M_PJM.L_Projekt.L_Einstellungen.D_APVUmbuchung");

			einstellungenTab.getProjektAllgemeinPanel().getProjektnummerStrategiePanel()
			.setEMPSModulAbbildId("M_PJM.L_Projekt.L_Einstellungen.D_ProjektnummerStrategie");

			einstellungenTab.getFirmenPanel().setEMPSModulAbbildId("M_PJM.L_Projekt.L_Einstellungen.D_Firmen");
			einstellungenTab.getMeldeStragienPanel()
			.setEMPSModulAbbildId("M_PJM.L_Projekt.L_Einstellungen.D_Meldungsstrategie");

			einstellungenTab.getWorkflowsPanel().setEMPSModulAbbildId("M_PJM.L_Projekt.L_Einstellungen.D_Workflows");

			einstellungenTab.getPlankostenspeicherPanel()
			.setEMPSModulAbbildId("M_PJM.L_Projekt.L_Einstellungen.D_Plankostenspeicher");
		}

		return einstellungenTab;
	}

	/**
	 * Lazy like getEinstellungenTab. The visibility option for the new cost view is registered
	 * only once, when the presenter is created.
	 */
	private RkKostenPresenter getTabKostenPresenter() {
		if (tabKostenPresenter == null) {
			tabKostenPresenter = new RkKostenPresenter(launcher, Dispatcher.getInstance().getMainGui(), null);
			launcher.setVisibilityOption("$ProjektKostenNeu", "M_PJM.L_Projekt.L_KostenNeu");
		}

		return tabKostenPresenter;
	}

	/**
	 * Same lazy pattern, registering the status-report visibility option on first creation.
	 */
	private RkStatusberichtPresenter getTabStatusberichtPresenter() {
		if (tabStatusberichtPresenter == null) {
			tabStatusberichtPresenter = new RkStatusberichtPresenter(launcher, 
					Dispatcher.getInstance().getMainGui(),
					Dispatcher.getInstance().getMainGui().getFrame());
			launcher.setVisibilityOption("$ProjektStatusbericht", "M_PJM.L_Projekt.L_Statusberichte");
		}

		return tabStatusberichtPresenter;
	}

	/**
	 * Lazily created monitoring panel. fill and the isShown checks reach it only through this
	 * getter, so they always get the same instance.
	 */
	public ProjektUeberwachungPanel getProjektUeberwachungPanel() {
		if (projektUeberwachungPanel == null) {
			projektUeberwachungPanel = new ProjektUeberwachungPanel(launcher, Dispatcher.getInstance().getMainGui(),
					Dispatcher.getInstance().getMainGui().getFrame());
		}

		return projektUeberwachungPanel;
	}


	/**
	 * DIESE METHODE SETZT DIE STARTWERTE DEFAULTMAEßIG FÜR DEN REITER GANTT!
	 */
	public void setSplitDividerLocationTabGantt(int splitDividerLocation) {
		ganttTab.setDefaultDividerLocation(splitDividerLocation);
	}
	public int getSplitDividerLocationTabGantt() {
		return ganttTab.getSplitDividerLocationTreeGantt();
	}

	/**
	 * Passes the divider position for the active-project cost layout to the inner cost tab.
	 */
	public void setSplitDividerLocationTabKostenAktiv(int splitDividerLocation) {
		if(kostenTab != null){
			kostenTab.getProjektKostenTab().setSplitDividerLocationAktiv(splitDividerLocation);
		}

	}
	/**
	 * Returns 100 as the fallback when there is no cost tab.
	 */
	public int getSplitDividerLocationTabKostenAktiv(){
			if(kostenTab != null)
				return kostenTab.getProjektKostenTab().getSplitDividerLocationAktiv();
			else return 100;
	}

	public void setSplitDividerLocationTabKostenZukunft(int splitDividerLocation) {
		if(kostenTab != null){
			kostenTab.getProjektKostenTab().setSplitDividerLocationZukunft(splitDividerLocation);
		}

	}
	/**
	 * Same as the active variant, but for the future-project layout of the cost tab.
	 */
	public int getSplitDividerLocationTabKostenZukunft(){
			if(kostenTab != null)
				return kostenTab.getProjektKostenTab().getSplitDividerLocationZukunft();
			else return 100;
	}
	/**
	 * Selects by raw position. That position depends on insertion order and on whether the
	 * statistics tab was added, unlike showTab, which selects by component.
	 */
	public void setSelectedIndex(int index)
	{		
		tabbedPane.setSelectedIndex(index);
	}

	/**
	 * Selects by component, so the result does not depend on tab positions. Any unknown constant
	 * falls back to the Basis tab. Selecting a different tab fires the change listener, which
	 * schedules a reload.
	 */
	public void showTab(int tab) {
		switch (tab) {
		case TAB_BASIS:
			tabbedPane.setSelectedComponent(basisTab);
			break;
		case TAB_PTEAM:
			tabbedPane.setSelectedComponent(teamTab);
			break;
		case TAB_DLKALK:
			tabbedPane.setSelectedComponent(dlUebersichtTab);
			break;
		case TAB_KOSTEN:
			tabbedPane.setSelectedComponent(kostenTab);
			break;
		case TAB_APSTATISTIK:
			tabbedPane.setSelectedComponent(apStatistikTab);
			break;
		case TAB_KAPA:
			tabbedPane.setSelectedComponent(kapaTab);
			break;
		case TAB_GANTT:
			tabbedPane.setSelectedComponent(ganttTab);
			break;
		case TAB_UEBERWACHUNG:
			tabbedPane.setSelectedComponent(getProjektUeberwachungPanel());
			break;
		case TAB_EINSTELLUNGEN:
			tabbedPane.setSelectedComponent(getEinstellungenTab());
			break;
		case TAB_NOTIZEN:
			tabbedPane.setSelectedComponent(tabNotizen);
			break;
		case TAB_DOKUMENTE:
			tabbedPane.setSelectedComponent(dokumentenTab);
			break;
		case TAB_AEM:
			tabbedPane.setSelectedComponent(scrPaneAam);
			break;
		case TAB_KOSTEN_NEU:
			tabbedPane.setSelectedComponent(getTabKostenPresenter().getView());
			break;
		case TAB_STATUSBERICHTE:
			tabbedPane.setSelectedComponent(getTabStatusberichtPresenter().getView());
			break;
		default:
			tabbedPane.setSelectedComponent(basisTab);
			break;
		}
	}

	/**
	 * With a null currentElement, nothing changes and the tabs keep their previous state.
	 */
	public void fill() {
		if (currentElement != null) {
			ThreadOMatic.nextIndex();

			projekttypc = currentElement.getProjektTyp();

			// Example: for type EXT_ZUK, isZukunft is true. Team, service overview, work-package
			// statistics, monitoring, statistics and settings are hidden, and the Kosten tab is
			// titled with kostenTitleZukunft.
			boolean isZukunft = (projekttypc == Projekttyp.EXT_ZUK || projekttypc == Projekttyp.INT_ZUK);
			boolean elemPlanbar = currentElement.isPlanbar();
			boolean isVerleih = (projekttypc == Projekttyp.PV);
			// The archive flag hides tabs only outside developer mode. In developer mode an
			// archived project counts as not archived.
			boolean isArchv = currentElement.getRootElement().getIsarchiv() && !Dispatcher.getInstance().isDeveloperMode();
			boolean showWorkflows = Dispatcher.getInstance().isShowWorkflows();
			Icon currentIcon = null;
			// The checks run in order of precedence: future, then plannable, then lending, then
			// none. A PV project that is plannable gets iPlanbar, not iPersonalVermittlung.
			if (isZukunft) {
				currentIcon = iZukunftsprojekt;
			}
			else if (elemPlanbar) {
				currentIcon = iPlanbar;
			}
			else if (isVerleih) {
				currentIcon = iPersonalVermittlung;
			}
			else {
				currentIcon = iNichtPlanbar;
			}

			tabbedPane.setIconAt(TAB_BASIS, currentIcon);

			if (!tabbedPane.isShowing()) {
			}

			tabbedPane.setVisibleAt(tabbedPane.indexOfComponent(teamTab), !isZukunft);
			tabbedPane.setVisibleAt(tabbedPane.indexOfComponent(dlUebersichtTab), !isZukunft && !isVerleih);
			tabbedPane.setVisibleAt(tabbedPane.indexOfComponent(kostenTab), projekttypc != Projekttyp.KST);
			tabbedPane.setVisibleAt(tabbedPane.indexOfComponent(apStatistikTab), !isZukunft && !isVerleih);
			tabbedPane.setVisibleAt(tabbedPane.indexOfComponent(kapaTab), !isVerleih);
			tabbedPane.setVisibleAt(tabbedPane.indexOfComponent(getProjektUeberwachungPanel()),
					!isArchv && !isZukunft && elemPlanbar && !isVerleih);
			tabbedPane.setVisibleAt(tabbedPane.indexOfComponent(scrPaneAam), !isZukunft 
					&& elemPlanbar && !isVerleih && currentElement.isRoot() && canShowAamTab());
			// Example: a root element that is neither archived nor future and is plannable shows
			// the tab. A PV root that is not plannable shows it only when workflows are enabled,
			// because both bracketed terms then depend on showWorkflows.
			tabbedPane.setVisibleAt(tabbedPane.indexOfComponent(getEinstellungenTab()),
					!isArchv && !isZukunft && (!isVerleih || showWorkflows) && (elemPlanbar || showWorkflows)
					&& currentElement.isRoot());
			tabbedPane.setVisibleAt(tabbedPane.indexOfComponent(dokumentenTab),
					dokumentenTab.isVisibleFor(currentElement));

			// The Kosten tab is retitled on every fill, so switching from a future project to
			// another type restores the normal title.
			if (isZukunft) {
				tabbedPane.setTitleAt(tabbedPane.indexOfComponent(kostenTab), kostenTitleZukunft);
			}
			else {
				tabbedPane.setTitleAt(tabbedPane.indexOfComponent(kostenTab), kostenTitleNotZukunft);
			}

			// From here on, only the selected tab receives the element. The other tabs keep stale
			// data until they are selected and the change listener reruns fill.
			if (tabbedPane.getSelectedComponent() == basisTab) {
				basisTab.setCurrentElement(currentElement);
			}

			if (tabbedPane.getSelectedComponent() == dlUebersichtTab) {
				dlUebersichtTab.setCurrentElement(currentElement);
			}

			if (tabbedPane.getSelectedComponent() == tabBestellung.getView()) {
				tabBestellung.setCurrentElement(currentElement, true);
			}

			if (tabbedPane.getSelectedComponent() == kostenTab) {
				launcher.setVisibilityOption("$ModulA","M_PJM");
				kostenTab.fill(currentElement);
			}
			if (tabbedPane.getSelectedComponent() == apStatistikTab) {
				apStatistikTab.setCurrentElement(currentElement);
			}
			// The monitoring panel holds an element only while it is selected. When it is selected
			// but the element is not plannable, selection moves to position 0. That fires the
			// change listener and queues another reload.
			if (tabbedPane.getSelectedComponent() == getProjektUeberwachungPanel()) {
				if (!elemPlanbar) {
					tabbedPane.setSelectedIndex(0);
					getProjektUeberwachungPanel().setProjektElement(null);
				}
				else {
					getProjektUeberwachungPanel().setProjektElement(currentElement);
				}
			}
			else {
				// Clearing the element whenever the panel is not selected means it never keeps a
				// reference to an element that is no longer shown.
				getProjektUeberwachungPanel().setProjektElement(null);
			}

			if (tabbedPane.getSelectedComponent() == teamTab) {
				teamTab.setCurrentElement(currentElement);
			}

			if (tabbedPane.getSelectedComponent() == kapaTab) {
				kapaTab.setCurrentElement(currentElement);
			}

			if (tabbedPane.getSelectedComponent() == ganttTab) {
				ganttTab.setCurrentElement(currentElement);
			}

			if (tabbedPane.getSelectedComponent() == getEinstellungenTab()) {
				// Settings apply only to a root element, one with a null parent. For a child
				// element, the tab falls back to position 0, which again fires the change
				// listener.
				if (currentElement.getParent() == null) {
					getEinstellungenTab().setCurrentElement(currentElement);
				}
				else {
					tabbedPane.setSelectedIndex(0);
				}
			}

			if (tabbedPane.getSelectedComponent() == dokumentenTab) {
				dokumentenTab.setReferenzobjekt(currentElement);
			}
			if (tabbedPane.getSelectedComponent() == tabNotizen) {
				tabNotizen.setPersistentEMPSObject(currentElement);
			}
			if (tabbedPane.getSelectedComponent() == scrPaneAam) {
				tabAemProjekt.setCurrentElement(currentElement);
			}
			// Both presenters already exist after construction, so these getters only return the
			// cached instances here.
			if (tabbedPane.getSelectedComponent().equals(getTabKostenPresenter().getView())) {
				getTabKostenPresenter().setCurrentProjektElement(currentElement);
			}
			if (tabbedPane.getSelectedComponent().equals(getTabStatusberichtPresenter().getView())) {
				getTabStatusberichtPresenter().setCurrentProjektElement(currentElement);
			}
		}
	}

	/**
	 * This and the following checks compare the selected component by identity. They are true only
	 * when that exact tab is selected.
	 */
	public boolean isEinstellungenShown() {
		return tabbedPane.getSelectedComponent() == getEinstellungenTab();
	}

	public boolean isNotizenShown() {
		return tabbedPane.getSelectedComponent() == tabNotizen;
	}

	public boolean isDokumenteShown() {
		return tabbedPane.getSelectedComponent() == dokumentenTab;
	}

	public boolean isGanttShown() {
		return tabbedPane.getSelectedComponent() == ganttTab;
	}

	public boolean isKapaShown() {
		return tabbedPane.getSelectedComponent() == kapaTab;
	}

	public boolean isUeberwachungShown() {
		return tabbedPane.getSelectedComponent() == getProjektUeberwachungPanel();
	}

	public boolean isApStatistikShown() {
		return tabbedPane.getSelectedComponent() == apStatistikTab;
	}

	public boolean isDlKalkShown() {
		return tabbedPane.getSelectedComponent() == dlUebersichtTab;
	}

	public boolean isBestellungShown() {
		return tabbedPane.getSelectedComponent() == tabBestellung.getView();
	}

	public boolean isProjektTeamShown() {
		return tabbedPane.getSelectedComponent() == teamTab;
	}

	public boolean isKostenShown() {
		return tabbedPane.getSelectedComponent() == kostenTab;
	}

	public boolean isBasisShown() {
		return tabbedPane.getSelectedComponent() == basisTab;
	}

	/**
	 * The two visibility options are registered on every call, before the element is stored. fill
	 * then reads the new element. Passing null clears the element without changing the tabs.
	 */
	public void setCurrentElement(ProjektElement elem) {
		launcher.setVisibilityOption("$TabNotizen_X", "M_PJM.L_Projekt.L_Notizen");
		launcher.setVisibilityOption("$TabAemProjekt_X", "M_PJM.L_Projekt.L_AAM");
		currentElement = elem;
		fill();
	}

	/**
	 * True only when M_AAM is in the system image and the element has at least one query, or when
	 * the launcher is in developer mode. With a null element or without the module, the result is
	 * false.
	 */
	private boolean canShowAamTab() {
		if (currentElement != null && launcher.isInSystemAbbild("M_AAM")) {
			List<ProjectQuery> queries = currentElement.getQueries();
			return (queries != null && !queries.isEmpty()) || launcher.getDeveloperMode();
		}

		return false;
	}

	/**
	 * Runs later on the event queue. showTab selects the documents tab, and if that changes the
	 * selection, the change listener queues a reload. selectDokument therefore runs before that
	 * reload hands currentElement to the tab.
	 */
	public void selectDocument(final Dokument dok) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				MpmProjektTabbedPane.this.showTab(TAB_DOKUMENTE);
				dokumentenTab.selectDokument(dok);
			}
		});
	}

	/**
	 * Same order as selectDocument: the notes tab is selected, the activity is selected at once,
	 * and any reload queued by the change listener runs afterwards.
	 */
	public void selectAktivitaet(final Aktivitaet aktivitaet) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				MpmProjektTabbedPane.this.showTab(TAB_NOTIZEN);
				tabNotizen.selectAktivitaet(aktivitaet);
			}
		});
	}
}
