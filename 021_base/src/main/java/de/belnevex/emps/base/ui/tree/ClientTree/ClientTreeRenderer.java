/*
 * Tree cell renderer that first lets DefaultTreeCellRenderer set up colours and the default icon.
 * It then overrides text, icon and tooltip for ClientTreeNode values, while other values keep the
 * default look.
 */
package de.belnevex.emps.base.ui.tree.ClientTree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.models.tree.ClientTree.ClientTreeNode;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Zeigt einen ClientTreeNode mit seinem Namen, dem Icon zu seinem Iconschluessel und dem Tooltip
 * aus seinen Nutzdaten.
 */
class ClientTreeRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;

	ClientTreeRenderer(LauncherInterface launcher) {
		this.launcher = launcher;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The default setup runs first so selection colours and the default icon are in place
		// before the node-specific overrides.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof ClientTreeNode) {
			ClientTreeNode node = (ClientTreeNode) value;
			setText(node.getName());
			// The default folder or leaf icon is replaced only when the key resolves to an icon.
			// An unknown key keeps the default.
			if (node.getTreeNodeIconKey() != null && launcher.getGraphic().getIconByName(node.getTreeNodeIconKey()) != null) {
				setIcon(launcher.getGraphic().getIconByName(node.getTreeNodeIconKey()));
			}
			Object toolTip = node.getUserData() != null ? node.getUserData().get(SimpleTreeNode.KEY.TOOLTIP) : null;
			// The tooltip is set to null for nodes without one, because this one component is
			// reused for every row and would otherwise keep the previous row's tooltip.
			setToolTipText(toolTip != null ? toolTip.toString() : null);
		}
		return this;
	}
}
