package de.belnevex.emps.msm.gui.navigation;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;

/**
 * Renderer of the machine tree of the machine management (MSM); names and icons come from the
 * tree nodes of the server's tree model.
 */
public class MsmTreeRenderer extends SimpleTreeCellRenderer {
	private static final long serialVersionUID = 1L;

	public MsmTreeRenderer(LauncherInterface launcher) {
		// Data server and graphic are taken from the launcher once, at construction. The third
		// argument is null.
		super(launcher.getDataserver(), launcher.getGraphic(), null);
	}
}
