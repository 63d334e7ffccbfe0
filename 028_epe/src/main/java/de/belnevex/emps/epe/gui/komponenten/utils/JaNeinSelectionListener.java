/*
 * Keeps a tree and a table whose rows line up index for index selecting the same row: a tree
 * selection selects the table row with that index, and a table selection selects the tree row.
 */
package de.belnevex.emps.epe.gui.komponenten.utils;

import de.belnevex.emps.base.ui.JEMPSTree;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class JaNeinSelectionListener implements TreeSelectionListener, ListSelectionListener {
    private final JEMPSTree tree;
    private final JaNeinTable table;

    public JaNeinSelectionListener(final JEMPSTree tree, final JaNeinTable table) {
        this.tree = tree;
        this.table = table;
    }

    @Override
    public void valueChanged(final TreeSelectionEvent treeSelectionEvent) {
        // getRowForPath gives -1 for a path not shown, and the bounds check then skips the table
        // update.
        final int row = tree.getRowForPath(treeSelectionEvent.getPath());
        if (row >= 0 && row < tree.getRowCount())
            table.getSelectionModel().setSelectionInterval(row, row);
        
    }

    @Override
    public void valueChanged(final ListSelectionEvent listSelectionEvent) {
        // getSelectedRow is -1 when nothing is selected, which leaves the tree selection
        // unchanged.
        final int row = table.getSelectedRow();
        if (row >= 0 && row < table.getRowCount())
            tree.setSelectionRow(row);
    }
}
