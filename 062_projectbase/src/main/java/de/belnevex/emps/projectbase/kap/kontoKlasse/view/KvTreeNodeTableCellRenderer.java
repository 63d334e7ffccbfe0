/*
 * Styles tree-node table cells: after the base renderer has prepared the cell, any ATreeNode value
 * gets background, foreground, font size and font style from the node. Editable labels get the
 * model's editable background, the root node a larger font, and TreeNodePositionAnlegen nodes
 * italic text.
 */
package de.belnevex.emps.projectbase.kap.kontoKlasse.view;

import de.belnevex.base.ui.table.renderer.SimpleTreeNodeTableRenderer;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.KostenVerteilungTreeTableModel;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.ATreeNode;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.TreeNodeBuchungsPeriode;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.TreeNodePositionAnlegen;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.TreeNodeRoot;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;

public class KvTreeNodeTableCellRenderer extends SimpleTreeNodeTableRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (value instanceof ATreeNode) {
			ATreeNode abstractKvTreeNode = (ATreeNode) value;
			this.setBackground(getBackgroundColor(abstractKvTreeNode));
			this.setForeground(getForegroundColor(abstractKvTreeNode));
			// deriveFont(float) changes only the size and deriveFont(int) only the style, so two
			// steps are needed; the second starts from the resized font and keeps its size.
			this.setFont(getFont().deriveFont(getFontSize(abstractKvTreeNode)));
			this.setFont(getFont().deriveFont(getFontStyle(abstractKvTreeNode)));
		}

		return this;
	}

	/**
	 * Bestimmt die Hintergrundfarbe einer Zelle
	 *
	 * @param e
	 */
	private Color getBackgroundColor(ATreeNode e) {
		if (e.isBezeichnungEditable()) {
			return KostenVerteilungTreeTableModel.BACKGROUND_EDITABLE;
		}
		return null;
	}

	/**
	 * Bestimmt die Vordergrundfarbe einer Zelle.
	 *
	 * @param e
	 */
	private Color getForegroundColor(ATreeNode e) {
		return e.getForegroundColor();
	}


	/**
	 * Bestimme die Textauszeichnung eines Schriftzuges
	 *
	 * @param e
	 */
	private int getFontStyle(ATreeNode e) {
		if (e instanceof TreeNodePositionAnlegen) {
			return Font.ITALIC;
		}
		return Font.PLAIN;
	}

	/**
	 * Bestimmt die Schriftgröße einer Zelle.
	 *
	 * @param e
	 * @return die gefundene Font-Size
	 */
	private float getFontSize(ATreeNode e) {
		// The base size comes from a fresh JLabel, not this renderer's current font, so the
		// scaling does not compound from call to call; for example, 12 pt becomes 15.6 pt for the
		// root.
		float fontSize = new JLabel().getFont().getSize() * 1.0f;
		if (e instanceof TreeNodeRoot) {
			fontSize *= 1.3f;
		} else if (e instanceof TreeNodeBuchungsPeriode) {
			fontSize *= 1.0f;
		}
		return fontSize;
	}
}
