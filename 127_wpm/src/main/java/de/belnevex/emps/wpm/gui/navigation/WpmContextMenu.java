/*
 * Builds the tree context menu for the WPM module. Both constructors delegate to the superclass
 * and then call init. init turns on reporting with a new BerichtsgenerierungsController and
 * removes the open-sorting action.
 */
package de.belnevex.emps.wpm.gui.navigation;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.base.ui.berichtswesen.BerichtsgenerierungsController;
import de.belnevex.emps.base.ui.mabFrameComponents.tree.JxContextMenuTree;

public class WpmContextMenu extends JxContextMenuTree {

	private static final long serialVersionUID = 1L;

    public WpmContextMenu(final ModuleInterface moduleInterface, final LauncherInterface launcher, boolean showLogbuchMenu, final TreeGetterInterface getter) {
        super(moduleInterface, launcher, showLogbuchMenu, getter);
        init();
    }

    public WpmContextMenu(final ModuleInterface moduleInterface, final LauncherInterface launcher, final TreeGetterInterface getter) {
        super(moduleInterface, launcher, getter);
        init();
    }

    private void init() {
        // Runs after the superclass constructor, so getModuleInterface() and getLauncher() are
        // read from the already built menu and passed to the controller.
        super.setBerichtswesen(true, new BerichtsgenerierungsController(getModuleInterface(), getLauncher()));
        super.removeOpenSortierungAction();
    }

}
