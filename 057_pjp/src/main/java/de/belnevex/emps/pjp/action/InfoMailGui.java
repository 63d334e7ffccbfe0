/*
 * Declares what an info-mail action needs from its host: launcher, module interface, parent
 * window, the selected assignments, and a callback to run when the tree selection changes.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.awt.Window;
import java.util.List;

public interface InfoMailGui {
	
	public LauncherInterface getLauncher();
	public void addTreeSelectionListener(Runnable runnable);
	public ModuleInterface getModuleInterface();
	public Window getParentWindow();
	public List<IAbstractAPZuordnung> getSelectedZuordnungen();
}
