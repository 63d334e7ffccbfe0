/*
 * Concrete delete action that removes each given object together with its dependants. Every object
 * whose deletion reports failure has its name appended to the caller's list, and the remaining
 * objects are still processed.
 */
package de.belnevex.emps.base.ui.deletion;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

public class DeletePersistentAdmileoObjectAction extends AbstractDeletePersistentAdmileoObjectAction {
	private static final long serialVersionUID = -2549026143255963086L;

	public DeletePersistentAdmileoObjectAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface, Window parent, String klassenname, String tooltipText) {
		super(moduleInterface, launcherInterface, parent, klassenname, tooltipText);
	}

	public DeletePersistentAdmileoObjectAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface, Window parent, PersistentAdmileoObject objectToDelete,
			String klassenname, String tooltipText) {
		super(moduleInterface, launcherInterface, parent, objectToDelete, klassenname, tooltipText);
	}

	@Override
	protected void deleteObjects(List<? extends PersistentAdmileoObject> objectsToDelete, ArrayList<String> objectNamesNotDeleted) {
		for (PersistentAdmileoObject persistentAdmileoObject : objectsToDelete) {
			// A false result counts as not deleted, and the loop continues with the next object.
			if (!persistentAdmileoObject.deleteIncludingDependants()) {
				objectNamesNotDeleted.add(persistentAdmileoObject.getName());
			}
		}
	}
}
