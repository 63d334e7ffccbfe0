/*
 * Stands between the two measure actions and MassnahmenController. It creates each action on first
 * request and reuses it after that, and it passes itself in. The actions therefore reach the
 * dialog, the parent window and removal only through this class.
 */
package de.belnevex.emps.rcm.massnahme.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.rcm.massnahme.MassnahmenController;
import de.belnevex.emps.server.dataModel.rcm.Massnahme;

import java.awt.Window;

public class MassnahmeActionController {
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final MassnahmenController controller;

	private ActionMassnahmeAnlegen newMassnahmeAction;
	private ActionMassnahmeLoeschen deleteMassnahmeAction;

	public MassnahmeActionController(MassnahmenController controller, LauncherInterface launcher,
			ModuleInterface moduleInterface) {
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		this.controller = controller;
	}

	public ActionMassnahmeAnlegen getNewMassnahmeAction() {
		if (null == newMassnahmeAction) {
			newMassnahmeAction = new ActionMassnahmeAnlegen(this, launcher, moduleInterface);
		}
		return newMassnahmeAction;
	}

	public ActionMassnahmeLoeschen getDeleteMassnahmeAction() {
		if (null == deleteMassnahmeAction) {
			deleteMassnahmeAction = new ActionMassnahmeLoeschen(this, launcher, moduleInterface);
		}
		return deleteMassnahmeAction;
	}

	public void showNewMassnahmeDialog() {
		controller.showNewMassnahmeDialog();
	}

	/**
	 * Returns the module's JFrame as a Window, which the delete confirmation uses as its dialog
	 * owner.
	 */
	public Window getParentWindow() {
		return controller.getParentWindow();
	}

	/**
	 * When removeAllowed is false, nothing happens and the user gets no message.
	 */
	public void removeMassnahme(Massnahme massnahme) {
		if (massnahme.removeAllowed()) {
			controller.removeMassnahme(massnahme);
		}
	}
}
