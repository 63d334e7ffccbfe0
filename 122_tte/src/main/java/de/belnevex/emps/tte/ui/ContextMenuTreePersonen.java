/*
 * Context menu class for a persons tree that hands the module's frame, module interface and
 * launcher to its superclass; its kontextMenue override only tests whether the object is null or a
 * Person.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.Person;

public class ContextMenuTreePersonen extends AbstractKontextMenueEMPS {

	public ContextMenuTreePersonen(LauncherInterface lau, ModuleInterface moduleInterface) {
		super(moduleInterface.getFrame(), moduleInterface, lau);
	}

	@Override
	protected void kontextMenue(Object obj,	int x,	int y) {
		if (obj == null || obj instanceof Person) {
		}
	}
}
