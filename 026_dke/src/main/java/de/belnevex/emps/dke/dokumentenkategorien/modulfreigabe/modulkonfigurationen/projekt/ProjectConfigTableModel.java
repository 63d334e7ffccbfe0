package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnoten;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnotenAProjekttyp;

import java.util.HashSet;
import java.util.Set;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * TableModel für die Konfiguration von Projekttypen jeder Dokumentenkategorie.
 * Es wird nur eine Spalte benötigt, um zu bestimmen ob die Dokumentenkategorie
 * angezeigt oder verborgen werden soll.
 */
public class ProjectConfigTableModel implements TableModel, EMPSObjectListener {

	/**
	 * Holds a single listener only: a second addTableModelListener replaces the first, and any
	 * removeTableModelListener clears it whatever listener is passed.
	 */
	private TableModelListener tableModelListener;
	private final LauncherInterface launcherInterface;
	private final SpecialProjectConfigPanel specialProjectConfigPanel;
	private final Set<DokumentenkategorieKnotenAProjekttyp> listenedProjekttypen = new HashSet<>();

	public ProjectConfigTableModel(LauncherInterface launcherInterface, SpecialProjectConfigPanel specialProjectConfigPanel) {
		this.launcherInterface = launcherInterface;
		this.specialProjectConfigPanel = specialProjectConfigPanel;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return Boolean.class;
	}

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return launcherInterface.getTranslator().translate("Dokumentenkategorie anzeigen");
	}

	@Override
	public int getRowCount() {
		return specialProjectConfigPanel.getRowCount();
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * Group rows (DokumentenkategorieKnoten) yield null so they show no value; only project type
	 * rows carry a Boolean. Reading a project type row also registers this model as its listener,
	 * so later attribute changes repaint the table.
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Boolean value = null;
		Object objectAtRow = specialProjectConfigPanel.getObjectAtRow(rowIndex);
		if (objectAtRow instanceof DokumentenkategorieKnoten) {
			value = null;
		} else if (objectAtRow instanceof DokumentenkategorieKnotenAProjekttyp) {
			DokumentenkategorieKnotenAProjekttyp dokumentenkategorieKnotenAProjekttyp = (DokumentenkategorieKnotenAProjekttyp) objectAtRow;
			// Registers on every read; removeAllEMPSObjectListener undoes it for every project
			// type read so far.
			dokumentenkategorieKnotenAProjekttyp.addEMPSObjectListener(this);
			listenedProjekttypen.add(dokumentenkategorieKnotenAProjekttyp);
			value = dokumentenkategorieKnotenAProjekttyp.getIsAnzeigen();
		}
		return value;
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		specialProjectConfigPanel.setValueOfRow(value, rowIndex);
	}

	@Override
	public void addTableModelListener(TableModelListener listener) {
		tableModelListener = listener;
	}

	@Override
	public void removeTableModelListener(TableModelListener listener) {
		tableModelListener = null;
	}

	/**
	 * The given index is the tree row of the expanded node, so the new rows start one below it.
	 * Example: expanding row 2 with 3 children sends an insert event for rows 3 to 5. Throws
	 * NullPointerException if no listener is registered.
	 */
	public void insertRows(int rowIndex, int insertedRowCount) {
		rowIndex++;
		TableModelEvent tableModelEvent = new TableModelEvent(this, rowIndex, rowIndex + insertedRowCount - 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
		tableModelListener.tableChanged(tableModelEvent);
	}

	/**
	 * Same offset as insertRows: collapsing row 2 that hid 3 children sends a delete event for
	 * rows 3 to 5.
	 */
	public void removeRows(int rowIndex, int removedRowCount) {
		rowIndex++;
		TableModelEvent tableModelEvent = new TableModelEvent(this, rowIndex, rowIndex + removedRowCount - 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE);
		tableModelListener.tableChanged(tableModelEvent);
	}

	public void updateAllRows() {
		TableModelEvent tableModelEvent = new TableModelEvent(this);
		tableModelListener.tableChanged(tableModelEvent);
	}

	/**
	 * Any attribute change on a listened project type, such as toggling its display flag,
	 * refreshes the whole table rather than a single row.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		updateAllRows();
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Reaches rows currently visible through the panel and every project type read before, so
	 * project types in collapsed groups are released as well.
	 */
	public void removeAllEMPSObjectListener() {
		for (int rowIndex = 0; rowIndex < getRowCount(); rowIndex++) {
			Object objectAtRow = specialProjectConfigPanel.getObjectAtRow(rowIndex);
			if (objectAtRow instanceof DokumentenkategorieKnotenAProjekttyp) {
				DokumentenkategorieKnotenAProjekttyp dokumentenkategorieKnotenAProjekttyp = (DokumentenkategorieKnotenAProjekttyp) objectAtRow;
				dokumentenkategorieKnotenAProjekttyp.removeEMPSObjectListener(this);
			}
		}
		for (DokumentenkategorieKnotenAProjekttyp dokumentenkategorieKnotenAProjekttyp : listenedProjekttypen) {
			dokumentenkategorieKnotenAProjekttyp.removeEMPSObjectListener(this);
		}
		listenedProjekttypen.clear();
	}

}
