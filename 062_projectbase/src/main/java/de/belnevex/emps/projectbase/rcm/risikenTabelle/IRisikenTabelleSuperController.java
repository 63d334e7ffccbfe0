package de.belnevex.emps.projectbase.rcm.risikenTabelle;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Window;

/**
 * What a risk table controller needs from the controller that holds it.
 */
public interface IRisikenTabelleSuperController {

	LauncherInterface getLauncher();

	ModuleInterface getModuleInterface();

	Window getParentWindow();

	/**
	 * Null is allowed; RisikenTabelleController then shows an empty table.
	 */
	ProjektElement getProject();
}
