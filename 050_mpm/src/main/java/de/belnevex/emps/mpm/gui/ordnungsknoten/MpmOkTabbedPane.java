/*
 * Hosts the detail tabs for a selected ordering node: a basis panel, a project-defaults settings
 * tab and, only when the AAM module is in the system image, an AAM statistics tab inside a scroll
 * pane. setCurrentOK stores the node and runs doUpdate, and so does every tab switch. doUpdate
 * adjusts tab visibility and the basis icon, then passes the node only to the tab that is
 * currently selected. Other tabs receive the node when they are selected, through the change
 * listener.
 */
package de.belnevex.emps.mpm.gui.ordnungsknoten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.aam.tabprojekt.TabAAMStatistik;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.projectbase.einstellungen.ProjektEinstellungenTab;
import de.belnevex.emps.projectbase.ordnungsknoten.ProjektPanelOrdnungsknotenBasis;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MpmOkTabbedPane extends JxTabbedPane {

	private final ProjektPanelOrdnungsknotenBasis okBasis;
	private final Translator translator;
	private final TabAAMStatistik tabAAMUebersicht;
	/**
	 * Node shown by the tabs. It stays null until setCurrentOK is called, and while it is null
	 * doUpdate does nothing.
	 */
	private Ordnungsknoten ok;
	/**
	 * Basis tab icons: blue for non-archive nodes and brown for archive nodes, switched in
	 * doUpdate.
	 */
	private final JxImageIcon iconOkOp;
	private final JxImageIcon iconOkAr;
	private ProjektEinstellungenTab einstellungenTab;
	private final ModuleInterface modInterface;
	private final LauncherInterface launcher;
	private final JMABScrollPane scrPaneAam;

	public MpmOkTabbedPane(ModuleInterface modInterface, LauncherInterface launcher) {
		super(launcher);
		this.modInterface = modInterface;
		this.launcher = launcher;

		setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten");

		translator = launcher.getTranslator();
		MeisGraphic g = launcher.getGraphic();

		okBasis = new ProjektPanelOrdnungsknotenBasis(launcher, modInterface);
		tabAAMUebersicht = new TabAAMStatistik(modInterface, launcher);
		scrPaneAam = new JMABScrollPane(launcher, tabAAMUebersicht);
		// Same id that setCurrentOK passes to the launcher's setVisibilityOption.
		scrPaneAam.setEMPSModulAbbildId("$TabAemProjekt_X");

		iconOkOp = g.getIconsForProject().getOrdnungsknotenBlau();
		iconOkAr = g.getIconsForProject().getOrdnungsknotenBraun();
		addTab(tr("Basis"), iconOkOp, okBasis, tr("Basisinformationen zum Ordnungsknoten"));

		// Calling the getter here creates the settings tab during construction, so later calls
		// from doUpdate return this same instance.
		addTab(tr("Projekt-Vorgaben"), g.getIconsForNavigation().getSettings(), getEinstellungenTab(), tr("Einstellungen für untergeordnete Projekte"));

		// The statistics tab is added only in this case; otherwise the pane has just two tabs.
		if (launcher.isInSystemAbbild("M_AAM")) {
			addTab(String.format(tr("%s-Statistik"), launcher.translateModulKuerzel("AAM")), TabAAMStatistik.getTabIcon(launcher), scrPaneAam);
		}

		// A tab switch loads the current node into the newly selected tab, because doUpdate fills
		// only the selected one.
		this.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				doUpdate();
			}
		});
	}

	/**
	 * Creates the settings tab on the first call and tags it and its subpanels with ids below
	 * M_PJM.L_OrdnungsKnoten.L_Einstellungen. Later calls return the cached instance.
	 */
	public ProjektEinstellungenTab getEinstellungenTab() {
		if (einstellungenTab == null) {
			einstellungenTab = new ProjektEinstellungenTab(launcher, modInterface);
			einstellungenTab.setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.L_Einstellungen");

			einstellungenTab.getBuchungsBeschraenkungPanel().setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.L_Einstellungen.L_Buchungsbeschraenkung");
			einstellungenTab.getBuchungsBeschraenkungPanel().getStundenCheckBox().setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.L_Einstellungen.L_Buchungsbeschraenkung.D_Stunden");
			einstellungenTab.getBuchungsBeschraenkungPanel().getKostenCheckBox().setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.L_Einstellungen.L_Buchungsbeschraenkung.D_Kosten");

			einstellungenTab.getProjektUeberwachungPanel().setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.L_Einstellungen.L_Projektueberwachung");
			einstellungenTab.getProjektUeberwachungPanel().getTerminePanel().setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.L_Einstellungen.L_Projektueberwachung.D_Termine");
			einstellungenTab.getProjektUeberwachungPanel().getPlankostenPanel().setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.L_Einstellungen.L_Projektueberwachung.D_Plankosten");
			einstellungenTab.getProjektUeberwachungPanel().getPlanstundenPanel().setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.L_Einstellungen.L_Projektueberwachung.D_Planstunden");
			einstellungenTab.getProjektUeberwachungPanel().getLeistungsPanel().setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.L_Einstellungen.L_Projektueberwachung.D_Fortschrittsfaktor");

			einstellungenTab.getFirmenPanel().setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.L_Einstellungen.D_Firmen");
			einstellungenTab.getMeldeStragienPanel().setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.L_Einstellungen.D_Meldungsstrategie");
			einstellungenTab.getWorkflowsPanel().setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.L_Einstellungen.D_Workflows");

			einstellungenTab.getPlankostenspeicherPanel().setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.L_Einstellungen.D_Plankostenspeicher");

			einstellungenTab.getLaVorselektionsPanel().setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.L_Einstellungen.D_LeistungsartVorselektion");

			einstellungenTab.getArbeitspaketAnlegenRegelPanel().setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.L_Einstellungen.D_ArbeitspaketeAutomatischAnlegen");
			einstellungenTab.getFirmenrolleAnlegenPanel().setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.L_Einstellungen.D_FirmenrollenAutomatischAnlegen");

			einstellungenTab.getDlPlanungsmethodePanel().setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.L_Einstellungen.D_DlPlanungsStrategie");
		}
		return einstellungenTab;
	}

	/**
	 * Registers the AAM scroll pane's id with the launcher under the key
	 * M_PJM.L_OrdnungsKnoten.L_AAM, then loads the node into the visible tab.
	 */
	public void setCurrentOK(Ordnungsknoten ok) {
		launcher.setVisibilityOption("$TabAemProjekt_X", "M_PJM.L_OrdnungsKnoten.L_AAM");
		this.ok = ok;
		doUpdate();
	}

	/**
	 * Visibility uses fixed tab indices. Index 1 is the project-defaults tab, shown only for
	 * operative nodes outside the PERSOK tree. Index 2 is the statistics tab, shown for operative
	 * or archive nodes.
	 */
	private void doUpdate() {
		if (ok != null) {
			boolean isArchv = ok.isArchivKnoten();
			boolean isOperativ = ok.isOperativKnoten();

			setVisibleAt(1, isOperativ && Dispatcher.getInstance().getCurrentTreeType() != Dispatcher.Treetype.PERSOK);
			setVisibleAt(2, isOperativ || isArchv);

			// The basis tab's index is looked up by component rather than fixed.
			setIconAt(indexOfComponent(okBasis), isArchv ? iconOkAr : iconOkOp);
			// Only the selected tab gets the node, and components are compared by identity.
			if (getSelectedComponent() == okBasis) {
				okBasis.setObject(ok);
			} else if (getSelectedComponent() == getEinstellungenTab()) {
				getEinstellungenTab().setCurrentElement(ok);
			} else if (getSelectedComponent() == scrPaneAam) {
				tabAAMUebersicht.setCurrentElement(ok);
			}
		}
	}

	/**
	 * Shorthand for the launcher's translator, used for tab titles and tooltips.
	 */
	private String tr(String str) {
		return translator.translate(str);
	}

}
