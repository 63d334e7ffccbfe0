/*
 * Swing action that removes an element from the strategy tree by calling
 * MseController.removeTreeElement(). It carries a translated label, the navigation delete icon and
 * a tooltip.
 */
package de.belnevex.emps.mse.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.MseController;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RemoveTreeElementAction extends AbstractAction {
	private final MseController mseController;
	private final LauncherInterface launcherInterface;

	public RemoveTreeElementAction(MseController mseController, LauncherInterface launcherInterface) {
		this.mseController = mseController;
		this.launcherInterface = launcherInterface;
		this.putValue(AbstractAction.NAME, TranslatorTexteMse.BAUMELEMENT_ENTFERNEN(true));
		this.putValue(AbstractAction.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getDelete());
		this.putValue(AbstractAction.SHORT_DESCRIPTION, TranslatorTexteMse.ENTFERNT_EIN_BELIEBIGES_ELEMENT_AUS_DEM_BAUM(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The controller determines the tree element and performs the removal.
		this.mseController.removeTreeElement();
	}
}
