/*
 * Read-only JTable that keeps its cells in its own list of rows instead of DefaultTableModel's
 * storage. The anonymous model answers row count, column count and cell values from dataTable and
 * anzRow. Writing to a row past the end first grows the table through addTableRow, which pads with
 * blank rows. A custom renderer centres every cell and picks font and colour by value type.
 * automaticTableColumnWidth measures the header and each cell, then applies the widths later on
 * the event thread.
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

	@SuppressWarnings("unused")
	private final static Logger log = LoggerFactory.getLogger(UserStatisticTable.class);
	/**
	 * Cells stored row by row; each row created by addTableRow holds anzColumn empty strings.
	 */
	private List<List<Object>>dataTable;
	private TableModel dataModel;
	/**
	 * Fixed by the constructor and returned as the model's column count whatever the number of
	 * names passed.
	 */
	private int anzColumn;
	/**
	 * Number of rows in dataTable, raised by addTableRow and lowered by removeRow.
	 */
	private int anzRow;
	private DefaultTableCellRenderer defaultTableCellRenderer;

	public UserStatisticTable(int column, List<String> columNames){
		this.anzColumn=column;
		this.anzRow=0;
		this.setFillsViewportHeight(true);
		this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		dataTable = new ArrayList<List<Object>>();

		// The superclass only supplies the column names for the header; it starts with zero rows,
		// and its own data is bypassed by the overrides below.
		dataModel = new DefaultTableModel(columNames.toArray(), 0){
			public int getColumnCount(){
				return anzColumn;
			}

			public void removeRow(final int row) {
				dataTable.remove(row);
				anzRow--;
			}

			public int getRowCount(){
				return anzRow;
			}

			public Object getValueAt(final int row, final int col){
				return dataTable.get(row).get(col);
			}
			@Override
			public void setValueAt(Object value, int rowIndex, int columnIndex) {
				// With 3 rows, a write to row 5 first appends rows 3, 4 and 5 as blank rows.
				if ((dataTable != null) && (rowIndex >= dataTable.size())) {
					addTableRow(rowIndex);
				}
				// Only an existing non-null cell inside the row's column range is replaced; other
				// writes change nothing.
				if ((dataTable.get(rowIndex) != null) && (columnIndex < dataTable.get(rowIndex).size())) {
					if (dataTable.get(rowIndex).get(columnIndex) != null) {
						dataTable.get(rowIndex).set(columnIndex, value);
					}
				}
			}

			public boolean isCellEditable(int row, int column){ return false;}
		};

		this.setModel(dataModel);
		defaultTableCellRenderer = createDefaultTableCellRenderer();
		// DefaultTableModel reports Object as every column's class, so this renderer draws all
		// cells.
		this.setDefaultRenderer(Object.class, defaultTableCellRenderer);
		Font fontBold = new Font("Arial", Font.BOLD, 11);
		this.getTableHeader().setFont(fontBold);
	}

	private DefaultTableCellRenderer createDefaultTableCellRenderer() {
		return new DefaultTableCellRenderer() {

			// Pattern "0.00" turns 3.14159 into "3.14" and 2.0 into "2.00".
			private final DecimalFormat DF = new DecimalFormat("0.00");
			private final Font FONT = new Font("Arial", Font.PLAIN, 11);
			private final Font FONT_BOLD = new Font("Arial", Font.BOLD, 11);
			private final Color COLOR = Color.BLACK;

			{
				setHorizontalAlignment(JLabel.CENTER);
			}

			@Override
			protected void setValue(Object value) {
				setForeground(this.COLOR);
				if (value instanceof Double) {
					setFont(this.FONT);
					setForeground(this.COLOR);
					Double d = (Double) value;
					String str = this.DF.format(d.doubleValue());
					value = str;
				} else if (value instanceof String) {
					setForeground(this.COLOR);
					setFont(this.FONT);
				} else if (value instanceof HeaderText) {
					setFont(this.FONT_BOLD);
					setForeground(this.COLOR);
					value = value.toString();
				} else if (value instanceof ExternPersonText) {
					setFont(this.FONT);
					// ExternPersonText supplies its own text colour.
					setForeground(((ExternPersonText) value).getTextColor());
					value = value.toString();
				}
				super.setValue(value);
			}
		};
	}


	/**
	 * Does nothing if the row already exists; otherwise appends blank rows from index anzRow up to
	 * and including row, e.g. anzRow 2 and row 4 append three rows and leave anzRow at 5.
	 */
	public void addTableRow(int row){
		if ((dataTable != null) && (dataTable.size()<= row)){
			for (int i = anzRow; i<=row; i++) {
				List<Object> list = new ArrayList<Object>();
				for (int j=0; j < anzColumn; j++){
					list.add("");
				}
				dataTable.add(list);
				anzRow++;
			}
		}
	}

	/**
	 * Each column gets the larger of its header width and its widest cell plus 5, then the
	 * intercell spacing and 7 more; a 40 pixel header, a 60 pixel widest cell and 1 pixel spacing
	 * give 73.
	 */
	public void automaticTableColumnWidth(){
		try{
			final HashMap<TableColumn, Integer> colMap = new HashMap<TableColumn, Integer>();
			JTableHeader header = this.getTableHeader();
			
            int rowCount = 0;
            try {
               // If the row count can't be read, only the header width is measured.
               rowCount = this.getRowCount();
            } catch (Exception e) {
            }
            
         	int ges=0;
         	 Enumeration<TableColumn> columns = this.getColumnModel().getColumns();
            if (columns != null) {         
               while (columns.hasMoreElements()) {
                  final TableColumn column = columns.nextElement();
                  
                  int col;
                  if (header != null) {
                     col = header.getColumnModel().getColumnIndex(column.getIdentifier());
                  } else {
                     col = this.getColumnModel().getColumnIndex(column.getIdentifier());
                  }
                  
                  int width = 0;
                  if (this.getTableHeader() != null){
                     // Row -1 asks the header renderer to draw the column title so its width can
                     // be measured.
                     width = (int)this.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(this, column.getIdentifier(), false, false, -1, col).getPreferredSize().getWidth();
                  }
                  for (int row = 0; row < rowCount; row++) {
                     final Object valueAt = this.getValueAt(row, col);
                     int preferedWidth = 0;
                     if (valueAt != null) {
                        TableCellRenderer cellRenderer = this.getCellRenderer(row, col);
                        final Component tableCellRendererComponent = cellRenderer.getTableCellRendererComponent(this, valueAt, false, false, row, col);
                        if (tableCellRendererComponent != null) {
                           preferedWidth = (int)tableCellRendererComponent.getPreferredSize().getWidth();
                        }
                     }
                     final int emptyBorder = 5;
                     preferedWidth = preferedWidth + emptyBorder;
                     width = Math.max(width, preferedWidth);
                  }
                  
                  if (header != null) {
                     header.setResizingColumn(column);
                  }
                  width = width + this.getIntercellSpacing().width+7;
                  // A column whose maximum width is 0 stays at width 0.
                  if (column.getMaxWidth() == 0){
                     width = 0;
                  }
                  colMap.put(column, width);
                  ges += width;
               }
               
               for (final TableColumn column: colMap.keySet()) {
                  // Widths are queued on the event dispatch thread; both width and preferred width
                  // are set because auto-resize is off.
                  SwingUtilities.invokeLater(new Runnable() {
                     public void run() {
                        column.setWidth(colMap.get(column));
                        column.setPreferredWidth(colMap.get(column));
                     }
                  });
               }
            }
            this.repaint();
         } catch (Exception e) {
            // Widths are only queued once every column has been measured, so a failure during
            // measuring applies none of them.
            log.warn("caught error in automaticColumnWidth");
         }
	}
}
