/*
 * Provides a Swing action that opens RollenZuweisungDialog for one existing role assignment so it
 * can be changed. getInstance reuses a single static instance and replaces its module interface,
 * assignment and launcher on every later call. Menu items built earlier that hold this instance
 * therefore open the assignment passed most recently.
 */
package de.belnevex.emps.base.ui.projektokrollenpanel.rollentablekontextmenue.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.RollenZuweisungDialog;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class RolleAendernAction extends AbstractAction {
	private ModuleInterface moduleInterface;
	private Rollenzuweisung rollenzuweisung;
	private LauncherInterface launcher;
	/**
	 * Shared by all callers; each getInstance call overwrites its fields.
	 */
	private static RolleAendernAction instance;

	/**
	 * The label and icon are set only on first creation, so a launcher passed later does not
	 * change them.
	 */
	public static RolleAendernAction getInstance(ModuleInterface moduleInterface, LauncherInterface launcher, Rollenzuweisung rollenzuweisung) {
		if (instance == null) {
			instance = new RolleAendernAction(moduleInterface, launcher, rollenzuweisung);
		} else {
			instance.setModuleInterface(moduleInterface);
			instance.setRollenzuweisung(rollenzuweisung);
			instance.setLauncherInterface(launcher);
		}
		return instance;
	}

	private RolleAendernAction(ModuleInterface moduleInterface, LauncherInterface launcher, Rollenzuweisung rollenzuweisung) {
		// The translated name also serves as the tooltip.
		super(launcher.getTranslator().translate("Rollenzuordnung ändern"), launcher.getGraphic().getIconsForPerson().getPersonRol().getIconEdit());
		putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
		this.moduleInterface = moduleInterface;
		this.rollenzuweisung = rollenzuweisung;
		this.launcher = launcher;
	}

	public void actionPerformed(ActionEvent e) {
		// The dialog is created and not kept; the action reads nothing back from it.
		new RollenZuweisungDialog(moduleInterface, launcher, rollenzuweisung);

	}

	private void setLauncherInterface(LauncherInterface lau) {
		this.launcher = lau;

	}

	private void setRollenzuweisung(Rollenzuweisung rollenzuweisung) {
		this.rollenzuweisung = rollenzuweisung;
	}

	private void setModuleInterface(ModuleInterface moduleInterface) {
		this.moduleInterface = moduleInterface;
	}
}
