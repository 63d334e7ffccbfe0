/*
 * Action for the FLM module: it passes the launcher and the module key "FLM" to the shared
 * organisation action and stores whatever object it is given.
 */
package de.belnevex.emps.flm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.orga.AbstractOrgaAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;

@SuppressWarnings("serial")
public class FlmAction extends AbstractOrgaAction	{

	public FlmAction(LauncherInterface launcherInterface)	{
		super(launcherInterface, "FLM");
	}

	@Override
	public void setElem(PersistentEMPSObject t)	{
		this.elem = t;
	}
}
