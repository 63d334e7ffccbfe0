/*
 * Adds a context menu for the module to the shared base menu, using the module's frame as owner;
 * its kontextMenue hook adds no entries of its own.
 */
package de.belnevex.emps.pfm.gui;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;

public class PfmKontextMenu extends AbstractKontextMenueEMPS{
	public PfmKontextMenu(ModuleInterface moduleInterface, LauncherInterface launcher, boolean showLogbuchMenu) {
		super(moduleInterface.getFrame(), moduleInterface, launcher, showLogbuchMenu);
	}
	
	protected void kontextMenue(final Object firstSelectedElement, final int rowIndex, final int allSelectedCount) {
	}
	
}
