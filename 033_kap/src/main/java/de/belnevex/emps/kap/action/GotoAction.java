/*
 * Navigates the controller to one booking period of a project element. The controller supplies the
 * target through setBuchungsPeriode, which enables the action only when both the element and the
 * period are set. Running the action hands both, unchecked, to the controller's
 * gotoBuchungsPeriode, so the null guard rests entirely on that enabled state.
 */
package de.belnevex.emps.kap.action;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.kap.controller.KapController;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class GotoAction extends AbstractMabAction {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;
	private final KapController controller;

	private SKvProjektElement projektElement;
	private BuchungsPeriode buchungsPeriode;

	public GotoAction(LauncherInterface launcher, ModuleInterface module, Window window, KapController controller) {
		super(launcher);

		this.launcher = launcher;
		this.module = module;
		this.window = window;
		this.controller = controller;

		final String title = TranslatorTexteKap.DIALOG_TITLE_GOTO_POSITION(true);
		final String description = TranslatorTexteKap.TOOLTIP_GOTO_POSITION(true);
		putValue(NAME, TranslatorTexteKap.DIALOG_TITLE_GOTO_POSITION(true));
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getArrowRight());
		putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(title, description));

		// Starts with no target, so a new action is disabled until a period is set.
		setBuchungsPeriode(null, null);
	}

	/**
	 * Replaces both values together; passing null for either one disables the action.
	 */
	public void setBuchungsPeriode(SKvProjektElement projektElement, BuchungsPeriode buchungsPeriode) {
		this.projektElement = projektElement;
		this.buchungsPeriode = buchungsPeriode;
		if (projektElement == null || buchungsPeriode == null) {
			setEnabled(false);
		} else {
			setEnabled(true);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The stored values are passed as they are, with no null check.
		controller.gotoBuchungsPeriode(projektElement, buchungsPeriode);
	}

	public boolean hasEllipsis() {
		return false;
	}

}
