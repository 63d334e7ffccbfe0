/*
 * Action registered under the module key "REM" through AbstractOrgaAction; setElem just stores the
 * given element in the inherited elem field.
 */
package de.belnevex.emps.rem;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.orga.AbstractOrgaAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;

public class RemAction extends AbstractOrgaAction{

	public RemAction(LauncherInterface launcher) {
    	super(launcher, "REM");
    }
	
	@Override
	public void setElem (PersistentEMPSObject elem) {
		this.elem = elem;
	}

}
