package de.belnevex.emps.ogm.kontextmenue;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.ogm.Ogm;

/**
 * Context menu of the OGM navigation tree with the persons in alphabetical order; the persons in it get the same entries as
 * in the organisation tree.
 */
public class KontextmenueA2Z extends KontextmenueOrga {
	private static final long serialVersionUID = 1L;

	public KontextmenueA2Z(LauncherInterface launcher, ModuleInterface moduleInterface, Ogm ogm) {
		// The superclass takes the module before the launcher, the reverse of this constructor's
		// parameter order.
		super(moduleInterface, launcher, ogm);
	}
}
