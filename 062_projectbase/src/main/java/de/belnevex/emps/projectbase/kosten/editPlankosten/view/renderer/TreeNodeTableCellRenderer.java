/*
 * Renders the tree-node cells of the plan-cost editing table. The superclass renderer first builds
 * the cell, and then the icon, background and foreground are adjusted by node type. Values that
 * are not EditPlankostenTreeNode instances are returned just as the superclass prepared them.
 */
package de.belnevex.emps.projectbase.kosten.editPlankosten.view.renderer;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.table.renderer.SimpleTreeNodeTableRenderer;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.icons.IconsForProjects;
import de.belnevex.emps.server.dataModel.projekte.plankosten.tree.EditPlankostenPKTOTreeNode;
import de.belnevex.emps.server.dataModel.projekte.plankosten.tree.EditPlankostenPSETreeNode;
import de.belnevex.emps.server.dataModel.projekte.plankosten.tree.EditPlankostenRKTreeNode;
import de.belnevex.emps.server.dataModel.projekte.plankosten.tree.EditPlankostenTreeNode;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

public class TreeNodeTableCellRenderer extends SimpleTreeNodeTableRenderer {

	private static final long serialVersionUID = 26015100840288767L;

	private final LauncherInterface launcher;

	public TreeNodeTableCellRenderer(LauncherInterface launcher) {
		this.launcher = launcher;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The superclass does the base rendering for selection and focus, and this component is
		// what gets returned. Everything below only changes the icon and colours of this renderer.
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value instanceof EditPlankostenTreeNode) {
			EditPlankostenTreeNode treeNode = (EditPlankostenTreeNode) value;
			// Only PSE nodes get a project icon, looked up by the node's icon key. A new
			// IconsForProjects helper is built from the launcher's dataserver and graphic on every
			// such call.
			if (value instanceof EditPlankostenPSETreeNode) {
				IconsForProjects icons = new IconsForProjects(launcher.getDataserver(), launcher.getGraphic());
				setIcon(icons.getIconFor(treeNode.getTreeNodeIconKey()));
			}

			// Nodes whose konto element can be set get the editable background. All other nodes
			// take the background of the component the superclass prepared.
			if (treeNode.canSetKontoElement()) {
				setBackground(Colors.BACKGROUND_EDITABLE);
			} else {
				setBackground(component.getBackground());
			}

			if (treeNode instanceof EditPlankostenPKTOTreeNode) {
				EditPlankostenPKTOTreeNode node = (EditPlankostenPKTOTreeNode) treeNode;
				// Dummy PKTO nodes are drawn grey. For real ones, null clears the explicit
				// foreground colour.
				setForeground(node.isDummy() ? Color.GRAY : null);
			} else if (treeNode instanceof EditPlankostenRKTreeNode) {
				// RK nodes are dark grey whatever the selection state.
				setForeground(Color.DARK_GRAY);
			} else {
				setForeground(component.getForeground());
			}
		}

		return component;
	}

}
