/*
 * Draws a tool tip as a rendered tree instead of text. getPreferredSize builds a JEMPSTree from
 * the tool tip's model and cell renderer, measures it and stores it in the tree field, and paint
 * then draws that tree through the renderer pane, so a size query has to come before painting.
 * Without a model the basic text tool tip is used.
 */
package de.belnevex.emps.base.ui.mab;

import de.belnevex.emps.base.ui.JEMPSTree;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

class TreeToolTipUI extends BasicToolTipUI {
	protected CellRendererPane rendererPane;
	private JEMPSTree tree;

	
	public static ComponentUI createUI(JComponent c) {
		return new TreeToolTipUI();
	}
	
	public TreeToolTipUI() {
		super();
	}

	public void installUI(JComponent c) {
		super.installUI(c);
		rendererPane = new CellRendererPane();
		c.add(rendererPane);
	}

	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);
		c.remove(rendererPane);
		rendererPane = null;
	}

	public void paint(Graphics g, JComponent c) {
		if (tree != null && tree.getModel() != null) {
			Dimension size = c.getSize();
			rendererPane.paintComponent(g, tree, c, 1,1,size.width - 1, size.height - 1, true);
		} else {
			super.paint(g, c);
		}
	}

	public Dimension getPreferredSize(JComponent c) {
		if (c instanceof JTreeToolTip) {
			JTreeToolTip t = (JTreeToolTip)c;
			TreeModel model = t.getTreeModel();
			if (model != null) {
				tree = new JEMPSTree(model, true);
				tree.setCellRenderer(t.getCellRenderer());
				if(tree.getModel().getRoot() != null){
					tree.oeffneTeilbaumKomplett(new TreePath(tree.getModel().getRoot()));
				}
				// Each size query builds a new tree, including those from getMinimumSize and
				// getMaximumSize, so the previous one is removed first.
				rendererPane.removeAll();
				rendererPane.add(tree);
				Dimension dim = tree.getPreferredSize();
				// Adds the one-pixel margin that paint leaves at the top and left: a tree
				// preferring 200 by 100 gives a 201 by 101 tip, painted from (1,1) at 200 by 100.
				dim.height++;
				dim.width++;
				return dim;
			} else {
				tree = null;
				return super.getPreferredSize(c);
			}
		}
		return super.getPreferredSize(c);
	}

	public Dimension getMinimumSize(JComponent c) {
		return getPreferredSize(c);
	}

	public Dimension getMaximumSize(JComponent c) {
		return getPreferredSize(c);
	}
}
