/*
 * Renders table cells as a centred check box, reusing this one component for every cell.
 */
package de.belnevex.emps.pdm;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Zeigt Wahrheitswerte einer Tabelle als zentriertes Haekchen.
 */
public class BooleanRenderer extends JCheckBox implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public BooleanRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorderPainted(false);
		// Opaque so that the selection or table background set per cell is actually painted.
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Only Boolean.TRUE ticks the box; null, false and values of any other type show it empty.
		setSelected(Boolean.TRUE.equals(value));
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		return this;
	}
}
