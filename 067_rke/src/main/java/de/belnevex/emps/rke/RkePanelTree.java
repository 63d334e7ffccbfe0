/*
 * Shows the given tree model in a JEMPSTree with the chosen root visibility, draws nodes with a
 * SimpleTreeCellRenderer built from the launcher's data server and graphics, and installs an
 * RkePanelTreeMenu as context menu. The menu receives this tree, so actions such as panel deletion
 * can reach it later.
 */
package de.belnevex.emps.rke;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.DataServer;

public class RkePanelTree extends JEMPSTree {

	private ModuleInterface moduleInterface;
	private LauncherInterface launcher;
	private SimpleTreeModel guiPanelTreeModel;
	private DataServer dataserver;
	
	public RkePanelTree(ModuleInterface moduleInterface, LauncherInterface launcher, SimpleTreeModel guiPanelTreeModel, boolean rootVisible){
		super(guiPanelTreeModel, rootVisible);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dataserver = launcher.getDataserver();
		this.guiPanelTreeModel = guiPanelTreeModel;
		setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(),launcher.getGraphic(),null));	
		setKontextmenue(new RkePanelTreeMenu(this, moduleInterface.getFrame(), moduleInterface, launcher));
	}
}
