// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.IconRenderer (not available): shows a cell as a centred icon.
package de.belnevex.base.ui.table.renderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import de.belnevex.base.ui.table.renderer.types.FormattedValue;

public class IconRenderer extends DefaultRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
		if (value instanceof FormattedValue) {
			applyFormatting(this, (FormattedValue) value, isSelected);
		}
		setText("");
		setIcon(getIconForValue(value instanceof FormattedValue ? ((FormattedValue) value).getTheObject() : value));
		setHorizontalAlignment(SwingConstants.CENTER);
		return this;
	}

	protected Icon getIconForValue(Object value) {
		return value instanceof Icon ? (Icon) value : null;
	}
}
