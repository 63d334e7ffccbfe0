/*
 * Action that starts disabled; setElem records every element passed in but enables the action only
 * for a Team for which KontextmenueErweiterungOeffnenMit.pepBedingung holds against the
 * dataserver, and disables it for anything else, including null.
 */
package de.belnevex.emps.pep;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.KontextmenueErweiterungOeffnenMit;
import de.belnevex.emps.orga.AbstractOrgaAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Team;

public class PepAction extends AbstractOrgaAction {
	public PepAction(LauncherInterface launcherInterface) {
		super(launcherInterface, "PEP");
		this.setEnabled(false);
	}
	
	@Override
	public void setElem(PersistentEMPSObject persistentEMPSObject) {
		this.elem = persistentEMPSObject;
		if(persistentEMPSObject instanceof Team) {
			Team team = (Team) persistentEMPSObject;
			if (KontextmenueErweiterungOeffnenMit.pepBedingung(dataserver, team)) {
				this.setEnabled(true);
			} else {
				this.setEnabled(false);
			}
		}
		else {
			this.setEnabled(false);
		}
	}
}
