/*
 * A tree that gives its nodes to the context menu through HasKontextMenue: the node under a point,
 * the selected nodes, and the tree itself as the component.
 */
package de.belnevex.emps.base.ui.pep;

import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.tree.AscTree;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.tree.TreePath;

class PEPTree extends AscTree implements HasKontextMenue<Object> {
	
	@Override
	public Object getObject(Point p) {
		Object object = null;
		// getObject returns null when the point is not on a row.
		TreePath path = super.getPathForLocation(p.x, p.y);
		if(path != null) {
			object = path.getLastPathComponent();
		}
		return object;
	}

	@Override
	public java.util.List<Object> getSelectedObjects() {
		List<Object> ret = new ArrayList<Object>();
		TreePath[] selectionPaths = super.getSelectionPaths();
		// getSelectionPaths returns null when nothing is selected; an empty list is returned in
		// that case.
		if(selectionPaths != null) {
			for (TreePath path : selectionPaths) {
				ret.add(path.getLastPathComponent());
			}
		}
		return ret;
	}

	@Override
	public JComponent getComponent() {
		return this;
	}
}
