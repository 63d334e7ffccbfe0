/*
 * Builds the tab container for a personal order node: a basis tab always, and a pie-chart
 * statistics tab only when the launcher reports module M_AAM in the system image. Each child
 * component is created lazily on first access by its getter and then reused. setCurrenElement
 * hands the same node to both the basis tab and the statistics panel. The overridden
 * setEMPSModulAbbildId passes fixed ids down to both children, so both children exist after it
 * runs even if the statistics tab was never added.
 */
package de.belnevex.emps.mpm.gui.filterknoten;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.aam.tabprojekt.TabAAMStatistik;
import de.belnevex.emps.mpm.gui.filterknoten.basis.PersoenlicherOrdnungsknotenBasisTab;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;

public class MpmPersoenlicherOKTabbedPane extends JMABTabbedPane {

	private static final long serialVersionUID = -2066704857966799534L;

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private PersoenlicherOrdnungsknotenBasisTab tabBasis;
	private JMABScrollPane tabAamStatistik;
	private TabAAMStatistik panelAamStatistik;

	private PersoenlicherOrdnungsknoten currentElement;

	public MpmPersoenlicherOKTabbedPane(Dispatcher dispatcher) {
		super(dispatcher.getLauncher());

		this.launcher = dispatcher.getLauncher();
		this.module = dispatcher.getMainGui();

		// initLayout must run after launcher and module are assigned, because the id override it
		// triggers builds the statistics panel from both.
		initLayout();
	}

	private void initLayout() {
		// This call goes through the override below, which already creates the statistics scroll
		// pane and panel before the M_AAM check decides whether they get a tab.
		setEMPSModulAbbildId("M_PJM.F_Portfolioknoten");

		JxImageIcon iconBasis = launcher.getGraphic().getIconsForProject().getPersoenlicherOrdnungsknoten().scaleIcon16x16();
		addTab(tr("Basis"), iconBasis, getTabBasis());

		if (launcher.isInSystemAbbild("M_AAM")) {
			// The translated pattern receives the translated module short name in place of its %s
			// placeholder.
			String textAamStatistik = String.format(tr("%s-Statistik"), launcher.translateModulKuerzel("AAM"));
			JxImageIcon iconAamStatistik = launcher.getGraphic().getIconsForAnything().getPieChart().scaleIcon16x16();
			addTab(textAamStatistik, iconAamStatistik, getTabAamStatistik());
		}
	}

	private PersoenlicherOrdnungsknotenBasisTab getTabBasis() {
		if (tabBasis == null) {
			tabBasis = new PersoenlicherOrdnungsknotenBasisTab();
		}

		return tabBasis;
	}

	private JMABScrollPane getTabAamStatistik() {
		if (tabAamStatistik == null) {
			tabAamStatistik = new JMABScrollPane(launcher, getPanelAamStatistik());
		}

		return tabAamStatistik;
	}

	private TabAAMStatistik getPanelAamStatistik() {
		if (panelAamStatistik == null) {
			panelAamStatistik = new TabAAMStatistik(module, launcher);
		}

		return panelAamStatistik;
	}

	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);

		getTabAamStatistik().setEMPSModulAbbildId("$TabAemProjekt_X");
		getTabBasis().setEMPSModulAbbildId("M_PJM.F_Portfolioknoten.L_Basis");
	}

	/**
	 * Stores the node and forwards it to both children; the statistics panel receives it even when
	 * its tab is not shown.
	 */
	public void setCurrenElement(PersoenlicherOrdnungsknoten pk) {
	    this.currentElement = pk;
	    getTabBasis().setCurrentElement(pk);
		getPanelAamStatistik().setCurrentElement(pk);
	}

}
