/*
 * Abstract table model that shows the objects returned by getData() as rows and keeps the table
 * current by listening for change, create and delete events. It registers itself as a listener on
 * the parent object and, lazily as cells are read, on each row object and on any persistent object
 * returned as a cell value. The ids of those objects are kept in a shared set, so each object is
 * registered only once. setParent and listenTo both synchronize on the model to keep that set
 * consistent, and events either refresh a single row or the whole table.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstraktes Model für eine Tabelle des EMPS.
 *
 * Wichtig: Das Model hört nur auf Datenbankänderungen von Objekten, welche in
 * getData() zurück gegeben werden! In den abgeleiteten Klassen sollte diese
 * Methode also immer überschrieben werden um korrekt zu arbeiten!
 *
 * @param <T>
 *            (IAbstractPersistentEMPSObject) Objekttyp, für welchen das Model
 *            verwendet wird.
 */

public abstract class JxEmpsTableModel<T extends IAbstractPersistentEMPSObject> extends JxTableModel<T> implements
		EMPSObjectListener {

	private static final Logger LOG = LoggerFactory.getLogger(JxEmpsTableModel.class);

	/*
	 * ************************************************************************
	 * ******** Varialblen definition *********************
	 * ************************************************************************
	 * ********
	 */

	private final Class<T> type;
	/**
	 * May be null; setParent only registers on a non-null parent.
	 */
	private IAbstractPersistentEMPSObject parent;

	private final LauncherInterface launcherInterface;

	/*
	 * ************************************************************************
	 * ******** Konstruktor *********************
	 * ************************************************************************
	 * ********
	 */

	public JxEmpsTableModel(Class<T> type, IAbstractPersistentEMPSObject parent, LauncherInterface launcher) {
		super(launcher.getTranslator());

		// Must be assigned before setParent runs, because setParent uses it to look up objects
		// through the data server.
		this.launcherInterface = launcher;
		this.type = type;

		// The listening set is already initialized here, since field initializers run right after
		// the super call, so the unregister loop in setParent finds nothing on first use.
		setParent(parent);

		updateRowCount();
	}

	public IAbstractPersistentEMPSObject getParent() {
		return this.parent;
	}

	public synchronized void setParent(IAbstractPersistentEMPSObject parent) {
		if (this.parent != null) {
			this.parent.removeEMPSObjectListener(this);
		}

		// Tracked objects are looked up by id through the data server, and ids that no longer
		// resolve to an object are skipped. The set is cleared in any case, so registrations are
		// rebuilt lazily by the next getValueAt calls.
		for (Long id : listening) {
			PersistentEMPSObject object = launcherInterface.getDataserver().getObject(id);
			if (object != null) {
				object.removeEMPSObjectListener(this);
			}
		}
		listening.clear();

		this.parent = parent;

		if (this.parent != null) {
			this.parent.addEMPSObjectListener(this);
		}

		// The row count is reset before the table is told to re-query, so the table reads counts
		// for the new parent.
		resetRowCount();

		fireTableDataChanged();
	}

	/*
	 * ************************************************************************
	 * ******** Methoden welche überschrieben werden müssen
	 * *********************
	 * ************************************************************************
	 * ********
	 */

	/**
	 * Gibt die Daten des zur Zelle (row, col) gehörenden Objektes zurück.
	 */
	@Override
	protected abstract Object getValue(T theObject, int col);

	/**
	 * Gibt die Daten aus welche in der Tabelle verwendet werden sollen.
	 *
	 * Achtung: die hier zurückgegebene Liste wird von diesem Model verwendet um
	 * zu bestimmen welche DB-Änderungen vom Model aufgegriffen werden sollen!
	 * Das heißt für Änderungen, welche hier nicht zurückgegebene Objekte
	 * betreffen, wird es keine Listener-getriggerte Anpassung der Tabelle
	 * geben!
	 */
	protected abstract List<? extends T> getData();

	/**
	 * IDs der Objekte, auf die das Model bereits als Listener registriert ist.
	 */
	private final Set<Long> listening = new HashSet<Long>();

	/**
	 * Registration is keyed by id, so several instances with the same id lead to only one listener
	 * registration. Any exception, including one from a null object, is logged with a null-safe
	 * class name and otherwise ignored.
	 */
	private synchronized void listenTo(IAbstractPersistentEMPSObject obj) {
		try {
			if (!listening.contains(obj.getId())) {
				obj.addEMPSObjectListener(this);
				listening.add(obj.getId());
			}
		}
		catch (Exception e) {
			String clazz = null;
			if (obj != null) {
				clazz = obj.getClass().getName();
			}

			LOG.warn("Error listening to object of Type <<" + clazz + ">>", e);
		}
	}

	/*
	 * ************************************************************************
	 * ******** Überschribene methode von TableModel *********************
	 * ************************************************************************
	 * ********
	 */

	/**
	 * Standardimplementierung der Methode aus TableModel. Zurückgegeben wird
	 * der von getValue gelieferte Wert.
	 *
	 */
	@Override
	public Object getValueAt(int row, int col) {
		// Rows outside 0 to getRowCount()-1 yield null instead of an exception.
		if (row >= getRowCount() || row < 0) {
			return null;
		}

		Object ret = null;

		// getData() is called again for every cell, and a null entry yields an empty cell.
		T theObj = getData().get(row);

		// theObj != null -> Daten besorgen
		if (theObj != null) {
			// Listeners are added only for rows whose cells have actually been read. Persistent
			// objects returned as cell values are also watched, so changes to referenced objects
			// refresh the table.
			listenTo(theObj);
			ret = getValue(theObj, col);
			if (ret instanceof IAbstractPersistentEMPSObject) {
				listenTo((IAbstractPersistentEMPSObject) ret);
			}
		}

		return ret;
	}

	/**
	 * Zellen sind nicht editierbar.
	 * @param rowIndex
	 * @param columnIndex
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Keine Editierung vorgesehen
	}

	/*
	 * ************************************************************************
	 * ********** Listener Methoden um auf dei Datenbank zu hören
	 * *****************************
	 * ************************************************************************
	 * **********
	 */

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Only an object of the model's type that is present in the data gets a single-row update.
		// A change to anything else, such as a referenced cell object, refreshes the whole table.
		if (getData() != null && getData().contains(theObject) && this.type.isAssignableFrom(theObject.getClass())) {
			int row = getRowForObject(theObject);
			fireTableRowsUpdated(row, row);
		}
		else {
			fireTableDataChanged();
		}
	}

	/**
	 * Eine Methode, welche gerufen wird, sobald ein Objekt angelegt wurde
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Wir betrachten nur Objekte von unserem Typ, der Abgleich mit den
		// Daten läuft über getRowCount()
		if (this.type.isAssignableFrom(theObject.getClass()) && getBufferedRowCount() != getRowCount()) {
			// The table is refreshed only if the count actually moved, for example from a buffered
			// 5 to a current 6. If both counts are equal, no event is fired.
			fireTableDataChanged();
		}
	}

	/**
	 * Eine Methode, welche gerufen wird, sobald ein Objekt gelöscht wurde
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		try {
			// Works the same as objectCreated, but any RuntimeException raised during the check or
			// the refresh is swallowed and not passed back to the caller that sent the event.
			if (this.type.isAssignableFrom(theObject.getClass()) && getBufferedRowCount() != getRowCount()) {
				fireTableDataChanged();
			}
		}
		// RuntimeExceptions werden hier bewusst ignoriert
		catch (RuntimeException e) {
		}
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

}
