/*
 * Renders an IconStringContainer cell as its centred icon with its text as tooltip, and any other
 * value as an empty cell.
 */
package de.belnevex.emps.orga.renderer;

import de.belnevex.emps.ogm.model.IconStringContainer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows an IconStringContainer in a table cell as its icon, centred, with its text as tooltip.
 */
public class IconStringContainerRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Passing null sets no text, while the selection colours and border still apply.
		super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
		setHorizontalAlignment(JLabel.CENTER);
		if (value instanceof IconStringContainer) {
			IconStringContainer container = (IconStringContainer) value;
			setIcon(container.getIcon());
			setToolTipText(container.getString());
		} else {
			// One component serves every cell, so the previous cell's icon and tooltip must be
			// cleared.
			setIcon(null);
			setToolTipText(null);
		}
		return this;
	}
}
