/*
 * Presents rows received as TableData both as a Swing table model and as a read-only list of
 * persistent objects, which are resolved by row ID through an ObjectProvider. Row IDs, per-cell
 * editable flags and tooltips are kept in lists parallel to the cell data, and swap and
 * transferDataFrom update them together with the cells. List methods that would add, remove or
 * replace elements throw UnsupportedOperationException. The class's own mutators are
 * transferDataFrom, superSetValueAt and swap.
 */
package de.belnevex.emps.server.base.table;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.table.model.TableModelSwapEvent;
import de.belnevex.base.ui.table.model.TableModelWithTooltip;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.RandomListIterator;
import de.belnevex.emps.server.base.ObjectProvider;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public abstract class ClientTableModel extends DefaultTableModel
									   implements List<PersistentEMPSObject>, TableModelWithTooltip {
	

	private final ObjectProvider objectProvider;
	
	/**
	 * Index i of rowIDs, editable and tooltips describes data row i. The lists come from TableData
	 * and are changed in place.
	 */
	private final List<Long> rowIDs;
	private final List<Class<?>> columnClasses;
	private final List<List<Boolean>> editable;
	private final List<List<String>> tooltips;
	
	public ClientTableModel(final TableData tableData, final ObjectProvider objectProvider) {
		this.objectProvider = objectProvider;
		this.rowIDs = tableData.getRowIDs();
		this.editable = tableData.getEditable();
		this.tooltips = tableData.getTooltips();
		columnClasses = tableData.getColumnClasses();
		final List<String> translatedColumnNames = new ArrayList<String>();
		for(final String name : tableData.getColumnNames()) {
			// Each column name is passed through TranslatableString with no arguments, and its
			// string form becomes the header.
			translatedColumnNames.add(new TranslatableString(name, new Object[0]).toString());
		}
		setDataVector(tableData.getValuesAsArray(), translatedColumnNames.toArray());
	}
	
	@Override
	public void removeTableModelListener(TableModelListener l) {
		super.removeTableModelListener(l);
		// With no listeners left, cell data and column names are dropped. rowIDs, editable and
		// tooltips stay, so size() can then differ from getRowCount().
		if(getTableModelListeners().length == 0) {
			setDataVector(new Vector(), new Vector());
		}
	}
	
	public void transferDataFrom(final DefaultTableModel tableData) {
		// Row metadata is copied only from another ClientTableModel. For any other source, the
		// existing IDs, flags and tooltips stay. Column classes are not copied in either case.
		if(tableData instanceof ClientTableModel) {
			ClientTableModel clientTableModel = (ClientTableModel) tableData;
			rowIDs.clear();
			rowIDs.addAll(clientTableModel.getRowIDs());
			this.editable.clear();
			this.editable.addAll(clientTableModel.getEditable());
			this.tooltips.clear();
			this.tooltips.addAll(clientTableModel.getTooltipTexts());
		}
		final Vector columns = new Vector();
		for(int i = 0; i < tableData.getColumnCount(); i++) {
			columns.add(tableData.getColumnName(i));
		}
		// Listeners are detached around setDataVector, so they miss its structure event and get
		// only the data-changed event fired below. Detaching the last one also empties the data,
		// which setDataVector then replaces.
		final TableModelListener[] tableModelListeners = getTableModelListeners();
		for(final TableModelListener listener : tableModelListeners) {
			removeTableModelListener(listener);
		}
		setDataVector(tableData.getDataVector(), columns);
		for(final TableModelListener listener : tableModelListeners) {
			addTableModelListener(listener);
		}
		fireTableDataChanged();
	}
	
	public List<List<Boolean>> getEditable() {
		return editable;
	}
	
	/**
	 * Unlike setValueAt, this writes and fires a cell update only on a real change. That means
	 * values unequal per ObjectUtils.equals, or equal FormattedValues whose background, font
	 * style, foreground or justification differ.
	 */
	public void superSetValueAt(Object value, int row, int column) {
		Vector rowVector = dataVector.elementAt(row);
		Object oldValue = getValueAt(row, column);
		
		boolean change = !ObjectUtils.equals(value, oldValue);
		
		if(!change && value instanceof FormattedValue && oldValue instanceof FormattedValue) {
			FormattedValue f1 = (FormattedValue)value;
			FormattedValue f2 = (FormattedValue)oldValue;
			change = !((Arrays.asList(new Serializable[]{f1.getBackGround(), f1.getFontStyle(), f1.getForeGround(), f1.getJustification()})).equals(Arrays.asList(new Serializable[]{f2.getBackGround(), f2.getFontStyle(), f2.getForeGround(), f2.getJustification()})));
		}
		
		if(change) {
			rowVector.setElementAt(value, column);
			fireTableCellUpdated(row, column);
		}
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return columnClasses.get(columnIndex);
	}
	
	@Override
	public boolean isCellEditable(int row, int column) {
		return editable.get(row).get(column);
	}

	public List<Long> getRowIDs() {
		return rowIDs;
	}

	/**
	 * size, isEmpty and the lookups below work on rowIDs, not on the cell data.
	 */
	@Override
	public int size() {
		return rowIDs.size();
	}

	@Override
	public boolean isEmpty() {
		return rowIDs.isEmpty();
	}

	@Override
	public boolean contains(Object o) {
		// Membership is by ID: any PersistentEMPSObject with a listed ID matches, and any other
		// type gives false.
		if(o instanceof PersistentEMPSObject) {
			return rowIDs.contains(((PersistentEMPSObject)o).getId());
		}
		return false;
	}

	@Override
	public Iterator<PersistentEMPSObject> iterator() {
		return new RandomListIterator(this);
	}

	@Override
	public Object[] toArray() {
		return copyRows().toArray();
	}

	@Override
	public <T> T[] toArray(T[] a) {
		return copyRows().toArray(a);
	}

	/**
	 * Resolves each row ID through get, so the arrays hold the objects the provider returns at
	 * call time.
	 */
	private List<PersistentEMPSObject> copyRows() {
		final List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>(size());
		for(int i = 0; i < size(); i++) {
			list.add(get(i));
		}
		return list;
	}

	@Override
	public boolean add(PersistentEMPSObject e) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean remove(Object o) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		for(final Object object : c) {
			if(!contains(object)) return false;
		}
		return true;
	}

	@Override
	public boolean addAll(Collection<? extends PersistentEMPSObject> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addAll(int index, Collection<? extends PersistentEMPSObject> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException();
	}

	@Override
	public PersistentEMPSObject get(int index) {
		// Casts the provider's result, so an object of another type fails here with
		// ClassCastException.
		return (PersistentEMPSObject) objectProvider.getObject(rowIDs.get(index).longValue());
	}

	@Override
	public PersistentEMPSObject set(int index, PersistentEMPSObject element) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void add(int index, PersistentEMPSObject element) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PersistentEMPSObject remove(int index) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int indexOf(Object o) {
		if(o instanceof PersistentEMPSObject) {
			// Matches on ID like contains, and returns -1 for objects of other types.
			return rowIDs.indexOf(((PersistentEMPSObject)o).getId());
		}
		return -1;
	}

	@Override
	public int lastIndexOf(Object o) {
		if(o instanceof PersistentEMPSObject) {
			return rowIDs.lastIndexOf(((PersistentEMPSObject)o).getId());
		}
		return -1;
	}

	@Override
	public ListIterator<PersistentEMPSObject> listIterator() {
		return new RandomListIterator(this);
	}

	@Override
	public ListIterator<PersistentEMPSObject> listIterator(int index) {
		return new RandomListIterator(this, index);
	}

	@Override
	public List<PersistentEMPSObject> subList(int fromIndex, int toIndex) {
		return null;
	}

	public List<List<String>> getTooltipTexts() {
		return tooltips;
	}

	@Override
	public String getTooltipText(int rowIndex, int columnIndex) {
		return tooltips.get(rowIndex).get(columnIndex);
	}

	/**
	 * Swaps the ID, editable flags, tooltips and every cell of the two rows so that all parallel
	 * lists stay aligned. Equal indices leave the model unchanged but still fire both events.
	 */
	public void swap(final int index1, final int index2) {
		final Long tempID = rowIDs.get(index1);
		final List<Boolean> tempEditable = editable.get(index1);
		final List<String> tempTooltips = tooltips.get(index1);
		rowIDs.set(index1, rowIDs.get(index2));
		editable.set(index1, editable.get(index2));
		tooltips.set(index1, tooltips.get(index2));
		rowIDs.set(index2, tempID);
		editable.set(index2, tempEditable);
		tooltips.set(index2, tempTooltips);
		for(int i = 0; i < getColumnCount(); i++) {
			final List list1 = (List)dataVector.get(index1);
			final List list2 = (List)dataVector.get(index2);
			final Object tempObject = list1.get(i);
			list1.set(i, list2.get(i));
			list2.set(i, tempObject);
		}
		
		// The same swap is reported twice, first with value adjusting set and then with it
		// cleared.
		fireTableChanged(new TableModelSwapEvent(this, index1, index2, true));
		fireTableChanged(new TableModelSwapEvent(this, index1, index2, false));
	}
}
