/*
 * Ties the organisation action base to the module key "BWM" and stores the element handed to
 * setElem directly in the inherited elem field.
 */
package de.belnevex.emps.bwm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.orga.AbstractOrgaAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;

@SuppressWarnings("serial")
public class BwmAction extends AbstractOrgaAction {

	public BwmAction(LauncherInterface launcher) {
		super(launcher, "BWM");
	}

	@Override
	public void setElem(PersistentEMPSObject elemP) {
		this.elem = elemP;
	}

}
