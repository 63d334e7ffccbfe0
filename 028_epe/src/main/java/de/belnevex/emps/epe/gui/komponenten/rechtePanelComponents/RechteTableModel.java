/*
 * Read-only Swing TableModel over an ordered list of ZugriffsrechtObject with two columns, a
 * translated long name of the right and a translated right type. Rows change only through
 * addRecht, removeRecht and clear, and each change fires a single-row event to every registered
 * listener. clear goes through removeRecht row by row, so listeners get one delete event per row,
 * not a bulk change.
 */
package de.belnevex.emps.epe.gui.komponenten.rechtePanelComponents;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.rrm.Rrm;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class RechteTableModel implements TableModel {

	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final List<TableModelListener> listenerList;
	/**
	 * Row order equals insertion order; view sorting is handled outside by a row sorter.
	 */
	private final List<ZugriffsrechtObject> list;

	public RechteTableModel(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		this.listenerList = new ArrayList<TableModelListener>();
		this.list = new ArrayList<ZugriffsrechtObject>();
	}

	public ZugriffsrechtObject getObjectAtRow(int rowIndex) {
		return list.get(rowIndex);
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return PersistentAdmileoObject.class;
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return translator.translate("Rolle/Person");
		case 1:
			return translator.translate("Rollenart/Person");
		}
		return null;
	}

	@Override
	public int getRowCount() {
		return list.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// An index outside 0..size-1 yields null instead of an exception; for example, row 3 of a
		// 2-row list returns null.
		if (rowIndex >= 0 && list != null && !list.isEmpty() && (list.size() > rowIndex)) {
			switch (columnIndex) {
			case 0:
				return Rrm.getInstance().getLongNameOfRecht(launcherInterface, list.get(rowIndex).getRecht());
			case 1:
				return translator.translate(list.get(rowIndex).getRechtArt());
			}
		}
		return null;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * Left empty because isCellEditable is always false.
	 */
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	}

	@Override
	public void addTableModelListener(TableModelListener l) {
		listenerList.add(l);
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		listenerList.remove(l);
	}

	public void addRecht(ZugriffsrechtObject recht) {
		list.add(recht);

		for (TableModelListener listener : listenerList) {
			// The new row is the last one: after adding to an empty list, size is 1, so the event
			// covers row 0 only.
			TableModelEvent e = new TableModelEvent(this, list.size() - 1, list.size() - 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
			listener.tableChanged(e);
		}
	}

	public void removeRecht(PersistentAdmileoObject recht) {
		// indexOf uses equals and finds the first match, so with duplicate entries the earliest
		// one is removed.
		int index = list.indexOf(recht);

		// The delete event is sent while the row is still in the list, and the row is taken out
		// only after every listener has run.
		for (TableModelListener listener : listenerList) {
			TableModelEvent e = new TableModelEvent(this, index, index, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE);
			listener.tableChanged(e);
		}

		list.remove(index);
	}

	public void clear() {
		if (list != null && !list.isEmpty()) {
			// A copy is iterated because removeRecht shrinks the live list, and removing from it
			// while looping over it would throw ConcurrentModificationException.
			List<ZugriffsrechtObject> tempList = new ArrayList<ZugriffsrechtObject>();
			tempList.addAll(list);
			for (ZugriffsrechtObject xmlExportrecht : tempList) {
				removeRecht(xmlExportrecht);
			}
		}
	}
}
