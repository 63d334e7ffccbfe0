/*
 * Table model wrapper over a list of PaamBaumelement rows that records each cell edit for undo
 * before applying it. setValueAt builds an UndoRedoHelperObject from the panel's selected row
 * object, the column, the new value and the shared undo stack. Then, on the Swing event thread, it
 * registers the undo action and passes the write to the wrapped model.
 */
package de.belnevex.emps.base.ui.paam.tabellarischeDarstellung;

import de.belnevex.base.ui.table.model.TableModelWithTooltip;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tabelModel.TableModelWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class TabellarischeDarstellungTableModel extends TableModelWrapper<PaamBaumelement> {

    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

    private final TabellarischeDarstellungPanel tabellarischeDarstellungPanel;

    /**
     * Exposed through its getter; nothing in this class adds entries to it.
     */
    private final List<UndoRedoHelperObject> undoRedoHelperObjectList = new ArrayList<UndoRedoHelperObject>();

    public TabellarischeDarstellungTableModel(TableModelWithTooltip targetTableModel, List<PaamBaumelement> targetList,
            DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface,
            TabellarischeDarstellungPanel tabellarischeDarstellungPanel) {
        super(targetTableModel, targetList);
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
        this.tabellarischeDarstellungPanel = tabellarischeDarstellungPanel;
    }

    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
        return defaultPaamBaumelementInfoInterface;
    }

    public TabellarischeDarstellungPanel getTabellarischeDarstellungPanel() {
        return tabellarischeDarstellungPanel;
    }

    public List<UndoRedoHelperObject> getUndoRedoHelperObjectList() {
        return undoRedoHelperObjectList;
    }

    @Override
    public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
        // Deferred to the event thread. The undo entry uses the panel's selected object at call
        // time, not rowIndex, so it assumes that the selected row is the edited row.
        final UndoRedoHelperObject undoRedoHelperObject = new UndoRedoHelperObject(
                getTabellarischeDarstellungPanel().getSingleSelectedObjectAtRow(),
                columnIndex, aValue, getDefaultPaamBaumelementInfoInterface().getUndoStack());
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Inside the Runnable the undo entry is registered before the wrapped model writes
                // the value.
                undoRedoHelperObject.addUndoAction();

                // The qualified super call reaches TableModelWrapper's setValueAt. A plain
                // setValueAt here would re-enter this override and defer the write again.
                TabellarischeDarstellungTableModel.super.setValueAt(aValue, rowIndex, columnIndex);
            }
        });
    }
}
