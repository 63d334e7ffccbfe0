/*
 * Extends TableRowSorter so that clicking a column cycles it ascending, descending and unsorted,
 * making the clicked column the primary sort key, and pins each column's comparator whenever the
 * model is set.
 */
package de.belnevex.emps.base.ui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class JxTableRowSorter<T extends TableModel> extends TableRowSorter<T> {
    public JxTableRowSorter(T tableModel) {
        super(tableModel);
    }

    public JxTableRowSorter() {
        super();
    }

    @Override
    public void setModel(T tableModel) {
        super.setModel(tableModel);
        // TableRowSorter.getComparator supplies a default based on the column class when none was
        // set, so this loop stores that comparator explicitly for each column of the new model.
        setColumnComparators();
    }

    private void setColumnComparators() {
        // The guard skips a null model.
        if (super.getModel() != null) {
            for (int i = 0; i < super.getModel().getColumnCount(); i++) {
                Comparator comparator = getComparator(i);
                setComparator(i, comparator);
            }
        }
    }

    @Override
    public void toggleSortOrder(int column) {
        if (!isSortable(column)) {
            return;
        }
        List<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>(getSortKeys());
        int sortIndex;
        // Searches from the end and stops at the last key for this column, leaving -1 when there
        // is none.
        for (sortIndex = keys.size() - 1; sortIndex >= 0; sortIndex--) {
            if (keys.get(sortIndex).getColumn() == column) {
                break;
            }
        }
        // Example with keys [(2,ASC),(0,DESC)]: toggling column 0 finds index 1, removes it and
        // puts (0,ASC) first. Toggling column 0 again gives (0,DESC), and a third toggle reaches
        // UNSORTED and drops the key, leaving [(2,ASC)]. A column not present is added first as
        // ASCENDING.
        if (sortIndex == -1) {
            RowSorter.SortKey sortKey = new RowSorter.SortKey(column,
                    SortOrder.ASCENDING);
            keys.add(0, sortKey);
        }
        else if (sortIndex == 0) {
            RowSorter.SortKey toggleKey = toggle(keys.get(0));
            if (toggleKey != null && toggleKey.getSortOrder() != SortOrder.UNSORTED) {
                keys.set(0, toggleKey);
            }
            else {
                keys.remove(0);
            }
        }
        else {
            keys.remove(sortIndex);
            keys.add(0, new RowSorter.SortKey(column, SortOrder.ASCENDING));
        }
        // Keys pushed past the limit by the insertion at the front are cut from the end, so the
        // oldest secondary keys are the ones dropped.
        if (keys.size() > getMaxSortKeys()) {
            keys = keys.subList(0, getMaxSortKeys());
        }
        setSortKeys(keys);
    }

    private RowSorter.SortKey toggle(RowSorter.SortKey key) {
        switch (key.getSortOrder()) {
        case ASCENDING:
            return new RowSorter.SortKey(key.getColumn(), SortOrder.DESCENDING);
        case DESCENDING:
            return new RowSorter.SortKey(key.getColumn(), SortOrder.UNSORTED);
        case UNSORTED:
            return new RowSorter.SortKey(key.getColumn(), SortOrder.ASCENDING);

        }
        // Reached only for an order outside the three cases; the caller then treats the result
        // like UNSORTED and removes the key.
        return null;
    }
}
