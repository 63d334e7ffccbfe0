/*
 * Swing table model that lists roles with a check box column backed by a selection set, plus name,
 * kind and type columns. The selection changes through table edits in setValueAt or all at once
 * through setSelectedRollen, and both paths send events to the registered listeners.
 * isCellEditable stops the user from unchecking the last selected member of
 * rollenSetAtLeastOneSelected. setValueAt then refreshes every row of that set so their
 * editability is shown again. isCellEditable and setValueAt both dereference that set, so
 * setRollenSetAtLeastOneSelected must be called before the table is edited.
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

/**
 * Von den Rollen in rollenSetAtLeastOneSelected muss mindestens eine ausgewählt bleiben.
 */
class RollenTableModel implements TableModel {
	private final List<PersistentEMPSObject> rollen;
	private final Translator translator;
	private final List<TableModelListener> listeners = new ArrayList<TableModelListener>();
	/**
	 * A set, so selecting a role twice keeps one entry; getSelectedRollen hands out this live set.
	 */
	private final Set<PersistentEMPSObject> selected = new HashSet<PersistentEMPSObject>();
	/**
	 * Each entry is {header text, column class}; getColumnName passes the header through tr again.
	 */
	private final Object[][] columns;
	private Set<? super PersistentEMPSObject> rollenSetAtLeastOneSelected;
	private final LauncherInterface launcher;
	
	public RollenTableModel(List<PersistentEMPSObject> rollen, LauncherInterface launcher) {
		this.rollen = rollen;
		this.launcher = launcher;
		translator = launcher.getTranslator();
		// Column 0 declares Boolean, which makes JTable render and edit it as a check box.
		columns = new Object[][] { { "", Boolean.class }, { tr("Name"), String.class }, { tr("FR/SR"), String.class }, { tr("Typ"), String.class } };
	}
	
	public void setRollenSetAtLeastOneSelected(Set<? super PersistentEMPSObject> set) {
		this.rollenSetAtLeastOneSelected = set;
	}
	
	public Set<? super PersistentEMPSObject> getRollenSetAtLeastOneSelected() {
		return rollenSetAtLeastOneSelected;
	}
	
	public void setSelectedRollen(Set<? extends PersistentEMPSObject> set) {
		selected.clear();
		selected.addAll(set);
		
		for (int i = 0; i < getRowCount(); i++) {
			// The event always names column 0, the check box column.
			fireTableCellChanged(i, 0);
		}
	}
	
	public Set<PersistentEMPSObject> getSelectedRollen() {
		return selected;
	}
	
	@Override
	public void addTableModelListener(TableModelListener l) {
		listeners.add(l);
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return (Class<?>)columns[columnIndex][1];
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public String getColumnName(int columnIndex) {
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
	public Object getValueAt(int rowIndex, int columnIndex) {
		PersistentEMPSObject obj = rollen.get(rowIndex);
		switch (columnIndex) {
		case 0:
			return selected.contains(obj);
		case 1:
			return obj.getName();
			
		case 2:
			// Any role that is not a Firmenrolle is labelled Systemrolle.
			return obj instanceof Firmenrolle ? tr("Firmenrolle") : tr("Systemrolle");
		case 3:
			// Takes the role itself if it is a Systemrolle, or the Systemrolle a Firmenrolle
			// points to; the flags below are tested in order and the first true one wins, so a
			// role flagged both Ogm and Pjm shows OGM.
			Systemrolle systemrolle = null;
			if (obj instanceof Systemrolle) {
				systemrolle = (Systemrolle) obj;
			}
			else if (obj instanceof Firmenrolle) {
				systemrolle = ((Firmenrolle) obj).getSystemrolle(); 
			}
			
			if (systemrolle.getIsOgm()) {
				return launcher.translateModulKuerzel("OGM");
			}
			if (systemrolle.getIsPjm()) {
				return launcher.translateModulKuerzel("MPM");
			}
			if (systemrolle.getIsOgmPjm()) {
				// Shows the translated OGM abbreviation followed by the MPM abbreviation in
				// parentheses.
				return String.format("%1s(%2s)", launcher.translateModulKuerzel("OGM"), launcher.translateModulKuerzel("MPM"));
			}
			if (systemrolle.getIsPersonenrecht()) {
				return tr("Person");
			}
			return tr("Spezial");
		default:
			return "";
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		PersistentEMPSObject rolle = rollen.get(rowIndex);
		// The intersection holds the selected roles that belong to the guarded set. With guarded
		// {A,B} and selected {A,C}, it is {A}, so row A is locked; with selected {A,B} it has size
		// 2 and either may be unchecked.
		HashSet<PersistentEMPSObject> copy = new HashSet<PersistentEMPSObject>(selected);
		copy.retainAll(rollenSetAtLeastOneSelected);
		if (rollenSetAtLeastOneSelected.contains(rolle) && selected.contains(rolle) && copy.size() == 1) {
			//Es darf nicht die einzige ausgewählte Rolle aus dem Set deaktiviert werden
			return false;
		}

		// Only the check box column is editable.
		return columnIndex == 0;
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		listeners.remove(l);
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// Values that are not Boolean are ignored.
		if (value instanceof Boolean) {
			Boolean bool = (Boolean) value;
			PersistentEMPSObject obj = rollen.get(rowIndex);
			if (bool) {
				selected.add(obj);
			}
			else {
				selected.remove(obj);
			}
			fireTableCellChanged(rowIndex, columnIndex);
						
			// Whether the other guarded rows may be unchecked depends on this change, so each of
			// their rows is repainted later on the Swing event thread, after the current edit
			// returns.
			if (rollenSetAtLeastOneSelected.contains(obj)) {
				for (Object o : rollenSetAtLeastOneSelected) {
					// Guarded roles missing from this table give -1 and are skipped.
					int index = rollen.indexOf(o);
					if (index >= 0) {
						final int i = index;						
						SwingUtilities.invokeLater(new Runnable() {
							
							@Override
							public void run() {
								fireTableRowChanged(i);								
							}
						});						
					}
				}
			}
		}
	}
	
	private void fireTableCellChanged(int rowIndex, int columnIndex) {
		TableModelEvent e = new TableModelEvent(this, rowIndex, rowIndex, 0);
		for (TableModelListener l : listeners) {
			l.tableChanged(e);
		}
	}
	
	private void fireTableRowChanged(int rowIndex) {
		// This constructor covers every column of the row.
		TableModelEvent e = new TableModelEvent(this, rowIndex);
		for (TableModelListener l : listeners) {
			l.tableChanged(e);
		}
	}	
}
