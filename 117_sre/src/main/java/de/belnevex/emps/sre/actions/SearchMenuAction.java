/*
 * Gives an icon-only search button. It shows the navigation search icon scaled to 16x16, and a
 * tooltip about searching modules, functions, tabs, data fields and actions. No NAME is set, and
 * actionPerformed is empty.
 */
package de.belnevex.emps.sre.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.TranslatorTexteSre;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SearchMenuAction extends AbstractAction {
	public SearchMenuAction(SreController sreController,
			LauncherInterface launcherInterface) {

		this.putValue(AbstractAction.SMALL_ICON, launcherInterface
				.getGraphic().getIconsForNavigation()
				.getSearch().scaleIcon16x16());

		this.putValue(
				AbstractAction.SHORT_DESCRIPTION,
				TranslatorTexteSre.SUCHEN_NACH_MODULE_FUNKTIONEN_LASCHEN_DATENFELDER_UND_AKTIONEN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
