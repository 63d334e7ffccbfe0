/*
 * Table cell renderer that shows SimpleTreeNode values by name, adding their child count in
 * brackets, and sets their icon and tooltip; other values get the default rendering.
 */
package de.belnevex.emps.base.ui.table;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.icons.IconsForProjects;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class PmSimpleTreeNodeTableCellRenderer
extends DefaultTableCellRenderer {

	private final LauncherInterface launcher;
	private final IconsForProjects iconsForProjects;

	public PmSimpleTreeNodeTableCellRenderer(LauncherInterface launcher) {
		this.launcher = launcher;
		this.iconsForProjects = new IconsForProjects(launcher.getDataserver(), launcher.getGraphic());
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The default text is set first so that the node branch can overwrite it;
		// DefaultTableCellRenderer returns itself, so the setValue and setIcon calls below change
		// the returned component.
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value instanceof SimpleTreeNode node) {
			if (node.getTreeNodeChildCount() > 0) {
				// A node named Tasks with three children is shown as "Tasks [3]".
				setValue(node.getTreeNodeName() + " [" + node.getTreeNodeChildCount() + "]");
			}
			else {
				setValue(node.getTreeNodeName());
			}

			// The graphic's icon of that name is tried first; project icons are only asked when it
			// yields null.
			Icon icon = launcher.getGraphic().getIconByName(node.getTreeNodeIconKey());
			if (icon == null) {
				icon = iconsForProjects.getIconFor(node.getTreeNodeIconKey());
			}

			setIcon(icon);
			setToolTipText(node.getTooltipText() == null ? null : node.getTooltipText().toString());
		}

		return component;
	}

}
