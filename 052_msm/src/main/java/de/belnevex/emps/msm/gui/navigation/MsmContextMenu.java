/*
 * Tree context menu for the MSM module that keeps the inherited behaviour but drops the sort
 * action, whichever of the two constructors is used.
 */
package de.belnevex.emps.msm.gui.navigation;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.tree.JxContextMenuTree;

public class MsmContextMenu extends JxContextMenuTree {
	private static final long serialVersionUID = 1L;

	public MsmContextMenu(ModuleInterface moduleInterface, LauncherInterface launchMABLauncher, boolean logbuchDropdownAnzeigen, TreeGetterInterface treeGetter) {
		super(moduleInterface, launchMABLauncher, logbuchDropdownAnzeigen, treeGetter);

		init();
	}

	public MsmContextMenu(ModuleInterface moduleInterface, LauncherInterface launchMABLauncher, TreeGetterInterface treeGetter) {
		super(moduleInterface, launchMABLauncher, treeGetter);

		init();
	}

	/**
	 * Both constructors call this after the superclass has built its actions, so the inherited
	 * sort action exists when it is removed.
	 */
	private void init() {
		super.removeOpenSortierungAction();
	}
}
