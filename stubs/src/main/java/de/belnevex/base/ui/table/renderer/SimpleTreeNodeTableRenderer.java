// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.SimpleTreeNodeTableRenderer (not available): renders the tree column of a tree table (indent, open/close sign, icon and name of the node).
package de.belnevex.base.ui.table.renderer;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;

public class SimpleTreeNodeTableRenderer extends DefaultTableCellRenderer implements TableCellRendererWithAlignment {

	private static final long serialVersionUID = 1L;

	/** Width of one tree level. */
	public static final int INDENT = 16;

	private Icon handle;
	private int handleX;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setFont(table.getFont());
		handle = null;
		int level = 0;
		if (table.getModel() instanceof DefaultTreeTableModel && row >= 0) {
			DefaultTreeTableModel<?> model = (DefaultTreeTableModel<?>) table.getModel();
			int modelRow = table.convertRowIndexToModel(row);
			level = model.getLevel(modelRow);
			if (!model.isLeaf(modelRow)) {
				handle = UIManager.getIcon(model.isExpanded(modelRow) ? "Tree.expandedIcon" : "Tree.collapsedIcon");
			}
		}
		handleX = level * INDENT;
		setBorder(BorderFactory.createEmptyBorder(0, handleX + INDENT, 0, 0));
		setIcon(null);
		if (value instanceof SimpleTreeNode) {
			SimpleTreeNode node = (SimpleTreeNode) value;
			CharSequence name = node.getTreeNodeName();
			setText(name == null ? "" : name.toString());
			CharSequence tooltip = node.getTooltipText();
			setToolTipText(tooltip == null ? null : tooltip.toString());
			if (node.getTreeNodeIconKey() != null) {
				setIcon(MeisGraphic.getIcons().get(node.getTreeNodeIconKey()));
			}
		}
		return this;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (handle != null) {
			handle.paintIcon(this, g, handleX + (INDENT - handle.getIconWidth()) / 2, (getHeight() - handle.getIconHeight()) / 2);
		}
	}
}
