// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.BoolRenderer (not available): shows Boolean and FormattedBoolean cells as a check box.
package de.belnevex.base.ui.table.renderer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import de.belnevex.base.ui.table.renderer.types.FormattedValue;

public class BoolRenderer extends JCheckBox implements TableCellRenderer, TableCellRendererWithAlignment {

	private static final long serialVersionUID = 1L;

	private final DefaultRenderer emptyRenderer = new DefaultRenderer();

	public BoolRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorderPainted(true);
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Object theObject = value instanceof FormattedValue ? ((FormattedValue) value).getTheObject() : value;
		if (theObject == null) {
			return emptyRenderer.getTableCellRendererComponent(table, value instanceof FormattedValue ? value : null, isSelected, hasFocus, row, column);
		}
		setSelected(Boolean.TRUE.equals(theObject));
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		setEnabled(table.isEnabled() && table.isCellEditable(row, column));
		if (value instanceof FormattedValue) {
			DefaultRenderer.applyFormatting(this, (FormattedValue) value, isSelected);
			setHorizontalAlignment(((FormattedValue) value).getJustification().intValue());
		}
		setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : BorderFactory.createEmptyBorder(1, 1, 1, 1));
		return this;
	}
}
