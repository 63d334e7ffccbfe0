/*
 * Presents two table models as one read-only table. Rows and the leading columns come from model1,
 * followed by model2's columns after skipping its first offset columns, which repeat model1's.
 * Change events from either model are re-sent to this model's own listeners with this model as
 * their source. It also serves as a List of model1's row objects, which needs model1 to be a
 * ListTableModel.
 */
package de.belnevex.emps.mpm.menues.actions;

import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControllingDataElement;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Combine two tables into one output table.
 * {@link #get(int)} refers to the first table.
 */
class ModelCombiner extends AbstractList<ProjektPlanungsControllingDataElement<?>> implements TableModel {
    private final TableModel model1;
    private final TableModel model2;
    /**
     * Number of leading model2 columns left out of the combined view.
     */
    private final int offset;
    private final List<TableModelListener> listeners = new ArrayList<>();

    public ModelCombiner(TableModel model1, TableModel model2, int offset) {
        this.model1 = model1;
        this.model2 = model2;
        this.offset = offset;
        TableModelListener listener = e -> {
            // A copy of each event with this model as source lets listeners registered on the
            // combined model react to updates in either underlying model.
            TableModelEvent newEvent = new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType());
            listeners.forEach(l -> l.tableChanged(newEvent));
        };
        model1.addTableModelListener(listener);
        model2.addTableModelListener(listener);
    }

    @Override
    public int getRowCount() {
        // Only model1 sets the row count, so model2 must hold matching rows at the same indexes
        // for getValueAt to read the right row.
        return model1.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return model1.getColumnCount() + model2.getColumnCount() - offset;
    }

    @Override
    public String getColumnName(int columnIndex) {
        if (columnIndex >= model1.getColumnCount()) {
            // Maps a combined index past model1's columns back into model2: with 22 columns in
            // model1 and offset 6, combined column 22 becomes model2 column 6.
            return model2.getColumnName(columnIndex - model1.getColumnCount() + offset);
        }
        return model1.getColumnName(columnIndex);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        if (columnIndex >= model1.getColumnCount()) {
            return model2.getColumnClass(columnIndex - model1.getColumnCount() + offset);
        }
        return model1.getColumnClass(columnIndex);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex >= model1.getColumnCount()) {
            return model2.getValueAt(rowIndex, columnIndex - model1.getColumnCount() + offset);
        }
        return model1.getValueAt(rowIndex, columnIndex);
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // No edits supported
    }

    @Override
    public void addTableModelListener(TableModelListener l) {
        listeners.add(l);
    }

    @Override
    public void removeTableModelListener(TableModelListener l) {
        listeners.remove(l);
    }

    @Override
    public ProjektPlanungsControllingDataElement<?> get(int index) {
        // The cast fails unless model1 is a ListTableModel; the element is that model's row at the
        // same index.
        return (ProjektPlanungsControllingDataElement<?>) ((ListTableModel<?>) model1).get(index);
    }

    @Override
    public int size() {
        return getRowCount();
    }
}
