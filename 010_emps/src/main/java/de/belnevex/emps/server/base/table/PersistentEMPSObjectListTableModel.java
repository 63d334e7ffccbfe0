/*
 * A list-backed table model that mirrors the objects returned by getData and keeps its rows in
 * step with changes to those objects. The add, addAll, remove, removeAll and clear overrides
 * register this model as EMPSObjectListener on objects entering the list and unregister it on
 * objects leaving, but only while at least one TableModelListener is attached. The first table
 * listener attaches the model to every current row, and removing the last one detaches it. Change
 * callbacks compare an object's index in getData with its row index, then remove, replace, move or
 * insert the row, or fall back to update.
 */
package de.belnevex.emps.server.base.table;

import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.event.TableModelListener;

public abstract class PersistentEMPSObjectListTableModel<T extends IAbstractPersistentEMPSObject> extends ListTableModel<T>
		implements EMPSObjectListener {

	private static final long serialVersionUID = -6729985239946905961L;

	// Wird true wenn ein TableModelListener registriert wurde.
	private boolean isListening = false;

	/**
	 * Rows are filled from getData here; isListening is still false, so no object listeners are
	 * attached until a table listener arrives.
	 */
	public PersistentEMPSObjectListTableModel() {
		super();
		addAll(getData());
	};

	@Override
	public void add(int index, T element) {
		super.add(index, element);
		checkAddListeners(Collections.singletonList(element));

	}

	@Override
	public boolean addAll(Collection<? extends T> c) {
		final boolean ret = super.addAll(c);
		checkAddListeners(c);
		return ret;
	}

	@Override
	public boolean addAll(int index, Collection<? extends T> c) {
		final boolean ret = super.addAll(index, c);
		checkAddListeners(c);
		return ret;
	}

	@Override
	public T remove(int index) {
		// Unregisters the removed row without checking isListening; removeEMPSObjectListener only
		// skips null.
		final T ret = super.remove(index);
		if (ret != null) {
			removeEMPSObjectListener(ret);
		}
		return ret;
	}

	@Override
	public boolean remove(Object o) {
		final boolean remove = super.remove(o);
		// Unregisters only when listening, when the list really held o, and when o is a
		// PersistentEMPSObject.
		if (isListening && remove && o instanceof PersistentEMPSObject) {
			removeEMPSObjectListener((IAbstractPersistentEMPSObject) o);
		}
		return remove;
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		final boolean ret = super.removeAll(c);
		// Every element of c that is a persistent object is unregistered, whether or not it was
		// actually in the list.
		if (isListening) {
			for (final Object object : c) {
				if (object instanceof IAbstractPersistentEMPSObject) {
					((IAbstractPersistentEMPSObject) object).removeEMPSObjectListener(this);
				}
			}
		}

		return ret;
	}

	@Override
	public void clear() {
		// Listeners are detached before super.clear, because after clearing there are no rows left
		// to iterate.
		if (isListening) {
			for (final T obj : this) {
				removeEMPSObjectListener(obj);
			}
		}
		super.clear();
	}

	@Override
	public void addTableModelListener(TableModelListener l) {
		super.addTableModelListener(l);

		// A length of 1 means this was the first table listener; the isListening check keeps
		// objects from being registered twice.
		if (getTableModelListeners().length == 1 && !isListening) {
			isListening = true;
			for (final T o : this) {
				addEMPSObjectListener(o);
			}
		}

	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		super.removeTableModelListener(l);

		// Only the removal of the last table listener stops object listening.
		if (isListening && getTableModelListeners().length == 0) {
			isListening = false;
			for (final T o : this) {
				removeEMPSObjectListener(o);
			}
		}
	}

	private void checkAddListeners(Collection<? extends T> addedElements) {
		if (isListening) {
			for (final T obj : addedElements) {
				addEMPSObjectListener(obj);
			}
		}
	}

	protected void addEMPSObjectListener(IAbstractPersistentEMPSObject obj) {
		if (obj != null) {
			obj.addEMPSObjectListener(this);
		}
	}

	protected void removeEMPSObjectListener(IAbstractPersistentEMPSObject o) {
		if (o != null) {
			o.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// If getData and the rows agree on the position, including both being -1, nothing changes.
		// Example: data index 3 and row 1 with 5 rows: the row is removed, leaving 4, then
		// reinserted at 3.
		final int index = getData().indexOf(theObject);
		if (index != indexOf(theObject)) {
			remove(theObject);
			if (index >= 0) {
				// index equal to size() appends at the end; a larger index cannot be reached by
				// add, so the whole list is resynchronized instead.
				if (index <= size()) {
					add(index, (T) theObject);
				} else {
					update();
				}
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		remove(theObject);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Cases: gone from data removes the row, same position replaces it, a reachable new
		// position moves or inserts, anything else resynchronizes.
		final int newIndex = getData().indexOf(theObject);
		final int oldIndex = indexOf(theObject);
		if (newIndex < 0) {
			if (oldIndex >= 0 && oldIndex < size()) {
				remove(oldIndex);
			}
		} else if (oldIndex == newIndex) {
			if (oldIndex >= 0) {
				set(oldIndex, (T) theObject);
			}
		} else if (oldIndex >= 0 && newIndex < size()) {
			// Removing first shifts the later rows down one place. Example: oldIndex 1, newIndex
			// 3, size 5: remove(1) leaves 4 rows, then add(3) places the object at data position
			// 3.
			remove(oldIndex);
			add(newIndex, (T) theObject);
		} else if (oldIndex < 0 && newIndex < size()) {
			add(newIndex, (T) theObject);
		} else {
			// Reached when newIndex is at or beyond size(), where add could not place the object.
			update();
		}

	}

	/**
	 * Source of truth used by the constructor, both change callbacks and update; positions are
	 * compared with indexOf, so element equality decides matches.
	 */
	protected abstract List<? extends T> getData();

	public void update() {
		synchronize(getData(), true);
	}

}
