package de.belnevex.emps.orga.tab;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.company.panels.KundenBasisTab;

/**
 * Basic-data tab of a company in the organisation modules; it is the shared company tab, created
 * with the module first.
 */
public class TabCompanyBasis extends KundenBasisTab {
	private static final long serialVersionUID = 1L;

	public TabCompanyBasis(ModuleInterface moduleInterface, LauncherInterface launcher) {
		// The shared tab takes the launcher first; the parameters are passed in swapped order
		// here.
		super(launcher, moduleInterface);
	}
}
