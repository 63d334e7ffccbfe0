/*
 * Swing table model listing the versions of one PaamElement in four read-only columns: name, short
 * name, description and release date. setObject loads the element's versions into an internal list
 * and registers this model as listener on the element and on every version. It then tells all
 * table listeners that everything changed. After that, the object callbacks keep the list in step
 * by firing single-row update, insert or delete events. Row numbers for those events and for
 * getObjectOfRow come from the element's getAllPaamVersionen(), while cell values come from the
 * internal list.
 */
package de.belnevex.emps.base.ui.paam.versionsmanagement.versionshistorie;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class VersionsTableModel implements TableModel, EMPSObjectListener {

	private final LauncherInterface launcherInterface;

	private PaamElement paamElement;
	private final List<PaamVersion> list;

	private final List<TableModelListener> listenerList;

	public VersionsTableModel(final LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		list = new ArrayList<PaamVersion>();
		listenerList = new ArrayList<TableModelListener>();
	}

	public String translate(final String s) {
		return launcherInterface.getTranslator().translate(s);
	}

	@Override
	public int getColumnCount() {
		return 4;
	}

	@Override
	public int getRowCount() {
		return list.size();
	}

	@Override
	public Class<?> getColumnClass(final int columnIndex) {
		// Column 3 reports DateUtil so JTable can choose a date renderer; every other index
		// reports String.
		switch (columnIndex) {
		case 3:
			return DateUtil.class;

		default:
			return String.class;
		}
	}

	@Override
	public String getColumnName(final int columnIndex) {
		switch (columnIndex) {
		case 0:
			return TranslatorTextePaam.NAME(true);
		case 1:
			return TranslatorTextePaam.KUERZEL(true);
		case 2:
			return TranslatorTextePaam.BESCHREIBUNG(true);
		case 3:
			return TranslatorTextePaam.FREIGABEDATUM(true);

		default:
			return null;
		}
	}

	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		return false;
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		// Out-of-range rows give null instead of an exception: with two versions, rowIndex 2 or -1
		// both return null.
		if(rowIndex >= getRowCount() || rowIndex < 0) {
			return null;
		}

		switch (columnIndex) {
		case 0:
			return list.get(rowIndex).getName();
		case 1:
			return list.get(rowIndex).getKurzzeichen();
		case 2:
			return list.get(rowIndex).getBeschreibung();
		case 3:
			return list.get(rowIndex).getFreigabedatum();

		default:
			return null;
		}
	}

	@Override
	public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {

	}

	@Override
	public void addTableModelListener(final TableModelListener l) {
		// Adding the same listener twice keeps one entry, so it receives each event once.
		if (!listenerList.contains(l)) {
			listenerList.add(l);
		}

	}

	@Override
	public void removeTableModelListener(final TableModelListener l) {
		listenerList.remove(l);
	}

	/**
	 * Replacing with a non-null element does not remove the old listeners; pass null first to
	 * detach cleanly.
	 */
	public void setObject(final PaamElement paamElement) {

		if (paamElement == null) {
			// Listeners are removed while paamElement still points at the old element, because
			// removeAllEMPSObjectListener does nothing once it is null.
			removeAllEMPSObjectListener();
			this.paamElement = null;
			list.clear();
		}

		else {
			list.clear();
			this.paamElement = paamElement;
			this.paamElement.addEMPSObjectListener(this);

			List<PaamVersion> versionen = this.paamElement.getAllPaamVersionen();
			for (PaamVersion version : versionen) {
				list.add(version);
				version.addEMPSObjectListener(this);
			}
		}

		for (TableModelListener listener : listenerList) {
			// A TableModelEvent carrying only a source means every row may have changed, so
			// attached tables reload all of them.
			listener.tableChanged(new TableModelEvent(this));
		}
	}

	/**
	 * Deregistriert alle EMPSObjekte die es hat
	 *
	 */
	public void removeAllEMPSObjectListener() {
		// Acts only while an element is set; the version list is left as is, and setObject clears
		// it.
		if (this.paamElement != null) {
			this.paamElement.removeEMPSObjectListener(this);

			for (PaamVersion version : list) {
				version.removeEMPSObjectListener(this);
			}
		}

	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {

		// Only versions that belong to the current element and are already in the list produce an
		// UPDATE event for their row; changes reported for the element itself are ignored.
		if (theObject instanceof PaamVersion) {
			final PaamVersion paamVersion = (PaamVersion) theObject;
			if (paamVersion.getPaamElement().equals(this.paamElement)) {
				if (list.contains(paamVersion)) {
					for (TableModelListener listener : listenerList) {
						int row = getRowOfObject(paamVersion);
						listener.tableChanged(new TableModelEvent(this, row, row, TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
					}
				}
			}
		}
	}

	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {

		if (theObject instanceof PaamVersion) {
			final PaamVersion paamVersion = (PaamVersion) theObject;
			if (paamVersion.getPaamElement().equals(this.paamElement)) {
				// The new version is appended to the internal list, while the event row is its
				// index in the element's own version list.
				if (!list.contains(paamVersion)) {

					paamVersion.addEMPSObjectListener(this);
					list.add(paamVersion);

					for (TableModelListener listener : listenerList) {
						int row = getRowOfObject(paamVersion);
						listener.tableChanged(new TableModelEvent(this, row, row, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
					}
				}
			}
		}
	}

	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {

		if (theObject instanceof PaamVersion) {
			final PaamVersion paamVersion = (PaamVersion) theObject;
			if (paamVersion.getPaamElement().equals(this.paamElement)) {
				if (list.contains(paamVersion)) {
					for (TableModelListener listener : listenerList) {
						// The row is looked up before the version leaves the list, and listeners
						// get the DELETE event before list.remove runs.
						int row = getRowOfObject(paamVersion);
						paamVersion.removeEMPSObjectListener(this);
						listener.tableChanged(new TableModelEvent(this, row, row, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
					}
					list.remove(paamVersion);
					paamVersion.removeEMPSObjectListener(this);
				}
			}
		}
	}

	public PaamVersion getObjectOfRow(final int index) {
		// Indexes the element's current version list rather than the internal list, so an element
		// must be set.
		return paamElement.getAllPaamVersionen().get(index);
	}

	public int getRowOfObject(final PaamVersion paamVersion) {
		// Gives -1 when the version is not in the element's list.
		return paamElement.getAllPaamVersionen().indexOf(paamVersion);

	}
}
