/*
 * Renders project tree rows with the shared tree cell renderer, then adjusts background, colour
 * and weight for each row.
 */
package de.belnevex.emps.projectbase.tree;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.OrdnungsTreeModelMitSDBelegen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Map;

import javax.swing.JTree;

/**
 * Renderer für den Tree mit den Projekten, bzw. Ordnungsknoten usw. Der
 * Hintergrund folgt der Selektion, je nach Maske in den Nutzerdaten wird die
 * Schrift magenta bzw. fett dargestellt, fremde Belege werden blau dargestellt.
 */
public class ProjektTreeRenderer extends SimpleTreeCellRenderer {

	public ProjektTreeRenderer(DataServer server, MeisGraphic graphic) {
		super(server, graphic, null);
		// Opaque, so that the background chosen per row is painted.
		setOpaque(true);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		Component ret = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		// The background is set on every call so that a row does not keep the colour used for the
		// previous row.
		if (sel) {
			setBackground(getBackgroundSelectionColor());
		}
		else {
			setBackground(getBackgroundNonSelectionColor());
		}

		if (value instanceof SimpleTreeNode) {
			SimpleTreeNode node = (SimpleTreeNode) value;

			if (node.getUserData() instanceof Map) {
				Map<?, ?> map = (Map<?, ?>) node.getUserData();
				Object object = map.get(SimpleTreeNode.KEY.MISCELLANEOUS);
				
				if (object != null) {
					// The entry must be an Integer. Bit 8 gives magenta and bit 0x80 gives bold,
					// so mask 0x88 gives both.
					int mask = ((Integer) object).intValue();

					if ((mask & 8) != 0) {
						this.setForeground(Color.MAGENTA);
					}

					if ((mask & 0x80) != 0) {
						this.setFont(getFont().deriveFont(Font.BOLD));
					}
				}

				// Checked after the mask, so blue wins over magenta when a node sets both.
				Object object2 = map.get(OrdnungsTreeModelMitSDBelegen.KEY_ISOTHERBELEG);

				if (Boolean.TRUE.equals(object2)) {
					this.setForeground(Color.blue);
				}
			}
		}
		
		return ret;
	}

}
