/*
 * Base for this module's Swing actions. It passes the controller's module frame and module
 * interface, plus the launcher, to DefaultMabAction, and keeps the controller and a PaamManagement
 * for subclasses to use.
 */
package de.belnevex.emps.prm.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.prm.PrmController;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;

public abstract class AbstractPrmAction extends DefaultMabAction
{
	private static final long serialVersionUID = 1L;

	private final PrmController controller;
	private final PaamManagement paamManagement;

	public AbstractPrmAction(PrmController controller, LauncherInterface launcherInterface)
	{
		super(controller.getModuleInterface().getFrame(), controller.getModuleInterface(), launcherInterface);
		this.controller = controller;
		// Fetched once after super(...) has run, so every later call uses this same management
		// object for the action's lifetime.
		this.paamManagement = super.getDataServer().getPaamManagement();
	}

	public PrmController getController()
	{
		return controller;
	}

	public PaamManagement getPaamManagement()
	{
		return paamManagement;
	}
}
