/*
 * Provides a Swing action that opens a RollenZuweisungDialog for a target element. If the dialog
 * returns a created assignment, the action passes it to selectCreatedRolle, which each subclass
 * must implement. The label "Neue Rollenzuordnung" comes from the launcher's translator and is
 * reused as the tooltip.
 */
package de.belnevex.emps.base.ui.projektokrollenpanel.rollentablekontextmenue.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.RollenZuweisungDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public abstract class AddRolleAction extends AbstractAction {
	private ModuleInterface moduleInterface;
	private LauncherInterface launcher;
	private PersistentEMPSObject currentElement;
	private static AddRolleAction instance;

	public AddRolleAction(ModuleInterface moduleInterface, LauncherInterface launcher, PersistentEMPSObject targetObject) {
		super(launcher.getTranslator().translate("Neue Rollenzuordnung"), launcher.getGraphic().getIconsForNavigation().getAdd());
		// The tooltip is taken from the translated name, so both show the same text.
		putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.currentElement = targetObject;

	}

	public void actionPerformed(ActionEvent e) {
		// The result is read right after the constructor returns; null means no assignment was
		// created and nothing more happens.
		RollenZuweisungDialog dlg = new RollenZuweisungDialog(moduleInterface, launcher, currentElement);

		if (dlg.getCreatedRollenzuweisung() != null) {
			selectCreatedRolle(dlg.getCreatedRollenzuweisung());
		}
	}

	/**
	 * Called only with a non-null assignment created by the dialog.
	 */
	protected abstract void selectCreatedRolle(Rollenzuweisung rollenzuweisung);

	private void setCurrentElement(PersistentEMPSObject currentElement) {
		this.currentElement = currentElement;
	}

	private void setLauncher(LauncherInterface launcher) {
		this.launcher = launcher;
	}

	private void setModuleInterface(ModuleInterface moduleInterface) {
		this.moduleInterface = moduleInterface;
	}
}
