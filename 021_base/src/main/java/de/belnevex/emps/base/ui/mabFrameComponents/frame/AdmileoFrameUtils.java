/*
 * Static helper that copies a MabAction's module-image id and arguments onto a MabInterface
 * component.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.frame;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.base.util.rrm.components.MabInterface;

public class AdmileoFrameUtils {

	/**
	 * Die Methode registriert die EmpsModulabbild-Id am MabInterface.
	 * @param mabAction
	 * @param mabComponent
	 */
	public static void registerAtMab(final MabAction mabAction, final MabInterface mabComponent){
		// Both arguments are required; if either is null, a NullPointerException is thrown before
		// anything is read.
		if(mabAction == null || mabComponent == null){
			throw new NullPointerException();
		}

		// The action's arguments are passed on when present, otherwise an empty array. For
		// example, an id with null args leads to setEMPSModulAbbildId(id, new ModulabbildArgs[0]),
		// while a null id leaves the component untouched.
		if(mabAction.getEMPSModulAbbildId() != null && mabAction.getEMPSModulAbbildArgs() != null) {
			mabComponent.setEMPSModulAbbildId(mabAction.getEMPSModulAbbildId(), mabAction.getEMPSModulAbbildArgs());
		}
		else if(mabAction.getEMPSModulAbbildId() != null) {
			mabComponent.setEMPSModulAbbildId(mabAction.getEMPSModulAbbildId(), new ModulabbildArgs[0]);
		}
	}

}
