/*
 * Runs getDM().searchIndexMaintenance() after a yes/no confirmation. The constructor sets one
 * mapping id, the getTaetigkeiten icon, a translated name and an HTML tooltip.
 */
package de.belnevex.emps.dke.common.actions;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.dke.DkeController;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class SearchIndexMaintenanceAction extends AbstractMabAction {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final DkeController dkeController;
	
	public SearchIndexMaintenanceAction(LauncherInterface launcherInterface, DkeController dkeController) {
		super(launcherInterface);
		
		this.launcherInterface = launcherInterface;
		this.dkeController = dkeController;
		
		// Only this action's own mapping id is set; ReindexAction also sets the general
		// maintenance id first.
		super.setEMPSModulAbbildId("M_DKE.A_Wartung.A_Suchindexwartung");
		putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getTaetigkeiten());
		putValue(NAME, launcherInterface.getTranslator().translate("Suchindexwartung"));
		putValue(SHORT_DESCRIPTION, launcherInterface.getTranslator().translate
				("<html><b>Suchindexwartung</b><br>Pr\u00fcft den Suchindex auf Vollst\u00e4ndigkeit.</html>"));		
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		final int choice = UiUtils.showMessageDialog(dkeController.getFrame(),
				launcherInterface.getTranslator().translate("Soll die Suchindexwartung durchgef\u00fchrt werden?"),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, launcherInterface.getTranslator());
		// Any other answer returns without calling the data server.
		if (choice == JOptionPane.YES_OPTION) {
			launcherInterface.getDataserver().getDM().searchIndexMaintenance();
		}
	}
	
	@Override
	public boolean hasEllipsis() {
		return true;
	}
}
