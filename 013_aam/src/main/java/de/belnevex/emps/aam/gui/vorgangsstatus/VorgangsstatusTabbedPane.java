/*
 * Outer tab pane holding a single Statistik tab whose content is a TabVorgangsstatusStatistik.
 * fill() just forwards to that tab, so its statistics load for the controller's current node.
 */
package de.belnevex.emps.aam.gui.vorgangsstatus;

import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.aam.tabprojekt.TabAAMStatistik;

public class VorgangsstatusTabbedPane extends JMABTabbedPane {
	private static final long serialVersionUID = 2867420173793895057L;

	private final TabVorgangsstatusStatistik basisTab;

	public VorgangsstatusTabbedPane(AamController controller) {
		super(controller.getLauncher());

		basisTab = new TabVorgangsstatusStatistik(controller);

		setName("AamVorgangsstatusTabbedPane");
		addTab(controller.tr("Statistik"),
				TabAAMStatistik.getTabIcon(controller.getLauncher()),
				basisTab);
	}


	public void fill() {
		basisTab.fill();
	}

}
