package de.belnevex.emps.base.ui.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Renderer for the cells of a row header table: drawn like the column header of the table, with
 * its font, colours and border.
 */
public class RowHeaderRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Selection and focus are passed as false, so header cells never draw a highlight.
		super.getTableCellRendererComponent(table, value, false, false, row, column);
		// With no table or no header, the default colours and font stay, but the header border is
		// still set.
		JTableHeader header = table == null ? null : table.getTableHeader();
		if (header != null) {
			setForeground(header.getForeground());
			setBackground(header.getBackground());
			setFont(header.getFont());
		}
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return this;
	}
}
