/*
 * Keeps the rows of a ProjectConfigTableModel in step with a JTree that it mirrors row for row. On
 * each expand or collapse it compares the tree's row count with the count saved at the previous
 * event and reports the difference as an insert or delete event starting below the toggled node.
 * If the table's count still differs afterwards, it forces a full refresh. The table's model must
 * be a ProjectConfigTableModel, and the saved count should be seeded with setTreeRows before the
 * first event.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt;

import de.belnevex.emps.base.ui.JEMPSTree;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

/**
 * Minimaler Listener für die Konfiguration von Projekttypen jeder Dokumentenkategorie.
 */
public class ProjectConfigTreeExpansionListener implements TreeExpansionListener {

	private final JEMPSTree tree;
	private final JTable table;

	/**
	 * Tree row count after the last handled event; left at its initial 0, the first expansion
	 * would report every visible row as inserted.
	 */
	private int treeRows;
	/**
	 * Holds the table row that was selected when the event arrived.
	 */
	private int selectedColumn;

	public ProjectConfigTreeExpansionListener(JEMPSTree tree, JTable table) {
		this.tree = tree;
		this.table = table;
		treeRows = 0;
	}

	private int getTreeRows() {
		return treeRows;
	}

	public void setTreeRows(int treeRows) {
		this.treeRows = treeRows;
	}

	@Override
	public void treeExpanded(TreeExpansionEvent event) {
		selectedColumn = table.getSelectedRow();
		TreePath treePath = event.getPath();
		JTree jTree = tree;
		JTable jTable = table;
		int currentTreeRows = jTree.getRowCount();
		// Example: the tree grew from 4 to 7 rows, so 3 rows are reported as inserted below the
		// expanded node.
		int insertedRowCount = currentTreeRows - getTreeRows();
		int rowIndex = jTree.getRowForPath(treePath);
		((ProjectConfigTableModel) jTable.getModel()).insertRows(rowIndex, insertedRowCount);
		setTreeRows(currentTreeRows);
		// A mismatch here means the insert or delete event did not bring the table to the tree's
		// row count, so every row is reloaded.
		if (jTable.getRowCount() != jTree.getRowCount()) {
			((ProjectConfigTableModel) jTable.getModel()).updateAllRows();
		}
	}

	@Override
	public void treeCollapsed(TreeExpansionEvent event) {
		selectedColumn = table.getSelectedRow();
		TreePath treePath = event.getPath();
		JTree jTree = tree;
		JTable jTable = table;
		int currentTreeRows = jTree.getRowCount();
		int removedRowCount = getTreeRows() - currentTreeRows;
		int rowIndex = jTree.getRowForPath(treePath);
		((ProjectConfigTableModel) jTable.getModel()).removeRows(rowIndex, removedRowCount);
		setTreeRows(currentTreeRows);
		if (jTable.getRowCount() != jTree.getRowCount()) {
			((ProjectConfigTableModel) jTable.getModel()).updateAllRows();
		}
		// Restores the previously selected row; rows below the collapsed node shift up, and a row
		// inside the collapsed group falls back to the collapsed node itself.
		if (selectedColumn > rowIndex + removedRowCount) {
			// Example: collapsing row 2 that hid 3 rows moves a selection at row 7 to row 4, and a
			// selection at row 4 to row 2.
			selectedColumn -= removedRowCount;
		} else if (selectedColumn > rowIndex) {
			selectedColumn = rowIndex;
		}
		jTable.getSelectionModel().setSelectionInterval(selectedColumn, selectedColumn);
	}

}
