/*
 * Deletes a list of role assignments from the system after the user confirms a yes/no dialog. A
 * single static instance is shared. getInstance creates it on the first call; on later calls it
 * only replaces the module interface and the list. The name and icon therefore keep the values
 * from the first launcher. The list is held by reference, so later changes to it in the panel
 * change what gets deleted.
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
     * Shared by every caller; each getInstance call overwrites the state left by the previous
     * caller.
     */
    private static DeleteRolleAction instance;

    public static DeleteRolleAction getInstance(
            ModuleInterface moduleInterface, LauncherInterface launcher,
            List<Rollenzuweisung> toBeDeleted) {
        if (instance == null) {
            instance = new DeleteRolleAction(moduleInterface, launcher,
                    toBeDeleted);
        } else {
            instance.setModuleInterface(moduleInterface);
            instance.setToBeDeleted(toBeDeleted);
        }
        return instance;
    }

    private void setToBeDeleted(List<Rollenzuweisung> toBeDeleted) {
        this.toDelete = toBeDeleted;
    }

	private DeleteRolleAction(ModuleInterface moduleInterface,
			LauncherInterface launcher, List<Rollenzuweisung> toBeDeleted) {
		super(launcher.getTranslator().translate("Rollenzuordnung löschen"),
				launcher.getGraphic().getIconsForPerson().getPersonRol().getIconDelete());
		// The tooltip reuses the translated action name.
		this.putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
		this.moduleInterface = moduleInterface;
		toDelete = toBeDeleted;

	}

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only YES leads to deletion; NO or closing the dialog leaves every assignment in place.
        if (JOptionPane
                .showConfirmDialog(
                        moduleInterface.getFrame(),
                        "Möchten Sie die ausgewählten Rollenzuordnung wirklich löschen?",
                        "Löschen", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
        	// An empty list confirms and then removes nothing.
        	for (Rollenzuweisung rz : toDelete) {
        		if(rz instanceof XOrdnungsknotenFirmenrollePerson){
        			XOrdnungsknotenFirmenrollePerson xok = (XOrdnungsknotenFirmenrollePerson) rz;
        			xok.removeFromSystem();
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
