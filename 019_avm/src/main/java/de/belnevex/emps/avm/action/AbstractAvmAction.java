package de.belnevex.emps.avm.action;

import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;

/**
 * Base of the AVM actions: they belong to the AVM window and act on the object selected there,
 * which the controller hands in through setObject whenever the selection changes.
 */
public abstract class AbstractAvmAction extends DefaultMabAction {
	private static final long serialVersionUID = 1L;

	private final AvmController controller;

	public AbstractAvmAction(AvmController controller, LauncherInterface launcherInterface) {
		// The controller must not be null. The frame and module interface are taken from it here,
		// at construction.
		super(controller.getFrame(), controller.getModuleInterface(), launcherInterface);
		this.controller = controller;
	}

	public AvmController getController() {
		return controller;
	}

	public PaamManagement getPaamManagement() {
		return getLauncherInterface().getDataserver().getPaamManagement();
	}

	/**
	 * Takes the selection of the AVM window and enables or disables the action for it.
	 */
	public abstract void setObject(Object object);

	/**
	 * Returns the selection last taken by setObject, in the form the subclass keeps it.
	 */
	public abstract Object getObject();
}
