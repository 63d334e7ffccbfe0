/*
 * Paints a JTreeToolTip as a Swing tree when its tip text is XML. getPreferredSize builds the tree
 * from the tooltip's model and stores it for paint, so the tree is drawn only after a size query.
 * Without a model, both methods fall back to the basic text tooltip.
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

class TreeToolTipUI extends BasicToolTipUI
{

	protected CellRendererPane rendererPane;

	private JEMPSTree tree;

	public static ComponentUI createUI(JComponent c)
	{
		// One new instance per component, since each holds its own tree and renderer pane.
		return new TreeToolTipUI();
	}

	public TreeToolTipUI()
	{
		super();
	}

	@Override
	public void installUI(JComponent c)
	{
		super.installUI(c);
		this.rendererPane = new CellRendererPane();
		c.add(this.rendererPane);
	}

	@Override
	public void uninstallUI(JComponent c)
	{
		super.uninstallUI(c);

		c.remove(this.rendererPane);
		this.rendererPane = null;
	}

	@Override
	public void paint(Graphics g, JComponent c)
	{
		if (this.tree != null && this.tree.getModel() != null)
		{
			Dimension size = c.getSize();
			this.rendererPane.paintComponent(g, this.tree, c, 1, 1,
					size.width - 1, size.height - 1, true);
		}
		else
		{
			super.paint(g, c);
		}
	}

	@Override
	public Dimension getPreferredSize(JComponent c)
	{
		if (c instanceof JTreeToolTip)
		{
			JTreeToolTip treeToolTip = (JTreeToolTip) c;

			TreeModel treeModel = treeToolTip.getTreeModel();
			if (treeModel != null)
			{
				this.tree = new JEMPSTree(treeModel, true);
				this.tree.setCellRenderer(treeToolTip.getCellRenderer());

				if (this.tree.getModel().getRoot() != null)
				{
					this.tree.oeffneTeilbaumKomplett(new TreePath(this.tree
							.getModel().getRoot()));
				}
				this.rendererPane.removeAll();
				this.rendererPane.add(this.tree);

				Dimension dim = this.tree.getPreferredSize();

				// The extra pixel each way matches the 1-pixel offset paint uses for the tree.
				dim.height++;
				dim.width++;

				return dim;
			}
			else
			{
				this.tree = null;
				return super.getPreferredSize(c);
			}
		}

		return super.getPreferredSize(c);
	}

	@Override
	public Dimension getMinimumSize(JComponent c)
	{
		// Minimum and maximum equal the preferred size, so each call rebuilds the tree.
		return getPreferredSize(c);
	}

	@Override
	public Dimension getMaximumSize(JComponent c)
	{
		return getPreferredSize(c);
	}
}
