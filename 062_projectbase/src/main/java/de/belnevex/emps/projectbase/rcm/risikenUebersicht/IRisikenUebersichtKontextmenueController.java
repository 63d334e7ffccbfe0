/*
 * Gives the risk overview context menu its module, launcher and named actions, which it turns into
 * menu items; getAction looks up one action by its key.
 */
package de.belnevex.emps.projectbase.rcm.risikenUebersicht;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.rcm.RisikenUebersichtAbstractAction;

import java.util.HashMap;

public interface IRisikenUebersichtKontextmenueController {

	ModuleInterface getModuleInterface();

	LauncherInterface getLauncher();

	RisikenUebersichtAbstractAction getAction(String item);

	HashMap<String, RisikenUebersichtAbstractAction> getKontextmenuActions();


}
