/*
 * Tree model that only hands a DiagrammTreeNode root to SimpleTreeModel.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet.auslastungProFertigungsverfahren;

import de.belnevex.base.ui.tree.SimpleTreeModel;

public class DiagrammTreeModel extends SimpleTreeModel {

	public DiagrammTreeModel(DiagrammTreeNode treeNode) {
		super(treeNode);
	}

}
