/*
 * Fully expands a subtree of the system-image tree in the SRE GUI. It carries a translated label
 * and tooltip with the navigation tree-open icon. On click it takes the tree from the controller's
 * tree panel and calls oeffneTeilbaumKomplett.
 */
package de.belnevex.emps.sre.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.TranslatorTexteSre;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class TeilBaumOeffnenAction extends AbstractAction {
	private static final long serialVersionUID = 2364634783918138460L;

	private final SreController sreController;
	private final LauncherInterface launcherInterface;

	public TeilBaumOeffnenAction(SreController sreController,
			LauncherInterface launcherInterface) {
		this.sreController = sreController;
		this.launcherInterface = launcherInterface;

		this.putValue(AbstractAction.NAME,
				TranslatorTexteSre.TEILBAUM_KOMPLETT_OEFFNEN(true));
		this.putValue(AbstractAction.SMALL_ICON, this.launcherInterface
				.getGraphic().getIconsForNavigation()
				.getTreeOpen());
		this.putValue(AbstractAction.SHORT_DESCRIPTION,
				TranslatorTexteSre.TEILBAUM_KOMPLETT_OEFFNEN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The tree is looked up through the controller on each click instead of being stored at
		// construction, so the current GUI's tree is used.
		JEMPSTree tree = sreController.getSreGui().getTreePanel()
				.getTreeSystemabbild();

		tree.oeffneTeilbaumKomplett(null);
	}
}
