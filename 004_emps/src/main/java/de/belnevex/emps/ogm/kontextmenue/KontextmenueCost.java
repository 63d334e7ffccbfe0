package de.belnevex.emps.ogm.kontextmenue;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.ogm.Ogm;

/**
 * Context menu of the OGM navigation tree with the cost centres with their persons; the persons in it get the same entries as
 * in the organisation tree.
 */
public class KontextmenueCost extends KontextmenueOrga {
	private static final long serialVersionUID = 1L;

	public KontextmenueCost(LauncherInterface launcher, ModuleInterface moduleInterface, Ogm ogm) {
		// The superclass takes the module before the launcher, the reverse of this constructor's
		// parameter order.
		super(moduleInterface, launcher, ogm);
	}
}
