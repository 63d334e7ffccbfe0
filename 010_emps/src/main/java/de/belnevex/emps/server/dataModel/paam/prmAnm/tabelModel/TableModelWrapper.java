/*
 * Combines one table model and one list into a single object that is both a TableModelWithTooltip
 * and a List. Table calls are delegated to the target model and list calls to the target list. The
 * two targets are not linked here, so the caller must pass a list whose contents match the model's
 * rows. Change events from the target model are re-sent to the wrapper's own listeners with the
 * wrapper as source, so consumers see the wrapper rather than the inner model.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tabelModel;

import de.belnevex.base.ui.table.model.TableModelWithTooltip;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class TableModelWrapper<T> implements TableModelWithTooltip, List<T>{

	private final TableModelWithTooltip targetTableModel;
	private final List<T> targetList;
	/**
	 * Registry for the wrapper's own listeners; they are never added to the target model and only
	 * receive forwarded copies of its events. ArrayList keeps duplicates, so a listener added
	 * twice is notified twice, and one remove call drops only one entry.
	 */
	private final List<TableModelListener> listeners = new ArrayList<TableModelListener>();
	
	public TableModelWrapper(final TableModelWithTooltip targetTableModel, final List<T> targetList) {
		super();
		this.targetTableModel = targetTableModel;
		this.targetList = targetList;
		// Registered once in the constructor for the wrapper's whole lifetime; it copies each
		// event's row range, column and type and replaces only the source.
		targetTableModel.addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				// The source must be the wrapper so that listeners comparing the event source with
				// the model they hold match this object.
				TableModelEvent event = new TableModelEvent(TableModelWrapper.this, e.getFirstRow(), e.getLastRow(),e.getColumn(), e.getType());
				// Listeners run in registration order on the thread that fired the target model's
				// event.
				for(final TableModelListener l : getListeners()){
					l.tableChanged(event);
				}
			}
		});
	}

	protected TableModelWithTooltip getTargetTableModel() {
		return targetTableModel;
	}
	
	protected List<T> getTargetList() {
		return targetList;
	}
	
	protected List<TableModelListener> getListeners() {
		return listeners;
	}

	@Override
	public int getRowCount() {
		return getTargetTableModel().getRowCount();
	}
	@Override
	public int getColumnCount() {
		return getTargetTableModel().getColumnCount();
	}
	@Override
	public String getColumnName(int columnIndex) {
		return getTargetTableModel().getColumnName(columnIndex);
	}
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return getTargetTableModel().getColumnClass(columnIndex);
	}
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return getTargetTableModel().isCellEditable(rowIndex, columnIndex);
	}
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return getTargetTableModel().getValueAt(rowIndex, columnIndex);
	}
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// The write goes to the target model; any event it fires comes back to the wrapper's
		// listeners through the forwarding listener.
		getTargetTableModel().setValueAt(aValue, rowIndex, columnIndex);
	}
	@Override
	public void addTableModelListener(TableModelListener l) {
		getListeners().add(l);
	}
	@Override
	public void removeTableModelListener(TableModelListener l) {
		getListeners().remove(l);
	}
	@Override
	public String getTooltipText(int row, int column) {
		return getTargetTableModel().getTooltipText(row, column);
	}

	@Override
	public int size() {
		return getTargetList().size();
	}

	@Override
	public boolean isEmpty() {
		return getTargetList().isEmpty();
	}

	@Override
	public boolean contains(Object o) {
		return getTargetList().contains(o);
	}

	@Override
	public Iterator<T> iterator() {
		// Removals through this iterator act directly on the target list and raise no table event.
		return getTargetList().iterator();
	}

	@Override
	public Object[] toArray() {
		return getTargetList().toArray();
	}

	@Override
	public <U> U[] toArray(U[] a) {
		return getTargetList().toArray(a);
	}

	@Override
	public boolean add(T e) {
		// List mutations go straight to the target list and fire no table event; the target model
		// has to register the change itself before listeners hear of it.
		return getTargetList().add(e);
	}

	@Override
	public boolean remove(Object o) {
		return getTargetList().remove(o);
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		return getTargetList().containsAll(c);
	}

	@Override
	public boolean addAll(Collection<? extends T> c) {
		return getTargetList().addAll(c);
	}

	@Override
	public boolean addAll(int index, Collection<? extends T> c) {
		return getTargetList().addAll(index, c);
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		return getTargetList().removeAll(c);
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		return getTargetList().retainAll(c);
	}

	@Override
	public void clear() {
		getTargetList().clear();
	}

	@Override
	public T get(int index) {
		return getTargetList().get(index);
	}

	@Override
	public T set(int index, T element) {
		return getTargetList().set(index, element);
	}

	@Override
	public void add(int index, T element) {
		getTargetList().add(index, element);
	}

	@Override
	public T remove(int index) {
		return getTargetList().remove(index);
	}

	@Override
	public int indexOf(Object o) {
		return getTargetList().indexOf(o);
	}

	@Override
	public int lastIndexOf(Object o) {
		return getTargetList().lastIndexOf(o);
	}

	@Override
	public ListIterator<T> listIterator() {
		return getTargetList().listIterator();
	}

	@Override
	public ListIterator<T> listIterator(int index) {
		return getTargetList().listIterator(index);
	}

	@Override
	public List<T> subList(int fromIndex, int toIndex) {
		// Returns the target list's own view, so changes made through it do not pass through the
		// wrapper at all.
		return getTargetList().subList(fromIndex, toIndex);
	}
}
