// Replacement for the maker's Swing library class de.belnevex.base.ui.table.summary.TableWithSummary (not available): a table in a scroll pane with summary lines underneath that follow its columns and shown rows.
package de.belnevex.base.ui.table.summary;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import de.belnevex.base.ui.table.AscTable;

public class TableWithSummary<T> {

	private final AscTable<T> table;
	private final List<SummaryLine> lines = new ArrayList<SummaryLine>();
	private final SummaryModel summaryModel = new SummaryModel();
	private final JTable summaryTable;
	private final JPanel component = new JPanel(new BorderLayout());

	public TableWithSummary(AscTable<T> table) {
		this.table = table;
		summaryTable = new JTable(summaryModel, table.getColumnModel()) {
			private static final long serialVersionUID = 1L;

			@Override
			public javax.swing.table.TableCellRenderer getCellRenderer(int row, int column) {
				Object value = getValueAt(row, column);
				return TableWithSummary.this.table.getDefaultRenderer(value == null ? Object.class : value.getClass());
			}
		};
		summaryTable.setAutoCreateColumnsFromModel(false);
		summaryTable.setTableHeader(null);
		summaryTable.setFocusable(false);
		summaryTable.setRowSelectionAllowed(false);
		summaryTable.setAutoResizeMode(table.getAutoResizeMode());
		JScrollPane tableScrollPane = new JScrollPane(table);
		JScrollPane summaryScrollPane = new JScrollPane(summaryTable, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		summaryScrollPane.getViewport().setView(summaryTable);
		tableScrollPane.getHorizontalScrollBar().addAdjustmentListener(e -> summaryScrollPane.getViewport().setViewPosition(new java.awt.Point(e.getValue(), 0)));
		component.add(tableScrollPane, BorderLayout.CENTER);
		component.add(summaryScrollPane, BorderLayout.SOUTH);
		table.getModel().addTableModelListener(e -> refresh());
		table.addPropertyChangeListener("model", e -> {
			table.getModel().addTableModelListener(event -> refresh());
			refresh();
		});
		if (table.getRowSorter() != null) {
			table.getRowSorter().addRowSorterListener(e -> refresh());
		}
		refresh();
	}

	public AscTable<T> getTable() {
		return table;
	}

	public void addSummaryLine(SummaryLine line) {
		lines.add(line);
		refresh();
	}

	public JComponent getComponent() {
		return component;
	}

	private void refresh() {
		summaryModel.fireTableDataChanged();
		int height = summaryTable.getRowHeight() * Math.max(lines.size(), 0) + 2;
		summaryTable.setPreferredScrollableViewportSize(new java.awt.Dimension(summaryTable.getPreferredSize().width, height));
		component.revalidate();
	}

	private class SummaryModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount() {
			return lines.size();
		}

		@Override
		public int getColumnCount() {
			return table.getModel().getColumnCount();
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			return lines.get(rowIndex).getValue(table, columnIndex);
		}
	}
}
