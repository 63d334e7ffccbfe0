/*
 * Keeps cell selection consistent across the tables that a subclass exposes through getAllTables.
 * Subclasses record the active table with setSelectedTable. The header, tree and table entry
 * points then read that table through getSelectedTable and clear the old selection. They select
 * either one column across the given rows or, when no column is active, whole rows in every table.
 * lastSelectedColumn carries the chosen column between calls, so a table event that reports no
 * column still selects in the remembered one. The methods at the end fan one popup menu and
 * several listeners out to every table.
 */
package de.belnevex.emps.sre.gui.reiter;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.sre.gui.TableHeaderRendererSRE;
import de.belnevex.emps.sre.gui.TableRendererSre;
import de.belnevex.emps.sre.gui.kontextMenues.KontextMenueSystemrollen;
import de.belnevex.emps.sre.models.AbstractTableModelSystemrollen;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public abstract class SystemrollenReiter extends JMABPanel {

	private static final long serialVersionUID = 2457556290743117194L;

	public static final Color BORDERCOLOR = Color.GRAY;
	/**
	 * Subclasses swap their title label between these two backgrounds to mark the table holding
	 * the selection.
	 */
	protected static final Color UNSELECTED_BACKGROUND = Color.WHITE;
	protected static final Color SELECTED_BACKGROUND = Color.LIGHT_GRAY;

	private final LauncherInterface launcherInterface;
	
	/**
	 * Written by subclasses in setSelectedTable and read through getSelectedTable; null until
	 * first set.
	 */
	protected JTable selectedTable;
	
	/**
	 * Starts at 0 as an int field default; the header and table paths update it, and
	 * changeSelectionByTable falls back to it.
	 */
	private int lastSelectedColumn;

	public SystemrollenReiter(LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	/**
	 * Subclasses pass this to setReorderingAllowed on their headers.
	 */
	public boolean isSpaltenSindVerschiebbar() {
		return true;
	}

	public abstract void setModel(AbstractTableModelSystemrollen tableModel, TableColumnModel columnModel);

	public abstract void setTableRendererSRE(TableRendererSre tableRendererSRE);

	public abstract void setTableHeaderRendererSRE(TableHeaderRendererSRE tableHeaderRendererSRE);

	public abstract void setTableChangedListener(MouseListener tableChangedListener);

	public abstract void setTableColumnModelListener(final TableColumnModelListener columnListener); 

	public abstract JxScrollPane getScrollPane();

	public abstract int getHeaderHeight();

	public abstract void addMouseWheelListenerForSreTable(MouseWheelListener mouseWheelListener);

	public abstract void updateTableWidth();

	public abstract void addTableHeaderMouseListener(MouseListener tableHaederMouseListener);

	public abstract void removeTableHeaderMouseListener(MouseListener tableHaederMouseListener);

	public abstract void addListSelectionListener(ListSelectionListener listener);
	
	public abstract void removeListSelectionListener(ListSelectionListener listener);

	public abstract void setSelectedTable(TableModel model);
	public abstract JTable getSelectedTable();
	
	public abstract List<JTable> getAllTables();
	public abstract List<JTable> getNotSelectedTables(JTable selectedTable);
	
	public abstract void insertRows(int rowIndex, int insertedRowCount);
	public abstract void removeRows(int rowIndex, int removedRowCount);
	public abstract void updateRows();

	public abstract JTable getTableByModel(AbstractTableModelSystemrollen model);
	
	/**
	 * Example: column 3 with rows {0, 2} selects cells (0,3) and (2,3). With null or empty rows,
	 * the table switches to column-only mode and marks column 3 with no row. This lets the header
	 * of an empty table still show as selected. setSelectedTable must have been called first.
	 */
	public void changeSelectionByTableheader(final int selectedColumn, final int[] selectedRows) {
		final JTable table = getSelectedTable();
		this.lastSelectedColumn = selectedColumn;
		// Clears every table from getAllTables, the selected one included, before the new cells
		// are set.
		clearSelectionOfOtherTables(table);
		if (selectedRows != null && selectedRows.length > 0) {
			selectSingleCellsInSelectedTable(table, selectedRows, this.lastSelectedColumn);
			updateLabelSelection(table.getModel());
		}
		// Wenn die Tabelle keine Elemente besitzt, kann trotzdem der Headereintrag selektiert sein 
		else {
			table.setColumnSelectionAllowed(true);
			table.setRowSelectionAllowed(false);
			// Row -1 with row selection disabled marks only the column.
			table.changeSelection(-1, this.lastSelectedColumn, false, false);
			updateLabelSelection(table.getModel());
		}
	}

	public abstract void updateLabelSelection(TableModel model);

	/**
	 * Null rows mean "no selection" and clear every table. An empty array still reaches the
	 * branches below but selects nothing.
	 */
	public void changeSelectionByTree(final int[] selectedRows) {
		if (selectedRows == null) {
			clearSelectionOfAllTables();
			return;
		}
		final JTable table = getSelectedTable();
		// Read before clearing, because clearing the column selection model makes
		// getSelectedColumn return -1.
		this.lastSelectedColumn = table.getSelectedColumn();
		clearSelectionOfAllTables();
		
		// With an active column, the tree rows become cells in that column; otherwise they become
		// whole rows in every table.
		if(lastSelectedColumn >= 0){
			selectSingleCellsInSelectedTable(table, selectedRows, this.lastSelectedColumn);
			updateLabelSelection(table.getModel());
		} else {
			selectRowInAllTables(selectedRows);
		}
	}
	
	/**
	 * Example: the table reports column -1, lastSelectedColumn is 4 and rows are {1}, so cell
	 * (1,4) is selected. A reported column replaces the remembered one. Null or empty rows clear
	 * only the selected table.
	 */
	public void changeSelectionByTable(int[] selectedRows) {
		final JTable table = getSelectedTable();
		int column = -1;
		if (selectedRows != null && selectedRows.length > 0) {
			if (table.getSelectedColumn() < 0){
				column = this.lastSelectedColumn;
			}
			else {
				column = table.getSelectedColumn();
				this.lastSelectedColumn = column;
			}
			clearSelectionOfOtherTables(table);
			selectSingleCellsInSelectedTable(table, selectedRows, column);
			updateLabelSelection(table.getModel());
		}
		else {
			clearSelectionOfTable(table);
		}
	}

	/**
	 * The modes are set even when rows is null, which leaves the table in cell mode. toggle=true
	 * with extend=false adds each cell to the selection, so a row index listed twice toggles its
	 * cell off again.
	 */
	private void selectSingleCellsInSelectedTable(final JTable table, final int[] selectedRows, final int selectedColumn) {
		int row = -1;
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setColumnSelectionAllowed(true);
		table.setRowSelectionAllowed(true);
		if (selectedRows == null) {
			return;
		}
		for (int i = 0; i < selectedRows.length; i++) {
			row = selectedRows[i];
			table.changeSelection(row, selectedColumn, true, false);
		}
	}

	/**
	 * Callers pass a non-null array. Column selection is disabled and column -1 is used, so each
	 * row index toggles as a whole row in every table.
	 */
	private void selectRowInAllTables(final int[] selectedRows) {
		int row = -1;
		int column = -1;
		for (JTable table : getAllTables()) {
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			table.setColumnSelectionAllowed(false);
			table.setRowSelectionAllowed(true);
		}
		for (int i=0; i<selectedRows.length; i++) {
			row = selectedRows[i];
			for (JTable table : getAllTables()) {
				table.changeSelection(row, column, true, false);
			}
		}		
	}
	
	public void clearSelectionOfAllTables() {
		for (JTable table : getAllTables()) {
			clearSelectionOfTable(table);
		}
	}

	/**
	 * The argument is not consulted; every table is cleared.
	 */
	protected void clearSelectionOfOtherTables(JTable table) {
		for (JTable t : getAllTables()) {
			clearSelectionOfTable(t);
		}
	}

	/**
	 * Clears row selection and the header's column selection, then repaints the header so it is
	 * redrawn after its column selection changed. Subclasses override this to reset their label
	 * first.
	 */
	protected void clearSelectionOfTable(JTable table) {
		table.getSelectionModel().clearSelection();
		table.getTableHeader().getColumnModel().getSelectionModel().clearSelection();
		table.getTableHeader().repaint();
	}
	
	/**
	 * Requires setSelectedTable first, and passes -1 to the model when no column is selected.
	 */
	public Systemrolle getSelectedSystemrolle() {
		AbstractTableModelSystemrollen model = (AbstractTableModelSystemrollen) getSelectedTable().getModel();
		int selectedColumn = getSelectedTable().getSelectedColumn();
		return model.getSystemrolleAtColumn(selectedColumn);
	}

	/**
	 * The same popup instance is set on every header.
	 */
	public void setKontextMenueSystemrollen(KontextMenueSystemrollen kontextMenueSystemrollen) {
		for (JTable table : getAllTables()) {
			table.getTableHeader().setComponentPopupMenu(kontextMenueSystemrollen);
		}
	}

	/**
	 * Registered for both motion and press/release events, since a drag involves both kinds.
	 */
	public void addTableHeaderDraggingAdapter(MouseAdapter tableHeaderDraggingAdapter){
		for (JTable table : getAllTables()) {
			table.getTableHeader().addMouseMotionListener(tableHeaderDraggingAdapter);
			table.getTableHeader().addMouseListener(tableHeaderDraggingAdapter);
		}
	}

	/**
	 * Attaches to each table's current model, so call it after setModel; a model installed later
	 * does not get this listener.
	 */
	public void addReselectAfterPositionChangedlistener(TableModelListener reselectAfterPositionChangedlistener) {
		for (JTable table : getAllTables()) {
			table.getModel().addTableModelListener(reselectAfterPositionChangedlistener);
		}
	}

}
