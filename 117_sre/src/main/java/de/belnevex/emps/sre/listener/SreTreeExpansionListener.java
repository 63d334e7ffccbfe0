package de.belnevex.emps.sre.listener;

import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.gui.TabbedPanePanel;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * Keeps the rows of the selected table in step with the visible rows of the tree. The selection
 * listener is removed in the will-expand/collapse events and re-added after the change.
 */
public class SreTreeExpansionListener implements TreeWillExpandListener, TreeExpansionListener {

	/**
	 * Controller-Klasse
	 */
	private final SreController sreController;

	/**
	 * int für die zwischenspeicherung hinzugefügter/entfernter Zeilen nach dem
	 * erweitern/zuklappen
	 */
	private int treeRows;

	private int selectedColumn;

	/**
	 * Konstruktor der die wichtigsten Felder initialisiert
	 * 
	 * @param sreController
	 */
	public SreTreeExpansionListener(SreController sreController) {
		this.sreController = sreController;
		// Stays 0 until setTreeRows is called, so the first row difference is measured against 0
		// unless the caller sets the initial tree row count.
		treeRows = 0;
	}

	/**
	 * liefert die Anzahl der Zeilen des Tree's (Wird benötigt, da, bevor die
	 * Tabelle angepasst wird, die übereinstimmenden Anzahl der Zeilen von Tree
	 * und Tabelle verglichen werden soll.)
	 * 
	 */
	private int getTreeRows() {

		return treeRows;
	}

	/**
	 * setzt die Anzahl der Zeilen des Tree's
	 * 
	 * @param treeRows
	 */
	public void setTreeRows(int treeRows) {

		this.treeRows = treeRows;
	}

	/**
	 * entfernt/fügt Zeile in die Tabelle hinzu, wenn im Tree ausgeklappt wird.
	 * (ruft methoden der TabbedPanePanel-Klasse auf um die Tabelle dementspchend
	 * zu anzupassen)
	 * 
	 */
	@Override
	public void treeExpanded(TreeExpansionEvent event) {

		TreePath pfad = event.getPath();
		JTree tree = sreController.getSreGui().getTreePanel().getTreeSystemabbild();
		JTable table = sreController.getSreGui().getTabbedPanePanel().getSelectedTable();

		TabbedPanePanel tabbedPanePanel = sreController.getSreGui().getTabbedPanePanel();

		// treeRows still holds the count from before the expansion. For example, 10 rows before
		// and 14 after inserts 4 table rows at the expanded node's row.
		int anzahlReihen = tree.getRowCount() - getTreeRows();
		int reihe = tree.getRowForPath(pfad);

		tabbedPanePanel.insertRows(reihe, anzahlReihen);

		// diese methode dient zur Anpassung der des models.getrowcount.
		// Sie wird aber erst aufgerufen, wenn die Tabelle nicht mehr so viele Zeilen
		// hat wie der Tree

		setTreeRows(tree.getRowCount());

		// Full model update as a fallback when the incremental insert left the table and tree
		// counts unequal.
		if (table.getRowCount() != tree.getRowCount()) {

			tabbedPanePanel.updateRows();
		}

		// Uses the column saved in treeWillExpand/treeWillCollapse, because the table rows have
		// changed since.
		sreController.changeSelectionAfterTreeResize(selectedColumn, tree.getSelectionRows());

		sreController.addSelectionListener();

	}

	/**
	 * entfernt/fügt Zeile in die Tabelle hinzu, wenn im Tree eingeklappt wird. (ruft
	 * methoden der TabbedPanePanel-Klasse auf um die Tabelle dementspchend zu
	 * anzupassen)
	 * 
	 */
	@Override
	public void treeCollapsed(TreeExpansionEvent event) {

		TreePath pfad = event.getPath();
		JTree tree = sreController.getSreGui().getTreePanel().getTreeSystemabbild();
		JTable table = sreController.getSreGui().getTabbedPanePanel().getSelectedTable();

		TabbedPanePanel tabbedPanePanel = sreController.getSreGui().getTabbedPanePanel();

		// Reverse of treeExpanded: 14 rows before and 10 after removes 4 table rows at the
		// collapsed node's row.
		int anzahlReihen = getTreeRows() - tree.getRowCount();
		int reihe = tree.getRowForPath(pfad);

		tabbedPanePanel.removeRows(reihe, anzahlReihen);

		// diese methode dient zur Anpassung der des models.getrowcount.
		// Sie wird aber erst aufgerufen, wenn die Tabelle nicht mehr so viele Zeilen
		// hat wie der Tree

		setTreeRows(tree.getRowCount());

		if (table.getRowCount() != tree.getRowCount()) {

			tabbedPanePanel.updateRows();
		}

		sreController.changeSelectionAfterTreeResize(selectedColumn, tree.getSelectionRows());

		sreController.addSelectionListener();

	}

	/**
	 * entfernt den Listener, damit während der Axktion nicht zwischen Tree&table
	 * "hin&her" gesprungen wird
	 * 
	 */
	@Override
	public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {

		sreController.removeSelectionListener();

		// The column is saved here, before the table rows change, and is only ever set in the two
		// will-events.
		selectedColumn = sreController.getSreGui().getTabbedPanePanel().getActiveReiter().getSelectedTable().getSelectedColumn();

	}

	/**
	 * entfernt den Listener, damit während der Axktion nicht zwischen Tree&table
	 * "hin&her" gesprungen wird
	 * 
	 */
	@Override
	public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {

		sreController.removeSelectionListener();

		selectedColumn = sreController.getSreGui().getTabbedPanePanel().getActiveReiter().getSelectedTable().getSelectedColumn();

	}

}
