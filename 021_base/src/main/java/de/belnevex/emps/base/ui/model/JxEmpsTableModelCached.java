/*
 * Table model that loads its row list once through the subclass's refreshData and keeps it until
 * the parent changes, an object is created or deleted, or invalidateData is called; each of these
 * sets the list to null so the next getData reloads it. When enabled, it also caches each cell
 * value from the base model in a map keyed by row and column, cleared on the same events and on
 * attribute changes.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class JxEmpsTableModelCached<T extends IAbstractPersistentEMPSObject> extends
		JxEmpsTableModel<T> {

	/**
	 * Null means not loaded or stale; getData fills it on demand.
	 */
	protected List<T> data;
	private final boolean useColumnCache;
	protected Map<Long, Object> columnCache = new HashMap<Long, Object>();

	public JxEmpsTableModelCached(Class<T> type,
			IAbstractPersistentEMPSObject parent, LauncherInterface launcher) {
		this(type, parent, launcher, false);
	}

	public JxEmpsTableModelCached(Class<T> type,
			IAbstractPersistentEMPSObject parent, LauncherInterface launcher,
			boolean useColumnCache) {
		super(type, parent, launcher);
		this.useColumnCache = useColumnCache;
		this.data = null;
	}

	@Override
	protected List<T> getData() {
		if (this.data == null) {
			this.data = refreshData();
		}

		return this.data;
	}

	@Override
	public Object getValueAt(int row, int col) {
		if(!useColumnCache) {
			return super.getValueAt(row, col);
		}
		// Packs row and column into one key, e.g. row 3, column 7 gives 300007.
		long key = row * 100000 + col;
		Object ret = columnCache.get(key);
		// A null cell value is never stored, so such cells are fetched from the base model on
		// every call.
		if (ret == null) {
			ret = super.getValueAt(row, col);
			columnCache.put(key, ret);
		}
		return ret;
	}

	/**
	 * Setzt den Parent der Tabelle. Zusaetzlich wird alles geloescht, was mit
	 * dem vorherigen Parent zusammenhing.
	 * 
	 */
	@Override
	public void setParent(IAbstractPersistentEMPSObject parent) {
		this.data = null;
		if (this.columnCache != null) {
			this.columnCache.clear();
		}
		super.setParent(parent);
	}

	protected abstract List<T> refreshData();

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Only the cell cache is cleared here; the row list stays, since an attribute change does
		// not add or remove rows.
		this.columnCache.clear();
		super.attributeChanged(theObject, attribute, obj);
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.base.ui.model.JxEmpsTableModel#objectCreated(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		this.data = null;
		this.columnCache.clear();
		super.objectCreated(theObject);
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.base.ui.model.JxEmpsTableModel#objectDeleted(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		this.data = null;
		this.columnCache.clear();
		super.objectDeleted(theObject);
	}

	/**
	 * Setzt data auf null. Ein Neuladen findet bei JxEmpsTableModelCached auf
	 * diese Weise beim naechsten Zugriff statt
	 */
	protected void invalidateData() {
		this.data = null;
		if (this.columnCache != null) {
			this.columnCache.clear();
		}

		// Listeners are told to redraw; the next getData call reloads the rows through
		// refreshData.
		fireTableDataChanged();
	}
}
