/*
 * Base Swing table model for rows of persistent EMPS objects. It listens to a parent object, to
 * every row object and to every object-valued cell it has shown, and turns their change events
 * into table events. Subclasses supply the rows through getData and the cell values through
 * getValue. getValueAt registers listeners lazily, so an object is watched only once it has been
 * displayed. setParent removes all of these registrations and starts over, sharing the listening
 * id set with listenTo under the instance lock.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.ui.JxTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @param <T>
 */
public abstract class JxEmpsTableModel<T extends IAbstractPersistentEMPSObject> extends JxTableModel<T> implements EMPSObjectListener {
	/**
	 * Row type, used to decide whether an event's object belongs to this table.
	 */
	private final Class<T> type;
	private IAbstractPersistentEMPSObject parent;
	private final LauncherInterface launcherInterface;

	public JxEmpsTableModel(Class<T> type, IAbstractPersistentEMPSObject parent, LauncherInterface launcher) {
		super(launcher.getTranslator());
		this.launcherInterface = launcher;
		this.type = type;
		// The listening set is already built here, because field initializers run after super(...)
		// and before this line, so setParent can iterate it.
		setParent(parent);
		updateRowCount();
	}

	public IAbstractPersistentEMPSObject getParent() {
		return parent;
	}

	public synchronized void setParent(IAbstractPersistentEMPSObject parent) {

		if (this.parent != null) {
			this.parent.removeEMPSObjectListener(this);
		}

		// Watched objects are looked up again by id on the dataserver; an id whose object no
		// longer resolves is skipped and dropped by the clear below.
		for (Long id : listening) {
			PersistentEMPSObject object = launcherInterface.getDataserver().getObject(id);
			if (object != null) {
				object
						.removeEMPSObjectListener(this);
			}
		}

		listening.clear();

		this.parent = parent;

		if (this.parent != null) {
			this.parent.addEMPSObjectListener(this);
		}

		resetRowCount();
		fireTableDataChanged();
	}

	@Override
	protected abstract Object getValue(T obj, int column);

	protected abstract List<T> getData();

	/**
	 * Ids of the objects this model is registered on through listenTo; it keeps the model from
	 * registering twice on the same object.
	 */
	private final Set<Long> listening = new HashSet<Long>();

	private synchronized void listenTo(IAbstractPersistentEMPSObject obj) {
		if (!listening.contains(obj.getId())) {
			obj.addEMPSObjectListener(this);
			listening.add(obj.getId());
		}
	}

	@Override
	public Object getValueAt(int row, int col) {
		// An out-of-range row, including one past a shrunk data list, yields null instead of an
		// exception.
		if (row >= getRowCount() || row < 0) {
			return null;
		}

		Object ret = null;

		@SuppressWarnings("unchecked")
		T theObj = getData().get(row);
		if (theObj != null) {
			listenTo(theObj);
			ret = getValue(theObj, col);
			// A cell value that is itself a persistent object is watched too, so a change to a
			// referenced object refreshes the table.
			if (ret instanceof IAbstractPersistentEMPSObject) {
				listenTo((IAbstractPersistentEMPSObject)ret);
			}
		}

		return ret;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// nicht unterstützt
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Only a current row of this model's type gets a single-row update; any other object, such
		// as the parent or a referenced cell value, triggers a full reload.
		if ((getData() != null) && getData().contains(theObject) && type.isAssignableFrom(theObject.getClass())) {
			int row = getRowForObject(theObject);
			fireTableRowsUpdated(row, row);
		}
		else {
			// einfach neu laden
			fireTableDataChanged();
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Reloads only for the row type or a subtype, and only when the base class's buffered row
		// count no longer matches getRowCount.
		if (type.isAssignableFrom(theObject.getClass()) && this.getBufferedRowCount() != this.getRowCount()) {
			fireTableDataChanged();
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		try {
			// Unlike objectCreated, this matches the exact class only, not subclasses; a
			// RuntimeException raised while checking or firing is caught and ignored.
			if (theObject.getClass() == type && this.getBufferedRowCount() != this.getRowCount()) {
				fireTableDataChanged();
			}
		}
		catch (RuntimeException e) {
		}
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}
}
