/*
 * Context-menu action "PEP" in the organisation module that starts disabled and, whenever an
 * element is set, is enabled only for a team that meets the PEP condition, staying disabled for
 * any other element.
 */
package de.belnevex.emps.pep;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.KontextmenueErweiterungOeffnenMit;
import de.belnevex.emps.orga.AbstractOrgaAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Team;

/**
 * Aktion zum Oeffnen eines PEP aus dem Orga-Modul
 */
public class PepAction extends AbstractOrgaAction {

	public PepAction(final LauncherInterface launcher) {
		super(launcher, "PEP");
		this.setEnabled(false);
	}

	@Override
	public void setElem(final PersistentEMPSObject elem) {
		this.elem = elem;
		if (elem instanceof Team) {
			final Team team = (Team) elem;
			this.setEnabled(KontextmenueErweiterungOeffnenMit.pepBedingung(dataserver, team));
		}
		else {
			this.setEnabled(false);
		}
	}
}
