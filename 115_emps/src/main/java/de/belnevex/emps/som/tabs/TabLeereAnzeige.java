package de.belnevex.emps.som.tabs;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

/**
 * The page SOM shows when nothing with tabs of its own is selected; it is the common empty page.
 */
public class TabLeereAnzeige extends de.belnevex.emps.base.ui.tab.TabLeereAnzeige {
	private static final long serialVersionUID = 1L;

	/**
	 * Only hands its arguments on; all content comes from the common empty page.
	 */
	public TabLeereAnzeige(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(moduleInterface, launcher);
	}
}
