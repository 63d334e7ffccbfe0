package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.ui.table.renderer.types.FormattedString;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Shows a ColumnValueWrapperName through the table's FormattedString renderer. Any other
 * non-null value throws ClassCastException.
 */
public class RendererColumnValueWrapperName extends DefaultRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		ColumnValueWrapperName columnValueWrapperName = (ColumnValueWrapperName) value;

		if (columnValueWrapperName != null) {
			return table.getDefaultRenderer(FormattedString.class).getTableCellRendererComponent(table, columnValueWrapperName.getFormattedString(),
			        isSelected, hasFocus, row, column);
		} else {
			// When the value is null, the default renderer draws an empty cell.
			return super.getTableCellRendererComponent(table, columnValueWrapperName, isSelected, hasFocus, row, column);
		}
	}
}
