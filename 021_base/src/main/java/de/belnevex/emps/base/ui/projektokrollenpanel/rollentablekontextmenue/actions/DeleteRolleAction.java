/*
 * Provides a Swing action that asks for a yes/no confirmation and then removes each role
 * assignment in its list from the system. getInstance keeps one shared instance; later calls
 * replace the module interface and the list. The launcher is used only when the instance is first
 * created, for the translated label and the icon.
 */
package de.belnevex.emps.base.ui.projektokrollenpanel.rollentablekontextmenue.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.XOrdnungsknotenFirmenrollePerson;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

public class DeleteRolleAction extends AbstractAction {
	private ModuleInterface moduleInterface;
	private List<Rollenzuweisung> toDelete;
	/**
	 * The instance is shared by every caller, so the list it holds belongs to the most recent
	 * getInstance call.
	 */
	private static DeleteRolleAction instance;

	/**
	 * An earlier menu item that holds this same instance deletes whatever list was passed last.
	 */
	public static DeleteRolleAction getInstance(ModuleInterface moduleInterface, LauncherInterface launcher, List<Rollenzuweisung> toBeDelted) {
		if (instance == null) {
			instance = new DeleteRolleAction(moduleInterface, launcher, toBeDelted);
		} else {
			instance.setModuleInterface(moduleInterface);
			instance.setToBeDeleted(toBeDelted);
		}
		return instance;
	}

	private void setToBeDeleted(List<Rollenzuweisung> toBeDelted) {
		this.toDelete = toBeDelted;

	}

	private DeleteRolleAction(ModuleInterface moduleInterface, LauncherInterface launcher, List<Rollenzuweisung> toBeDelted) {
		super(launcher.getTranslator().translate("Rollenzuordnung löschen"), launcher.getGraphic().getIconsForPerson().getPersonRol().getIconDelete());
		putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
		this.moduleInterface = moduleInterface;
		this.toDelete = toBeDelted;

	}

	public void actionPerformed(ActionEvent e) {
		// Any answer other than yes, including closing the dialog, leaves every assignment in
		// place.
		int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), "Möchten Sie die ausgewählten Rollenzuordnung wirklich löschen?", "Löschen", JOptionPane.YES_NO_OPTION);
		if (result == JOptionPane.YES_OPTION) {
			// Assignments of type XOrdnungsknotenFirmenrollePerson are cast so that the
			// removeFromSystem of that type is called; an empty list removes nothing.
			for(Rollenzuweisung rz :toDelete){
				if(rz instanceof XOrdnungsknotenFirmenrollePerson){
					((XOrdnungsknotenFirmenrollePerson)rz).removeFromSystem();
				}
				else{
					rz.removeFromSystem();
				}
			}
		}
	}

	private void setModuleInterface(ModuleInterface moduleInterface) {
		this.moduleInterface = moduleInterface;
	}
}
