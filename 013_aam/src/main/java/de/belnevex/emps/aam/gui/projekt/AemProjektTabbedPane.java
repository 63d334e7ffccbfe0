/*
 * Builds the project-level tab pane of this module, with a statistics tab and a settings tab bound
 * to one controller. The constructor creates both tabs before init() adds them, and fill() later
 * pushes the controller's reference project into them.
 */
package de.belnevex.emps.aam.gui.projekt;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.aam.gui.projekt.einstellungentab.AemProjektEinstellungenTab;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.aam.tabprojekt.TabAAMStatistik;

public class AemProjektTabbedPane extends JMABTabbedPane {

	private final AamController ctr;
	private final AemProjektEinstellungenTab einstellungenTab;
	private final TabAAMStatistik basisTab;

	public AemProjektTabbedPane(AamController ctr) {
		super(ctr.getLauncher());
		setEMPSModulAbbildId("M_AAM.D_Projekt", new ModulabbildArgs[0]);
		this.ctr = ctr;
		this.basisTab = new TabAAMStatistik(ctr.getAam(), ctr.getLauncher());
		this.einstellungenTab = new AemProjektEinstellungenTab(ctr);

		init();
	}

	private void init() {
		setName("AamProjektTabbedPane");
		// Statistics is the first tab and settings the second; both titles go through the
		// controller's translator.
		addTab(ctr.tr("Statistik"), TabAAMStatistik.getTabIcon(ctr.getLauncher()), basisTab);
		addTab(ctr.tr("Einstellungen"), ctr.getGraphic().getIconsForNavigation().getSettings(), einstellungenTab);
	}

	public void fill() {
		ctr.getLauncher().setVisibilityOption("$TabAemProjekt_X","M_AAM.D_Projekt.L_ProjektBasis");
		einstellungenTab.fill();
		basisTab.setCurrentElement(ctr.getReferenzProjekt());
	}
}
