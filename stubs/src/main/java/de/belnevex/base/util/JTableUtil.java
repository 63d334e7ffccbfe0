// Replacement for the maker's utility library class de.belnevex.base.util.JTableUtil (not available): table helpers.
package de.belnevex.base.util;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public final class JTableUtil {

	private JTableUtil() {
	}

	/** sets each column to the width of its widest header or cell */
	public static void automaticTableColumnWidth(JTable table) {
		for (int col = 0; col < table.getColumnCount(); col++) {
			TableColumn column = table.getColumnModel().getColumn(col);
			TableCellRenderer headerRenderer = column.getHeaderRenderer() != null ? column.getHeaderRenderer()
					: table.getTableHeader() == null ? null : table.getTableHeader().getDefaultRenderer();
			int width = 0;
			if (headerRenderer != null) {
				Component c = headerRenderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, col);
				width = c.getPreferredSize().width;
			}
			for (int row = 0; row < table.getRowCount(); row++) {
				Component c = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
				width = Math.max(width, c.getPreferredSize().width);
			}
			column.setPreferredWidth(width + table.getIntercellSpacing().width + 4);
		}
	}
}
