/*
 * Swing tree that shows ClientTreeNode entries. It draws them with a renderer built from the
 * launcher and maps each node to its persistent object by looking up the node's id on the data
 * server. Tooltips fall back to whatever the renderer sets on its component for the row under the
 * mouse.
 */
package de.belnevex.emps.base.ui.tree.ClientTree;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.models.tree.ClientTree.ClientTreeNode;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class ClientTree extends JEMPSTree {

	private final LauncherInterface launcher;
	private final DataServer dataserver;

	public ClientTree(final LauncherInterface launcher, final TreeModel newModel, final boolean rootVisible) {
		super(newModel, rootVisible);
		this.launcher = launcher;
		this.dataserver = launcher.getDataserver();
		setCellRenderer(new ClientTreeRenderer(launcher));
	}

	@Override
	protected Object getRealObject(final Object source) {
		ClientTreeNode clientTreeNode = (ClientTreeNode)source;
		// The source must be a ClientTreeNode, or the cast throws ClassCastException; the returned
		// object is whatever the data server holds for that id.
		return dataserver.getObject(clientTreeNode.getPersistentEMPSObjectId());
	}

	@Override
	public String getToolTipText(final MouseEvent event) {
		String ret = super.getToolTipText(event);

		// Only when the base class gives no tooltip is the renderer asked.
		if (ret == null) {
			//Versuche den ToolTipText über den Renderer zu bekommen.
			TreePath path = getPathForLocation(event.getX(), event.getY());
			if (path != null) {
				Object value = path.getLastPathComponent();
				if (value != null) {
					int row = getRowForPath(path);
					// Renders the hovered node as unselected, collapsed, non-leaf and without
					// focus, only to read the tooltip the renderer puts on the returned component.
					final Component c = getCellRenderer().getTreeCellRendererComponent(this, value, false, false, false, row, false);
					if (c instanceof JComponent) {
						ret = ((JComponent) c).getToolTipText();
					}
				}
			}
		}

		return ret;
	}
}
