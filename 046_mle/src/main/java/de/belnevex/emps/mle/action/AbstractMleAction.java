/*
 * Base for the MLE toolbar actions. It holds the controller and the current object, and it starts
 * disabled. On every setObject it resets the action to a disabled placeholder label, then derives
 * its module-image ID from the selected category. Subclasses call super.setObject first, then
 * enable and relabel themselves by their own checks.
 */
package de.belnevex.emps.mle.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.mle.MleController;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import javax.swing.AbstractAction;

public abstract class AbstractMleAction extends DefaultMabAction {
	private static final long serialVersionUID = 1L;
	private final MleController mleController;
	private PersistentEMPSObject object;

	public AbstractMleAction(LauncherInterface launcherInterface, MleController mleController) {
		super(mleController.getModuleInterface().getFrame(), mleController.getModuleInterface(), launcherInterface);
		this.mleController = mleController;
		setEnabled(false);
	}

	public MleController getMleController() {
		return mleController;
	}

	public PersistentEMPSObject getObject() {
		return object;
	}

	public void setObject(PersistentEMPSObject object) {
		this.setEnabled(false);
		this.object = object;
		
		// Placeholder name and tooltip; a subclass that does not relabel after this call keeps
		// showing them.
		this.putValue(AbstractAction.NAME, getLauncherInterface().getTranslator().translate("Aktion nicht möglich"));
		this.putValue(AbstractAction.SHORT_DESCRIPTION, getLauncherInterface().getTranslator().translate("Aktion nicht möglich"));
		
		if(getCategory() == null 
				|| getCategory().getEMPSModulAbbildId() == null
				|| getMabId() == null) {
			super.setEMPSModulAbbildId(null, new ModulabbildArgs[0]);
		} else {
			// Example: category ID "Kat" and mab ID "A_MLE_DeleteAction" give
			// "Kat.A_MLE_DeleteAction"; this replaces any ID set in a subclass constructor.
			super.setEMPSModulAbbildId(getCategory().getEMPSModulAbbildId() + "." + getMabId(), new ModulabbildArgs[0]);
		}
	}
	protected abstract String getMabId();
	
	/**
	 * Read from the controller on each call, so it follows the current selection rather than the
	 * category present when setObject ran.
	 */
	public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
		return getMleController().getSelectedCategory();
	}
	
	
}
