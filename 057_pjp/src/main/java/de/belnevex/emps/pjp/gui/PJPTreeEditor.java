/*
 * Tree cell editor that starts editing on any event and, as editing begins, shows the node's
 * rendered icon and preselects its text.
 */
package de.belnevex.emps.pjp.gui;

import java.util.EventObject;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

public class PJPTreeEditor
extends DefaultTreeCellEditor
{
	public PJPTreeEditor(final JTree tree)
	{
		super(tree, new DefaultTreeCellRenderer());
	}

	@Override
	public boolean isCellEditable(final EventObject event)
	{
		// Always true, so the base class's own checks on the event never block editing.
		return true;
	}

	@Override
	protected boolean canEditImmediately(final EventObject event)
	{
		return super.canEditImmediately(event);
	}


		@Override
		protected void prepareForEditing() {
			// The icon comes from the tree's current renderer for lastRow; the cast needs that
			// renderer to return a JLabel.
			JLabel theLabel = (JLabel)tree.getCellRenderer().
		    getTreeCellRendererComponent(tree,
                                         tree.getPathForRow(lastRow).getLastPathComponent(),
                                         false, false, false,lastRow, false);
			editingIcon = theLabel.getIcon();

			super.prepareForEditing();

			// Selecting all lets typed input replace the old text at once.
			if (editingComponent != null)
				((JTextField)editingComponent).selectAll();
		}
}
