// Replacement for the maker's Swing library class de.belnevex.base.ui.comboBox.model.ListComboBoxModel (not available): a combo box model that is a list of its items, with per-item text, tooltip and colours.
package de.belnevex.base.ui.comboBox.model;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

public class ListComboBoxModel<T> extends AbstractListModel<T> implements MutableComboBoxModel<T>, List<T> {

	private static final long serialVersionUID = 1L;

	private final List<T> items = new ArrayList<T>();
	private Object selectedItem;

	public ListComboBoxModel() {
	}

	public ListComboBoxModel(T[] items) {
		this(java.util.Arrays.asList(items));
	}

	public ListComboBoxModel(Collection<? extends T> items) {
		if (items != null) {
			this.items.addAll(items);
		}
	}

	// how an item is shown; subclasses override

	protected String getDisplayStringForItem(T item) {
		return item == null ? "" : item.toString();
	}

	/** Whether typed text is trimmed before it is matched against the items. */
	protected boolean isTrimTextfield() {
		return true;
	}

	protected String getTooltipForItem(T item) {
		return null;
	}

	protected Color getForegroundColorForItem(T item) {
		return null;
	}

	protected Color getBackgroundColorForItem(T item) {
		return null;
	}

	@SuppressWarnings("unchecked")
	public String getDisplayString(Object item) {
		return getDisplayStringForItem((T) item);
	}

	@SuppressWarnings("unchecked")
	public String getTooltip(Object item) {
		return getTooltipForItem((T) item);
	}

	@SuppressWarnings("unchecked")
	public Color getForegroundColor(Object item) {
		return getForegroundColorForItem((T) item);
	}

	@SuppressWarnings("unchecked")
	public Color getBackgroundColor(Object item) {
		return getBackgroundColorForItem((T) item);
	}

	// combo box model

	@Override
	public int getSize() {
		return items.size();
	}

	@Override
	public T getElementAt(int index) {
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}

	@Override
	public void setSelectedItem(Object item) {
		if (selectedItem == null ? item != null : !selectedItem.equals(item)) {
			selectedItem = item;
			fireContentsChanged(this, -1, -1);
		}
	}

	@Override
	public Object getSelectedItem() {
		return selectedItem;
	}

	@Override
	public void addElement(T item) {
		add(item);
	}

	@Override
	public void removeElement(Object item) {
		remove(item);
	}

	@Override
	public void insertElementAt(T item, int index) {
		add(index, item);
	}

	@Override
	public void removeElementAt(int index) {
		remove(index);
	}

	public void removeAllElements() {
		clear();
	}

	// list

	@Override
	public int size() {
		return items.size();
	}

	@Override
	public boolean isEmpty() {
		return items.isEmpty();
	}

	@Override
	public boolean contains(Object o) {
		return items.contains(o);
	}

	@Override
	public Iterator<T> iterator() {
		return new ArrayList<T>(items).iterator();
	}

	@Override
	public Object[] toArray() {
		return items.toArray();
	}

	@Override
	public <A> A[] toArray(A[] a) {
		return items.toArray(a);
	}

	@Override
	public boolean add(T e) {
		items.add(e);
		fireIntervalAdded(this, items.size() - 1, items.size() - 1);
		if (selectedItem == null && items.size() == 1 && e != null) {
			setSelectedItem(e);
		}
		return true;
	}

	@Override
	public boolean remove(Object o) {
		int index = items.indexOf(o);
		if (index < 0) {
			return false;
		}
		remove(index);
		return true;
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		return items.containsAll(c);
	}

	@Override
	public boolean addAll(Collection<? extends T> c) {
		return addAll(items.size(), c);
	}

	@Override
	public boolean addAll(int index, Collection<? extends T> c) {
		List<T> added = new ArrayList<T>(c);
		if (added.isEmpty()) {
			return false;
		}
		items.addAll(index, added);
		fireIntervalAdded(this, index, index + added.size() - 1);
		if (selectedItem == null && items.size() == added.size() && added.get(0) != null) {
			setSelectedItem(added.get(0));
		}
		return true;
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		boolean changed = items.removeAll(new ArrayList<Object>(c));
		if (changed) {
			contentsChanged();
		}
		return changed;
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		boolean changed = items.retainAll(new ArrayList<Object>(c));
		if (changed) {
			contentsChanged();
		}
		return changed;
	}

	@Override
	public void clear() {
		int size = items.size();
		items.clear();
		selectedItem = null;
		if (size > 0) {
			fireIntervalRemoved(this, 0, size - 1);
		}
	}

	@Override
	public T get(int index) {
		return items.get(index);
	}

	@Override
	public T set(int index, T element) {
		T old = items.set(index, element);
		fireContentsChanged(this, index, index);
		return old;
	}

	@Override
	public void add(int index, T element) {
		items.add(index, element);
		fireIntervalAdded(this, index, index);
	}

	@Override
	public T remove(int index) {
		T old = items.remove(index);
		if (old == selectedItem || (old != null && old.equals(selectedItem))) {
			selectedItem = null;
		}
		fireIntervalRemoved(this, index, index);
		return old;
	}

	@Override
	public int indexOf(Object o) {
		return items.indexOf(o);
	}

	@Override
	public int lastIndexOf(Object o) {
		return items.lastIndexOf(o);
	}

	@Override
	public ListIterator<T> listIterator() {
		// Iterates over a copy, so set, add and remove here leave the model unchanged, where a
		// List changes or throws.
		return new ArrayList<T>(items).listIterator();
	}

	@Override
	public ListIterator<T> listIterator(int index) {
		return new ArrayList<T>(items).listIterator(index);
	}

	@Override
	public List<T> subList(int fromIndex, int toIndex) {
		// A copy, not a view as the List contract has it, so changes to it leave the model as it
		// is.
		return new ArrayList<T>(items.subList(fromIndex, toIndex));
	}

	@Override
	public void sort(Comparator<? super T> c) {
		items.sort(c);
		contentsChanged();
	}

	/** Sorts the items by their shown text. */
	public void sort() {
		java.text.Collator collator = java.text.Collator.getInstance();
		sort((a, b) -> a == null ? (b == null ? 0 : -1) : b == null ? 1 : collator.compare(getDisplayStringForItem(a), getDisplayStringForItem(b)));
	}

	/** Replaces all items at once; the selection stays when the item is still there. */
	protected void setItems(Collection<? extends T> newItems) {
		items.clear();
		if (newItems != null) {
			items.addAll(newItems);
		}
		if (selectedItem != null && !items.contains(selectedItem)) {
			selectedItem = null;
		}
		contentsChanged();
	}

	protected void contentsChanged() {
		fireContentsChanged(this, 0, Math.max(0, items.size() - 1));
	}

	@Override
	public boolean equals(Object o) {
		// Equal only to itself and hashed by identity, unlike the List contract, which compares
		// the elements in order.
		return this == o;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}
}
