package de.belnevex.emps.anm.action;

import de.belnevex.emps.anm.AnmController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;

/**
 * Base of the ANM actions: they belong to the ANM window and act on the object selected in its
 * navigation, which the controller hands in through setObject.
 */
public abstract class AbstractAnmAction extends DefaultMabAction {
	private static final long serialVersionUID = 1L;

	private final AnmController controller;

	public AbstractAnmAction(AnmController controller, LauncherInterface launcherInterface) {
		// The controller must not be null. Its frame and module interface are read once here, so
		// it must have them before any action is built.
		super(controller.getFrame(), controller.getModuleInterface(), launcherInterface);
		this.controller = controller;
	}

	public AnmController getController() {
		return controller;
	}

	/**
	 * Looked up through the data server on every call, not held by the action.
	 */
	public PaamManagement getPaamManagement() {
		return getLauncherInterface().getDataserver().getPaamManagement();
	}

	/**
	 * Takes the object selected in the navigation and enables or disables the action for it.
	 */
	public abstract void setObject(Object selectedObject);
}
