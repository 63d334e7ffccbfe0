/*
 * Renders each node of a snapshot comparison tree by wrapping the output of an RSMTreeCellRenderer
 * in a panel and putting a status icon to its left. For a SnapshotTreeNode it replaces the label's
 * icon, text and font with values taken from the node. It then looks the node up in both snapshots
 * to choose the icon. A green icon marks a node found only in the own snapshot, a red icon a node
 * found only in the compared one, and an empty icon is used otherwise.
 */
package de.belnevex.emps.rsm.gui.compare;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.rsm.gui.RSMTreeCellRenderer;
import de.belnevex.emps.rsm.snapshot.Snapshot;
import de.belnevex.emps.rsm.snapshot.SnapshotTreeNode;
import de.belnevex.images.ui.ControlIcon;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.TreeCellRenderer;

public class CompareViewTreeCellRenderer implements TreeCellRenderer {

	private final RSMTreeCellRenderer target;
	private final LauncherInterface launcher;
	private final Snapshot toBeComparedWith;
	private final Snapshot snapshot;

	/**
	 * A single instance serves every node whose icon key starts with "projekt_".
	 */
	private final ControlIcon controlIcon = new ControlIcon(-2, -2, -2);

	public CompareViewTreeCellRenderer(LauncherInterface launcher, Snapshot snapshot, Snapshot toBeComparedWith) {
		this.launcher = launcher;
		this.snapshot = snapshot;
		this.toBeComparedWith = toBeComparedWith;
		this.target = new RSMTreeCellRenderer(launcher);
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

		SnapshotTreeNode other = null;

		Component targetComponent = target.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		// A new panel is built on every call. The delegate's component fills the center, and the
		// status icon is added to the west below.
		JPanel ret = new JPanel( new BorderLayout(3, 3));
		ret.add(targetComponent, BorderLayout.CENTER);

		Boolean isNew = null;

		// The label is only adjusted when the value is a snapshot node and the delegate returned a
		// JLabel; in every other case the delegate's output is kept as it is.
		if (value instanceof SnapshotTreeNode && targetComponent instanceof JLabel) {
			SnapshotTreeNode treeNode = (SnapshotTreeNode) value;
			other = treeNode;

			// Icon
			String iconKey = treeNode.getIconKey();
			JLabel label = (JLabel) targetComponent;

			if (iconKey != null) {
				if (iconKey.startsWith("projekt_")) {
					label.setIcon(controlIcon);
				} else {
					label.setIcon(launcher.getGraphic().getIconByName(iconKey));
				}
			}
			label.setText(treeNode.getName());
			// The font is reset in both branches, because the delegate's label may still carry the
			// font of an earlier row.
			if (treeNode.isBold()) {
				label.setFont(label.getFont().deriveFont(Font.BOLD));
			} else {
				label.setFont(label.getFont().deriveFont(Font.PLAIN));
			}
		}

		// Baum bei other suchen oder null
		SnapshotTreeNode toBeComparedTreeNodeForID = toBeComparedWith.getEqualTreeNodeFor(other);
		SnapshotTreeNode sourceNode = snapshot != null ? snapshot.getEqualTreeNodeFor(other) : null;

		// If the node is in both snapshots or in neither, isNew stays null. If it is only in the
		// compared snapshot, isNew is false. If it is only in the own snapshot, isNew is true. A
		// null snapshot counts as not containing the node.
		if (toBeComparedTreeNodeForID != null && sourceNode != null) {
			isNew = null;
		} else if (toBeComparedTreeNodeForID != null) {
			isNew = false;
		} else if (sourceNode != null) {
			isNew = true;
		}

		JLabel iconLabel;
		// isNew null gives the empty icon, true gives green and false gives red.
		if (isNew == null) {
			iconLabel = new JLabel("", launcher.getGraphic().getIconsForAnything().getEmpty(), SwingConstants.CENTER);
		} else if (isNew) {
			iconLabel = new JLabel("", launcher.getGraphic().getIconsForAnything().getStatusGreen(), SwingConstants.CENTER);
		} else {
			iconLabel = new JLabel("", launcher.getGraphic().getIconsForAnything().getStatusRed(), SwingConstants.CENTER);
		}

		// A non-opaque panel lets the tree's selection background show through around the two
		// children.
		ret.setOpaque(false);
		ret.add(iconLabel, BorderLayout.WEST);

		return ret;
	}


}
