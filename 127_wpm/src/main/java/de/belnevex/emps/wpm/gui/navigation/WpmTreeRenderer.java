/*
 * Keeps the superclass rendering of each tree cell and, for a SimpleTreeNode whose user data has a
 * non-null "nummer" entry, puts that number in front of the node name. For example, nummer 12 and
 * the name "Fraese" give the text "12 Fraese". Null values, components that are not labels and
 * nodes without a number keep the superclass result unchanged.
 */
package de.belnevex.emps.wpm.gui.navigation;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;

import java.awt.Component;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTree;

public class WpmTreeRenderer extends SimpleTreeCellRenderer {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;

	public WpmTreeRenderer(LauncherInterface launcherInterface) {
		// The dataserver and graphic objects both come from the launcher, which is also kept for
		// getLauncherInterface.
		super(launcherInterface.getDataserver(), launcherInterface.getGraphic(), null);
		this.launcherInterface = launcherInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return this.launcherInterface;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		if (value == null) {
			return component;
		}

		if (!(component instanceof JLabel)) {
			return component;
		}

		JLabel treeNode = (JLabel) component;

		if (value instanceof SimpleTreeNode) {
			SimpleTreeNode node = (SimpleTreeNode) value;

			Map<?, ?> userData = node.getUserData();
			if (userData != null && !userData.isEmpty()) {
				Object nummer = userData.get("nummer");

				if (nummer != null) {
					// Replaces the text set by the superclass with the number, a single space and
					// the node name.
					treeNode.setText(nummer + " " + node.getTreeNodeName());
				}
			}
		}

		return treeNode;
	}

}
