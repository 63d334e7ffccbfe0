// Replacement for the maker's UI library class de.belnevex.base.ui.TableSorter (not available): a table model that shows the rows of another model sorted by the columns the user clicks in the header.
package de.belnevex.base.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class TableSorter extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	public static final int DESCENDING = -1;
	public static final int NOT_SORTED = 0;
	public static final int ASCENDING = 1;

	public static final Comparator COMPARABLE_COMAPRATOR = (a, b) -> ((Comparable) a).compareTo(b);
	public static final Comparator LEXICAL_COMPARATOR = (a, b) -> a.toString().compareTo(b.toString());

	private TableModel tableModel;
	private JTableHeader tableHeader;
	private Integer[] viewToModel;
	private int[] modelToView;
	/** Column and direction, most important first. */
	private final List<int[]> sortingColumns = new ArrayList<>();
	private final Map<Class, Comparator> columnComparators = new HashMap<>();
	private final List<TableSorterListener> sorterListeners = new CopyOnWriteArrayList<>();
	private final TableModelListener modelListener = e -> {
		clearSortingState();
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			sortingColumns.clear();
			fireTableStructureChanged();
		} else {
			fireTableDataChanged();
		}
	};
	private final MouseAdapter headerListener = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent e) {
			int viewColumn = tableHeader.columnAtPoint(e.getPoint());
			if (viewColumn < 0) {
				return;
			}
			int column = tableHeader.getColumnModel().getColumn(viewColumn).getModelIndex();
			int status = getSortingStatus(column);
			if (!e.isControlDown()) {
				sortingColumns.clear();
			}
			// ascending, descending, not sorted; with shift the other way round
			status = status + (e.isShiftDown() ? -1 : 1);
			status = (status + 4) % 3 - 1;
			setSortingStatus(column, status);
		}
	};

	public TableSorter() {
	}

	public TableSorter(TableModel tableModel) {
		setTableModel(tableModel);
	}

	public TableSorter(TableModel tableModel, JTableHeader tableHeader) {
		setTableModel(tableModel);
		setTableHeader(tableHeader);
	}

	public TableSorter(TableModel tableModel, Map<Class, Comparator> columnComparators) {
		if (columnComparators != null) {
			this.columnComparators.putAll(columnComparators);
		}
		setTableModel(tableModel);
	}

	public TableModel getTableModel() {
		return tableModel;
	}

	public void setTableModel(TableModel tableModel) {
		if (this.tableModel != null) {
			this.tableModel.removeTableModelListener(modelListener);
		}
		this.tableModel = tableModel;
		if (tableModel != null) {
			tableModel.addTableModelListener(modelListener);
		}
		clearSortingState();
		fireTableStructureChanged();
	}

	public JTableHeader getTableHeader() {
		return tableHeader;
	}

	public void setTableHeader(JTableHeader tableHeader) {
		if (this.tableHeader != null) {
			this.tableHeader.removeMouseListener(headerListener);
		}
		this.tableHeader = tableHeader;
		if (tableHeader != null) {
			tableHeader.addMouseListener(headerListener);
		}
	}

	public void addTableSorterListener(TableSorterListener listener) {
		sorterListeners.add(listener);
	}

	public boolean isSorting() {
		return !sortingColumns.isEmpty();
	}

	public int getSortingStatus(int column) {
		for (int[] d : sortingColumns) {
			if (d[0] == column) {
				return d[1];
			}
		}
		return NOT_SORTED;
	}

	public void setSortingStatus(int column, int status) {
		for (TableSorterListener l : sorterListeners) {
			l.sortStarting();
		}
		sortingColumns.removeIf(d -> d[0] == column);
		if (status != NOT_SORTED) {
			sortingColumns.add(new int[] { column, status });
		}
		clearSortingState();
		fireTableDataChanged();
		if (tableHeader != null) {
			tableHeader.repaint();
		}
		for (TableSorterListener l : sorterListeners) {
			l.sortEnded(column);
		}
	}

	public void setColumnComparator(Class type, Comparator comparator) {
		if (comparator == null) {
			columnComparators.remove(type);
		} else {
			columnComparators.put(type, comparator);
		}
	}

	/** The comparator of the column: the one set for its class, else natural order for comparables, else by text. */
	protected Comparator getComparator(int column) {
		Class type = tableModel.getColumnClass(column);
		Comparator c = columnComparators.get(type);
		if (c != null) {
			return c;
		}
		return Comparable.class.isAssignableFrom(type) ? COMPARABLE_COMAPRATOR : LEXICAL_COMPARATOR;
	}

	private void clearSortingState() {
		viewToModel = null;
		modelToView = null;
	}

	private Integer[] getViewToModel() {
		if (viewToModel == null) {
			int rows = tableModel == null ? 0 : tableModel.getRowCount();
			Integer[] v = new Integer[rows];
			for (int i = 0; i < rows; i++) {
				v[i] = i;
			}
			if (isSorting()) {
				Arrays.sort(v, this::compareRows);
			}
			viewToModel = v;
		}
		return viewToModel;
	}

	private int compareRows(Integer row1, Integer row2) {
		for (int[] d : sortingColumns) {
			Object o1 = tableModel.getValueAt(row1, d[0]);
			Object o2 = tableModel.getValueAt(row2, d[0]);
			int cmp;
			if (o1 == null && o2 == null) {
				cmp = 0;
			} else if (o1 == null) {
				cmp = -1;
			} else if (o2 == null) {
				cmp = 1;
			} else {
				cmp = getComparator(d[0]).compare(o1, o2);
			}
			if (cmp != 0) {
				return d[1] == DESCENDING ? -cmp : cmp;
			}
		}
		return row1 - row2;
	}

	/** The model row shown in the view row. */
	public int modelIndex(int viewIndex) {
		Integer[] v = getViewToModel();
		return viewIndex >= 0 && viewIndex < v.length ? v[viewIndex] : -1;
	}

	/** The view row that shows the model row. */
	public int viewIndex(int modelIndex) {
		if (modelToView == null) {
			Integer[] v = getViewToModel();
			int[] m = new int[v.length];
			for (int i = 0; i < v.length; i++) {
				m[v[i]] = i;
			}
			modelToView = m;
		}
		return modelIndex >= 0 && modelIndex < modelToView.length ? modelToView[modelIndex] : -1;
	}

	@Override
	public int getRowCount() {
		return tableModel == null ? 0 : tableModel.getRowCount();
	}

	@Override
	public int getColumnCount() {
		return tableModel == null ? 0 : tableModel.getColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return tableModel.getColumnName(column);
	}

	@Override
	public Class getColumnClass(int column) {
		return tableModel.getColumnClass(column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return tableModel.isCellEditable(modelIndex(row), column);
	}

	@Override
	public Object getValueAt(int row, int column) {
		return tableModel.getValueAt(modelIndex(row), column);
	}

	@Override
	public void setValueAt(Object aValue, int row, int column) {
		tableModel.setValueAt(aValue, modelIndex(row), column);
	}
}
