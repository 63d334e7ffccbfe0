// Replacement for the maker's Swing library class de.belnevex.base.ui.tree.SimpleTreeCellRendererBase (not available): renders SimpleTreeNodes with name, icon (by icon key), tooltip and the style in their user data.
package de.belnevex.base.ui.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import de.belnevex.base.ui.MeisGraphic;

public class SimpleTreeCellRendererBase extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	protected final MeisGraphic graphic;
	/** Whether persons who are logged on are marked (set by subclasses from the configuration). */
	protected boolean isDarstellungLoggedOn;

	public SimpleTreeCellRendererBase(de.belnevex.images.ui.MeisGraphic graphic) {
		this.graphic = (MeisGraphic) graphic;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof SimpleTreeNode) {
			SimpleTreeNode node = (SimpleTreeNode) value;
			CharSequence name = node.getTreeNodeName();
			setText(name == null ? "" : name.toString());
			CharSequence tooltip = node.getTooltipText();
			setToolTipText(tooltip == null ? null : tooltip.toString());
			Map<?, ?> userData = node.getUserData();
			int style = Font.PLAIN;
			if (userData != null) {
				if (Boolean.TRUE.equals(userData.get(SimpleTreeNode.KEY.BOLD))) {
					style |= Font.BOLD;
				}
				if (Boolean.TRUE.equals(userData.get(SimpleTreeNode.KEY.ITALIC))) {
					style |= Font.ITALIC;
				}
				Object color = userData.get(SimpleTreeNode.KEY.FOREGROUND_COLORED);
				if (!sel && color instanceof Color) {
					setForeground((Color) color);
				}
				if (tooltip == null && userData.get(SimpleTreeNode.KEY.TOOLTIP) != null) {
					setToolTipText(userData.get(SimpleTreeNode.KEY.TOOLTIP).toString());
				}
			}
			setFont(tree.getFont().deriveFont(style));
			setIcon(node, node.getTreeNodeIconKey());
		}
		return this;
	}

	/** Sets the icon for the node's icon key. */
	protected void setIcon(SimpleTreeNode node, String iconKey) {
		if (iconKey != null) {
			setIcon(MeisGraphic.getIcons().get(iconKey));
		}
	}
}
