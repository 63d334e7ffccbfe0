/*
 * A Swing table model that lists roles with a checkbox column for choosing them, plus columns for
 * name, role kind and module type. The row list is taken as given, while the chosen roles sit in a
 * separate set that `getValueAt`, `setValueAt` and `setSelectedRollen` read and change. An
 * optional guard set stops the user from unticking the last chosen role among its members.
 * `setRollenSetAtLeastOneSelected` must be called before the table asks `isCellEditable` or
 * `setValueAt`, because both read that set without a null check. Listeners are kept in a private
 * list and are told of changes through this model's own events.
 */
package de.belnevex.emps.base.ui.saAnmeldung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

class RollenTableModel implements TableModel {

	private final List<PersistentEMPSObject> rollen;
	private final Translator translator;
	private final List<TableModelListener> listeners = new ArrayList<TableModelListener>();
	private final Set<PersistentEMPSObject> selected = new HashSet<PersistentEMPSObject>();
	private final Object[][] columns;
	private Set<? super PersistentEMPSObject> rollenSetAtLeastOneSelected;
	private final LauncherInterface launcher;

	public RollenTableModel(final List<PersistentEMPSObject> rollen, LauncherInterface launcher) {
		this.rollen = rollen;
		this.launcher = launcher;

		this.translator = launcher.getTranslator();

		// Each entry pairs a header key with a column class. Column 0 has an empty header and the
		// class `Boolean`, so a `JTable` draws it as a checkbox.
		columns = new Object[][] { { "", Boolean.class }, { tr("Name"), String.class }, { tr("FR/SR"), String.class }, { tr("Typ"), String.class } };
	}

	public void setRollenSetAtLeastOneSelected(final Set<? super PersistentEMPSObject> rollen) {
		this.rollenSetAtLeastOneSelected = rollen;
	}

	public Set<? super PersistentEMPSObject> getRollenSetAtLeastOneSelected() {
		return rollenSetAtLeastOneSelected;
	}

	/**
	 * Copies the given roles into the internal set instead of keeping the caller's set. It then
	 * signals a checkbox change for every row.
	 */
	public void setSelectedRollen(final Set<? extends PersistentEMPSObject> selected) {
		this.selected.clear();
		this.selected.addAll(selected);
		for (int i = 0; i < getRowCount(); i++) {
			fireTableCellChanged(i, 0);
		}
	}

	/**
	 * Returns the live internal set, so a caller's changes to it reach the model without firing
	 * any event.
	 */
	public Set<PersistentEMPSObject> getSelectedRollen() {
		return selected;
	}

	@Override
	public void addTableModelListener(final TableModelListener l) {
		listeners.add(l);
	}

	@Override
	public Class<?> getColumnClass(final int columnIndex) {
		return (Class<?>) columns[columnIndex][1];
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public String getColumnName(final int columnIndex) {
		return tr(columns[columnIndex][0].toString());
	}

	private String tr(String string) {
		return translator.translate(string);
	}

	@Override
	public int getRowCount() {
		return rollen.size();
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		final PersistentEMPSObject obj = rollen.get(rowIndex);
		switch (columnIndex) {
		case 0:
			return selected.contains(obj);
		case 1:
			return obj.getName();
		case 2:
			// Every row object that is not a `Firmenrolle` is labelled `Systemrolle`.
			return obj instanceof Firmenrolle ? tr("Firmenrolle") : tr("Systemrolle");
		case 3:
			// The system role is used directly, or taken from the company role. Its flags are
			// checked in a fixed order, and the first true one decides the label. For example, a
			// role with both `getIsOgm` and `getIsOgmPjm` true shows only the OGM abbreviation.
			Systemrolle systemrolle = null;

			if (obj instanceof Systemrolle) {
				systemrolle = (Systemrolle) obj;
			}
			else if (obj instanceof Firmenrolle) {
				systemrolle = ((Firmenrolle) obj).getSystemrolle();
			}

			if (systemrolle.getIsOgm())
				return launcher.translateModulKuerzel("OGM");

			if (systemrolle.getIsPjm())
				return launcher.translateModulKuerzel("MPM");

			if (systemrolle.getIsOgmPjm())
				return String.format("%1s(%2s)", launcher.translateModulKuerzel("OGM"), launcher.translateModulKuerzel("MPM"));

			if (systemrolle.getIsPersonenrecht())
				return tr("Person");

			return tr("Spezial");
		default:
			return "";
		}
	}

	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		final PersistentEMPSObject rolle = rollen.get(rowIndex);
		// Intersects the chosen roles with the guard set to count how many guarded roles are
		// ticked. For guard {A,B} and chosen {A,C}, the count is 1, so row A is locked while row B
		// stays editable. With chosen {A,B} the count is 2, so both rows can be edited.
		HashSet<PersistentEMPSObject> copy = new HashSet<PersistentEMPSObject>(selected);
		copy.retainAll(rollenSetAtLeastOneSelected);
		if ((rollenSetAtLeastOneSelected.contains(rolle) && selected.contains(rolle) && copy.size() == 1)) {
			return false;
		}
		// Apart from that lock, only the checkbox column can be edited.
		return columnIndex == 0;
	}

	@Override
	public void removeTableModelListener(final TableModelListener l) {
		listeners.remove(l);
	}

	@Override
	public void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
		// Values that are not `Boolean` are ignored. A `Boolean` adds or removes the row's role.
		if (value instanceof Boolean) {
			final boolean bool = (Boolean) value;
			final PersistentEMPSObject obj = rollen.get(rowIndex);
			if (bool) {
				selected.add(obj);
			}
			else {
				selected.remove(obj);
			}

			fireTableCellChanged(rowIndex, columnIndex);
			// Editing a guarded role can change which guarded row is locked. Every guarded role
			// found in the list is therefore repainted after the current edit has finished. Roles
			// not in the list give `-1` and are skipped.
			if (rollenSetAtLeastOneSelected.contains(obj)) {
				for (final Object other : rollenSetAtLeastOneSelected) {
					final int index = rollen.indexOf(other);
					if (index >= 0) {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								fireTableRowChanged(index);
							}
						});
					}
				}
			}
		}
	}

	/**
	 * The event names column 0, the checkbox column, whatever `columnIndex` is given.
	 */
	private void fireTableCellChanged(final int rowIndex, final int columnIndex) {
		final TableModelEvent e = new TableModelEvent(this, rowIndex, rowIndex, 0);
		for (final TableModelListener l : listeners) {
			l.tableChanged(e);
		}
	}

	/**
	 * This event covers every column of the row.
	 */
	private void fireTableRowChanged(final int rowIndex) {
		final TableModelEvent e = new TableModelEvent(this, rowIndex);
		for (final TableModelListener l : listeners) {
			l.tableChanged(e);
		}
	}
}
