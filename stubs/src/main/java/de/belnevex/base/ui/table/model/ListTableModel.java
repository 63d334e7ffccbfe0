// Replacement for the maker's Swing library class de.belnevex.base.ui.table.model.ListTableModel (not available): a table model that is a list of row objects, with one ColumnDelegate per column.
package de.belnevex.base.ui.table.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ListTableModel<T> extends AbstractTableModel implements List<T>, TableModelWithTooltip {

	private static final Logger log = LoggerFactory.getLogger(ListTableModel.class);

	private final List<T> rows = new ArrayList<T>();
	private final List<ColumnDelegate<T>> columns = new ArrayList<ColumnDelegate<T>>();
	private boolean ignoreWrongColumnType;

	public ListTableModel() {
	}

	/** ignoreWrongColumnType: values that do not fit their column's class are not reported. */
	public ListTableModel(boolean ignoreWrongColumnType) {
		this.ignoreWrongColumnType = ignoreWrongColumnType;
	}

	// columns

	/** Adds the column; returns its index. */
	@SuppressWarnings("unchecked")
	public int addColumn(ColumnDelegate<?> column) {
		columns.add((ColumnDelegate<T>) column);
		fireTableStructureChanged();
		return columns.size() - 1;
	}

	@SuppressWarnings("unchecked")
	public void addColumn(int index, ColumnDelegate<?> column) {
		columns.add(index, (ColumnDelegate<T>) column);
		fireTableStructureChanged();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void addColumns(Collection<? extends ColumnDelegate> newColumns) {
		for (ColumnDelegate column : newColumns) {
			columns.add(column);
		}
		fireTableStructureChanged();
	}

	public boolean containsColumn(ColumnDelegate<?> column) {
		return columns.contains(column);
	}

	@SuppressWarnings("unchecked")
	public void setColumn(int index, ColumnDelegate<?> column) {
		columns.set(index, (ColumnDelegate<T>) column);
		fireTableStructureChanged();
	}

	public void removeColumn(int index) {
		columns.remove(index);
		fireTableStructureChanged();
	}

	public void removeColumn(ColumnDelegate<?> column) {
		if (columns.remove(column)) {
			fireTableStructureChanged();
		}
	}

	/** The columns; changes to the list change the model's columns. */
	public List<ColumnDelegate<T>> getColumns() {
		return columns;
	}

	/** This model as the list of its rows. */
	public List<T> getList() {
		return this;
	}

	/** The value of the row object in the column. */
	public Object getValue(T row, int columnIndex) {
		return getColumn(columnIndex).getValue(row);
	}

	public ColumnDelegate<T> getColumn(int index) {
		return columns.get(index);
	}

	public ColumnDelegate<T> getColumnByName(String name) {
		for (ColumnDelegate<T> column : columns) {
			if (name == null ? column.getColumnName() == null : name.equals(column.getColumnName())) {
				return column;
			}
		}
		return null;
	}

	public int indexOfColumn(ColumnDelegate<?> column) {
		return columns.indexOf(column);
	}

	public void setIgnoreWrongColumnType(boolean ignoreWrongColumnType) {
		this.ignoreWrongColumnType = ignoreWrongColumnType;
	}

	@Override
	public int getColumnCount() {
		return columns.size();
	}

	@Override
	public String getColumnName(int column) {
		return getColumn(column).getColumnName();
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return getColumn(column).getColumnClass();
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ColumnDelegate<T> column = getColumn(columnIndex);
		Object value = column.getValue(rows.get(rowIndex));
		if (!ignoreWrongColumnType && value != null && !column.getColumnClass().isInstance(value)) {
			log.debug("Column {} ({}) gets a value of {}", column.getColumnName(), column.getColumnClass().getName(), value.getClass().getName());
		}
		return value;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return getColumn(columnIndex).isEditable(rows.get(rowIndex));
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		getColumn(columnIndex).setValue(rows.get(rowIndex), value);
		fireTableRowsUpdated(rowIndex, rowIndex);
	}

	@Override
	public String getTooltipText(int row, int column) {
		return getColumn(column).getTooltipText(rows.get(row));
	}

	/**
	 * Makes the rows equal to the given data. With keepDataOrder the rows take the order of the
	 * data; otherwise rows that stay keep their place and new ones are appended. Listeners are told only
	 * when the rows changed.
	 */
	public void synchronize(Collection<? extends T> data, boolean keepDataOrder) {
		List<T> newRows = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
		List<T> oldRows = new ArrayList<T>(rows);
		// rows come and go through clear and addAll, which subclasses extend for the rows they drop and add
		if (keepDataOrder) {
			if (!newRows.equals(rows)) {
				clear();
				addAll(newRows);
			} else {
				// equal rows may be new objects with new values (loaded again): they take the old ones' places, which keeps the selection
				for (int i = 0; i < newRows.size(); i++) {
					if (newRows.get(i) != rows.get(i)) {
						set(i, newRows.get(i));
					}
				}
			}
		} else {
			Set<T> wanted = new LinkedHashSet<T>(newRows);
			rows.retainAll(wanted);
			wanted.removeAll(new ArrayList<T>(rows));
			addAll(wanted);
		}
		if (!oldRows.equals(rows)) {
			fireTableDataChanged();
		}
	}

	/** Exchanges two rows. */
	public void swap(int firstRow, int secondRow) {
		T first = rows.get(firstRow);
		rows.set(firstRow, rows.get(secondRow));
		rows.set(secondRow, first);
		fireTableChanged(new TableModelSwapEvent(this, firstRow, secondRow, false));
	}

	@Override
	public void sort(Comparator<? super T> c) {
		rows.sort(c);
		fireTableDataChanged();
	}

	// list

	@Override
	public int size() {
		return rows.size();
	}

	@Override
	public boolean isEmpty() {
		return rows.isEmpty();
	}

	@Override
	public boolean contains(Object o) {
		return rows.contains(o);
	}

	@Override
	public Iterator<T> iterator() {
		return new ArrayList<T>(rows).iterator();
	}

	@Override
	public Object[] toArray() {
		return rows.toArray();
	}

	@Override
	public <A> A[] toArray(A[] a) {
		return rows.toArray(a);
	}

	@Override
	public boolean add(T e) {
		// through add(int, T), which subclasses extend for every row added
		add(rows.size(), e);
		return true;
	}

	@Override
	public boolean remove(Object o) {
		int index = rows.indexOf(o);
		if (index < 0) {
			return false;
		}
		remove(index);
		return true;
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		return rows.containsAll(c);
	}

	@Override
	public boolean addAll(Collection<? extends T> c) {
		// not through addAll(int, Collection): subclasses extend both, each for the rows it adds
		return insertAll(rows.size(), c);
	}

	@Override
	public boolean addAll(int index, Collection<? extends T> c) {
		return insertAll(index, c);
	}

	private boolean insertAll(int index, Collection<? extends T> c) {
		List<T> added = new ArrayList<T>(c);
		if (added.isEmpty()) {
			return false;
		}
		rows.addAll(index, added);
		fireTableRowsInserted(index, index + added.size() - 1);
		return true;
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		boolean changed = rows.removeAll(new ArrayList<Object>(c));
		if (changed) {
			fireTableDataChanged();
		}
		return changed;
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		boolean changed = rows.retainAll(new ArrayList<Object>(c));
		if (changed) {
			fireTableDataChanged();
		}
		return changed;
	}

	@Override
	public void clear() {
		int size = rows.size();
		rows.clear();
		if (size > 0) {
			fireTableRowsDeleted(0, size - 1);
		}
	}

	@Override
	public T get(int index) {
		return rows.get(index);
	}

	@Override
	public T set(int index, T element) {
		T old = rows.set(index, element);
		fireTableRowsUpdated(index, index);
		return old;
	}

	@Override
	public void add(int index, T element) {
		rows.add(index, element);
		fireTableRowsInserted(index, index);
	}

	@Override
	public T remove(int index) {
		T old = rows.remove(index);
		fireTableRowsDeleted(index, index);
		return old;
	}

	@Override
	public int indexOf(Object o) {
		return rows.indexOf(o);
	}

	@Override
	public int lastIndexOf(Object o) {
		return rows.lastIndexOf(o);
	}

	@Override
	public ListIterator<T> listIterator() {
		return new ArrayList<T>(rows).listIterator();
	}

	@Override
	public ListIterator<T> listIterator(int index) {
		return new ArrayList<T>(rows).listIterator(index);
	}

	@Override
	public List<T> subList(int fromIndex, int toIndex) {
		return new ArrayList<T>(rows.subList(fromIndex, toIndex));
	}

	@Override
	public boolean equals(Object o) {
		return this == o;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}
}
