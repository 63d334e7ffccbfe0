/*
 * Keeps the yes/no table's rows aligned with the tree's visible rows as nodes expand and collapse.
 * It remembers the tree row count from the previous event, inserts or removes the difference right
 * after the event's node through JaNeinTableModel, and rebuilds every row from the tree if the
 * counts still differ. treeRows starts at 0, so setTreeRows must receive the initial count before
 * the first event.
 */
package de.belnevex.emps.epe.gui.komponenten.utils;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

public class JaNeinTreeExpansionListener implements TreeExpansionListener {

    private final JEMPSTree tree;
    private final JTable table;
    /**
     * Tree row count after the last handled event; the next event's delta is measured against it.
     */
    private int treeRows;
    private int selectedColumn;

    public JaNeinTreeExpansionListener(JEMPSTree tree, JTable table) {
        super();
        this.tree = tree;
        this.table = table;

        this.treeRows = 0;
    }

    private int getTreeRows() {
        return treeRows;
    }

    public void setTreeRows(int treeRows) {
        this.treeRows = treeRows;
    }

    @Override
    public void treeExpanded(TreeExpansionEvent event) {
        selectedColumn = this.table.getSelectedRow();
        TreePath path = event.getPath();
        JTree jTree = this.tree;
        JTable jTable = this.table;

        int rows = jTree.getRowCount();
        // Example: with 10 rows before and 13 after expanding the node at row 3, rowsToAdd is 3
        // and the objects of tree rows 4 to 6 are collected.
        int rowsToAdd = rows - getTreeRows();
        int rowToInsert = jTree.getRowForPath(path);

        List<PersistentAdmileoObject> objectList = new ArrayList<PersistentAdmileoObject>();

        for (int i = rowToInsert + 1; i < rowToInsert + 1 + rowsToAdd; i++) {
            SimpleTreeNode simpleTreeNode = (SimpleTreeNode) jTree.getPathForRow(i).getLastPathComponent();
            PersistentAdmileoObject object = (PersistentAdmileoObject) simpleTreeNode.getRealObject();
            objectList.add(object);
        }

        ((JaNeinTableModel) jTable.getModel()).insertRows(objectList, rowToInsert, rowsToAdd);
        setTreeRows(rows);

        // A mismatch means the delta did not fit, for instance when treeRows was out of date; the
        // full rebuild then copies every visible node's object in order.
        if (jTable.getRowCount() != jTree.getRowCount()) {
            objectList.clear();

            for (int i = 0; i < jTree.getRowCount(); i++) {
                SimpleTreeNode simpleTreeNode = (SimpleTreeNode) jTree.getPathForRow(i).getLastPathComponent();
                PersistentAdmileoObject object = (PersistentAdmileoObject) simpleTreeNode.getRealObject();
                objectList.add(object);
            }
            ((JaNeinTableModel) jTable.getModel()).updateRows(objectList, jTree.getRowCount());
        }
    }

    @Override
    public void treeCollapsed(TreeExpansionEvent event) {
        // Saved so the same table row index can be reselected after the removal.
        selectedColumn = this.table.getSelectedRow();
        TreePath path = event.getPath();
        JTree jTree = this.tree;
        JTable jTable = this.table;

        int rows = jTree.getRowCount();
        // Example: 13 rows before and 10 after collapsing the node at row 3 removes table rows 4
        // to 6.
        int rowsToRemove = getTreeRows() - rows;
        int rowToRemove = jTree.getRowForPath(path);

        ((JaNeinTableModel) jTable.getModel()).removeRows(rowToRemove, rowsToRemove);

        setTreeRows(rows);

        if (jTable.getRowCount() != jTree.getRowCount()) {

            List<PersistentAdmileoObject> objectList = new ArrayList<PersistentAdmileoObject>();

            for (int i = 0; i < jTree.getRowCount(); i++) {
                SimpleTreeNode simpleTreeNode = (SimpleTreeNode) jTree.getPathForRow(i).getLastPathComponent();
                PersistentAdmileoObject object = (PersistentAdmileoObject) simpleTreeNode.getRealObject();
                objectList.add(object);
            }
            ((JaNeinTableModel) jTable.getModel()).updateRows(objectList, jTree.getRowCount());
        }
        jTable.getSelectionModel().setSelectionInterval(selectedColumn, selectedColumn);
    }
}
