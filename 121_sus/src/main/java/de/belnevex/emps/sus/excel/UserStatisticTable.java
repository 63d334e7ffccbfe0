/*
 * Read-only JTable whose model is backed by its own list of row lists. The row count is kept in a
 * separate counter, and the column count is fixed by the constructor argument. addTableRow grows
 * the rows on demand, and setValueAt calls it for indexes past the end. A single centred renderer
 * draws every cell: it formats doubles and styles header and external-person text.
 * automaticTableColumnWidth sizes each column to its widest header or cell.
 */
package de.belnevex.emps.sus.excel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserStatisticTable extends JTable {
	private static final Logger log = LoggerFactory.getLogger(UserStatisticTable.class);
	
	private List<List<Object>> dataTable;
	private TableModel dataModel;
	/**
	 * Returned as the column count, no matter how many column names are passed in.
	 */
	private int anzColumn;
	private int anzRow;

	private DefaultTableCellRenderer defaultTableCellRenderer;

	public UserStatisticTable(int column, List<String> columNames) {
		this.anzColumn = column;
		this.anzRow = 0;
		this.setFillsViewportHeight(true);
		// Auto-resize is off, so the widths set by automaticTableColumnWidth are kept instead of
		// being stretched to fill the viewport.
		this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		dataTable = new ArrayList<List<Object>>();

		dataModel = new DefaultTableModel(columNames.toArray(), 0) {
			@Override
			public int getColumnCount() {
				return anzColumn;
			}

			@Override
			public void removeRow(int row) {
				// Changes only the backing list and the counter, without calling the superclass.
				dataTable.remove(row);
				anzRow--;
			}

			@Override
			public int getRowCount() {
				return anzRow;
			}

			@Override
			public Object getValueAt(int row, int col) {
				return (dataTable.get(row)).get(col);
			}

			@Override
			public void setValueAt(Object value, int rowIndex, int columnIndex) {
				// Example on an empty table: setValueAt(x, 3, 1) first adds rows 0 to 3 filled
				// with empty strings, so anzRow becomes 4 and the cell exists.
				if (dataTable != null && rowIndex >= dataTable.size()) {
					addTableRow(rowIndex);
				}
				// Columns past the end of the row and cells holding null are left unchanged. Cells
				// created by addTableRow start as empty strings, so they pass this check.
				if (dataTable.get(rowIndex) != null && columnIndex < dataTable.get(rowIndex).size()) {
					if (dataTable.get(rowIndex).get(columnIndex) != null) {
						dataTable.get(rowIndex).set(columnIndex, value);
					}
				}
			}

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		this.setModel(dataModel);


		defaultTableCellRenderer = createDefaultTableCellRenderer();

		this.setDefaultRenderer(Object.class, defaultTableCellRenderer);

		Font fontBold = new Font("Arial", Font.BOLD, 11);
		this.getTableHeader().setFont(fontBold);

	}


	private DefaultTableCellRenderer createDefaultTableCellRenderer() {
		return new DefaultTableCellRenderer() {
			// Formats doubles with two decimals using the default locale's symbols. For example,
			// 3.14159 becomes 3.14 and 2.5 becomes 2.50.
			private final DecimalFormat df = new DecimalFormat("0.00");

			private final Font font = new Font("Arial", Font.PLAIN, 11);
			private final Font fontBold = new Font("Arial", Font.BOLD, 11);

			private final Color color = Color.BLACK;

			{
				this.setHorizontalAlignment(JLabel.CENTER);
			}

			@Override
			protected void setValue(Object value) {
				// The same renderer draws every cell, so the foreground is reset to black here.
				// Values of any other type keep the font left over from the previous cell.
				this.setForeground(color);
				if (value instanceof Double) {
					this.setFont(font);
					this.setForeground(color);
					Double d = (Double) value;
					String str = df.format(d);
					value = str;
				} else if (value instanceof String) {
					this.setForeground(color);
					this.setFont(font);
				} else if (value instanceof HeaderText) {
					this.setFont(fontBold);
					this.setForeground(color);
					value = value.toString();
				} else if (value instanceof ExternPersonText) {
					this.setFont(font);
					this.setForeground(((ExternPersonText) value).getTextColor());
					value = value.toString();
				}

				super.setValue(value);
			}
		};
	}

	public void addTableRow(int row) {
		if (dataTable != null) {
			if (dataTable.size() <= row) {
				// Counts from anzRow up to row inclusive, so with 2 existing rows a request for
				// row 4 adds rows 2, 3 and 4. This relies on anzRow being equal to
				// dataTable.size().
				for (int i = anzRow; i <= row; i++) {
					List<Object> list = new ArrayList<Object>();
					for (int j = 0; j < anzColumn; j++) {
						list.add("");
					}
					dataTable.add(list);
					anzRow++;
				}
			}
		}
	}

	public void automaticTableColumnWidth() {
		try {
			HashMap<TableColumn, Integer> colMap = new HashMap<TableColumn, Integer>();
			JTableHeader header = this.getTableHeader();
			int rowCount = 0;
			try {
				rowCount = this.getRowCount();
			} catch (Exception e) {
			}
			int ges = 0;
			Enumeration<TableColumn> columns = this.getColumnModel().getColumns();
			if (columns != null) {
				while (columns.hasMoreElements()) {
					TableColumn column = columns.nextElement();
					int col;

					if(header != null) {
						col = header.getColumnModel().getColumnIndex(column.getIdentifier());
					} else {
						col = this.getColumnModel().getColumnIndex(column.getIdentifier());
					}

					// The width starts as the header's preferred width and then grows to the
					// widest cell's width plus a 5-pixel border.
					int width = 0;
					if (this.getTableHeader() != null) {
						Component headerComp = this.getTableHeader()
								.getDefaultRenderer()
								.getTableCellRendererComponent(this, column.getIdentifier(), false, false, -1, col);
						width = (int) headerComp.getPreferredSize().getWidth();
					}

					for (int row = 0; row < rowCount; row++) {
						int preferedWidth = 0;
						Object o = this.getValueAt(row, col);
						if (o != null) {
							TableCellRenderer renderer = this.getCellRenderer(row, col);

							Component tableCellRendererComponent = renderer.getTableCellRendererComponent(this, o, false,
									false, row, col);

							if (tableCellRendererComponent != null) {
								preferedWidth = (int) tableCellRendererComponent.getPreferredSize().getWidth();
							}
						}
						int emptyBorder = 5;
						preferedWidth += emptyBorder;

						width = Math.max(width, preferedWidth);
					}

					if (header != null) {
						header.setResizingColumn(column);
					}

					// Example: header 40, widest cell 60 plus 5 gives 65; adding 1 pixel of
					// intercell spacing and 7 gives the column 73. A column whose maximum width is
					// 0 is set to 0.
					width = width + this.getIntercellSpacing().width + 7;
					if (column.getMaxWidth() == 0) {
						width = 0;
					}
					colMap.put(column, width);
					ges += width;
				}

				for (final TableColumn column : colMap.keySet()) {
					// The widths are applied later on the event dispatch thread, after this method
					// and its repaint call have returned.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							column.setWidth(colMap.get(column));
							column.setPreferredWidth(colMap.get(column));
						}
					});
				}
			}
			this.repaint();
		} catch (Exception e) {
			// Any failure is logged as a warning without its stack trace.
			log.warn("caught error in automaticColumnWidth");
		}

	}

}
