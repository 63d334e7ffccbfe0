// Replacement for the maker's UI library class de.belnevex.base.ui.JxTableModel (not available): a table model of a list of objects, with columns (name, tooltip, type) and one value per object and column.
package de.belnevex.base.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import de.belnevex.base.multilingual.Translator;

public abstract class JxTableModel<T> extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	/** A model without columns and rows (raw, so it fits tables of any type). */
	@SuppressWarnings("rawtypes")
	public static final JxTableModel NULL_MODEL = new JxTableModel<Object>(null) {
		private static final long serialVersionUID = 1L;

		@Override
		protected List<Object> getData() {
			return Collections.emptyList();
		}

		@Override
		protected Object getValue(Object obj, int col) {
			return null;
		}
	};

	private static final class Spalte {
		final String name;
		final String tooltip;
		final Class<?> type;

		Spalte(String name, String tooltip, Class<?> type) {
			this.name = name;
			this.tooltip = tooltip;
			this.type = type;
		}
	}

	protected Translator dict;
	private final List<Spalte> spalten = new ArrayList<>();
	private int bufferedRowCount;
	private boolean getValueAtEvenForNullObjects;

	public JxTableModel(Translator translator) {
		this.dict = translator;
	}

	/** The rows of the table, one object each. */
	protected abstract List<? extends T> getData();

	/** The value of the object in the column. */
	protected abstract Object getValue(T obj, int col);

	public Translator getTranslator() {
		return dict;
	}

	public void addSpalte(String name, String tooltip, Class<?> type) {
		spalten.add(new Spalte(name, tooltip, type));
		fireTableStructureChanged();
	}

	/** A column without header text. */
	public void addSpalte(Class<?> type) {
		addSpalte("", null, type);
	}

	public void removeAllSpalten() {
		spalten.clear();
		fireTableStructureChanged();
	}

	@Override
	public int getColumnCount() {
		return spalten.size();
	}

	@Override
	public String getColumnName(int column) {
		return spalten.get(column).name;
	}

	@Override
	public Class<?> getColumnClass(int column) {
		Class<?> type = spalten.get(column).type;
		return type != null ? type : Object.class;
	}

	public String getColumnHeaderTooltip(int column) {
		return column >= 0 && column < spalten.size() ? spalten.get(column).tooltip : null;
	}

	@Override
	public int getRowCount() {
		return getDataSize();
	}

	private int getDataSize() {
		List<? extends T> data = getData();
		return data == null ? 0 : data.size();
	}

	/** The row count when it was last taken (updateRowCount). */
	public int getBufferedRowCount() {
		return bufferedRowCount;
	}

	/** Takes the count of the rows of the data, as the constructor of a subclass may call it before its own fields are set. */
	public void updateRowCount() {
		bufferedRowCount = getDataSize();
	}

	public void resetRowCount() {
		bufferedRowCount = 0;
	}

	@Override
	public Object getValueAt(int row, int col) {
		T obj = getObjectAtRow(row);
		return obj == null && !(getValueAtEvenForNullObjects && row >= 0 && row < getRowCount()) ? null : getValue(obj, col);
	}

	/** Whether getValue is asked also for rows whose object is null (e.g. a placeholder row). */
	public void setGetValueAtEvenForNullObjects(boolean getValueAtEvenForNullObjects) {
		this.getValueAtEvenForNullObjects = getValueAtEvenForNullObjects;
	}

	/** The object of the row; null outside the rows. */
	public T getObjectAtRow(int row) {
		List<? extends T> data = getData();
		return data == null || row < 0 || row >= data.size() ? null : data.get(row);
	}

	/** The row of the object; -1 if it is not shown. */
	public int getRowForObject(Object obj) {
		List<? extends T> data = getData();
		return data == null ? -1 : data.indexOf(obj);
	}
}
