/*
 * Renders table cells that hold a SimpleTreeNode as the node's name, with its child count in
 * brackets when it has children, plus an icon chosen by the node's icon key and the node's
 * tooltip; other values keep the default rendering.
 */
package de.belnevex.emps.base.ui.table;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.icons.IconsForProjects;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class PmSimpleTreeNodeTableCellRenderer extends DefaultTableCellRenderer {
	private final LauncherInterface launcher;
	private final IconsForProjects iconsForProjects;

	public PmSimpleTreeNodeTableCellRenderer(LauncherInterface launcher) {


		this.launcher = launcher;
		this.iconsForProjects = new IconsForProjects(launcher.getDataserver(), launcher.getGraphic());
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (value instanceof SimpleTreeNode) {
			SimpleTreeNode treeNode = (SimpleTreeNode)value;
			if (treeNode.getTreeNodeChildCount() > 0) {
				// For example a node named Sales with 3 children shows as Sales [3], while a node
				// with 0 children shows only its name.
				setValue(treeNode.getTreeNodeName() + " [" + treeNode.getTreeNodeChildCount() + "]");
			}
			else {
				setValue(treeNode.getTreeNodeName());
			}

			// Icons are looked up by key in the launcher's named icons first, then in the project
			// icons; if both return null the cell has no icon.
			Icon icon = launcher.getGraphic().getIconByName(treeNode.getTreeNodeIconKey());
			if (icon == null) {
				icon = iconsForProjects.getIconFor(treeNode.getTreeNodeIconKey());
			}
			setIcon(icon);

			setToolTipText(treeNode.getTooltipText() == null ? null : treeNode.getTooltipText().toString());
		}

		return component;
	}

}
