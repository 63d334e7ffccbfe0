/*
 * Top-level container for a query type node with a single Statistik tab; fill only passes on to
 * that tab, which reads the current node from the controller and reloads its overviews.
 */
package de.belnevex.emps.aam.gui.vorgangstyp;

import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.aam.tabprojekt.TabAAMStatistik;

public class VorgangstypTabbedPane extends JMABTabbedPane{

	private final TabVorgangstypStatistik basisTab;

	public VorgangstypTabbedPane(AamController controller) {

		super(controller.getLauncher());
		setEMPSModulAbbildId("$Vorgang.D_Projekt");


		basisTab = new TabVorgangstypStatistik(controller);

		setName("AamVorgangstypTabbedPane");
		addTab(controller.tr("Statistik"), TabAAMStatistik.getTabIcon(controller.getLauncher()), basisTab);
	}

	public void fill() {
		basisTab.fill();
	}

}
