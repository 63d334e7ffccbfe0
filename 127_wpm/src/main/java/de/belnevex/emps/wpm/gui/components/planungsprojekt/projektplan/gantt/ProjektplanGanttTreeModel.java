/*
 * Tree model whose root is a ProjektplanGanttTreeNode; all behaviour comes from SimpleTreeModel.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.gantt;

import de.belnevex.base.ui.tree.SimpleTreeModel;

public class ProjektplanGanttTreeModel extends SimpleTreeModel {

	public ProjektplanGanttTreeModel(ProjektplanGanttTreeNode treeNode) {
		super(treeNode);
	}
}
