/*
 * Renders Bool cells as a centered checkbox and hands every other value to a plain renderer with a
 * lightGray background. The one checkbox is reused for all Bool cells, so each call resets its
 * check state, border and colours. Selection colours win; otherwise non-editable cells are
 * lightGray and editable ones use the table's colours.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Bool;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class ProjektplanungRendererBool extends JCheckBox implements TableCellRenderer {
	/**
	 * Replaces the focus border once the cell loses focus.
	 */
	private static final Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
	private final DefaultTableCellRenderer emptyRenderer = new DefaultTableCellRenderer();


	public ProjektplanungRendererBool() {
		setHorizontalAlignment(JLabel.CENTER);
	}


	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		boolean editable = false;

		if (value instanceof Bool) {
			editable = ((Bool) value).isEditable() && table.isCellEditable(row, column);
			value = ((Bool) value).getValue();
		} else {
			emptyRenderer.setBackground(Color.lightGray);
			return emptyRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}

		// getValue must yield a Boolean or null; null shows unchecked.
		setSelected((value != null && ((Boolean) value)));

		if (hasFocus) {
			setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
		} else {
			setBorder(noFocusBorder);
		}
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());
		} else if (!editable) {
			setForeground(table.getForeground());
			setBackground(Color.lightGray);
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		return this;
	}
}
