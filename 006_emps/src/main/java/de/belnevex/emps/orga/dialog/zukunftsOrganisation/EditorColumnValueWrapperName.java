/*
 * Edits a name column whose cells hold ColumnValueWrapperName values by handing each edit to one
 * of two inner editors. A wrapper around a Firmenrolle goes to a Firmenrolle combo box, and
 * everything else goes to the table's default FormattedString editor. Both inner editors report
 * stop and cancel through one shared listener. The editor picked last is remembered so the value
 * is read from it when editing ends.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

public class EditorColumnValueWrapperName extends AbstractTableCellEditor {

    private final TableCellEditor editorFormattedString;
    private final EditorFirmenrolle editorFirmenrolle;

    /**
     * Holds the delegate chosen by the most recent getTableCellEditorComponent call and is read by
     * getCellEditorValue, so it is null until the first edit starts.
     */
    TableCellEditor tableCellEditor;

    public EditorColumnValueWrapperName(Window windowParent, ModuleInterface moduleInterface, LauncherInterface launcher, JTable table) {
        // Re-raises a delegate's stop or cancel as this editor's own stopCellEditing or
        // cancelCellEditing, so the table sees the wrapper end editing rather than the inner
        // editor.
        CellEditorListener l = new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                stopCellEditing();
            }
            @Override
            public void editingCanceled(ChangeEvent e) {
                cancelCellEditing();
            }
        };

        editorFormattedString = table.getDefaultEditor(FormattedString.class);
        editorFormattedString.addCellEditorListener(l);

        editorFirmenrolle = new EditorFirmenrolle(launcher);
        editorFirmenrolle.addCellEditorListener(l);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        if(value instanceof ColumnValueWrapperName){

            ColumnValueWrapperName columnValueName = (ColumnValueWrapperName)value;
            Object object = columnValueName.getObject();

            if(object instanceof Firmenrolle){

                Firmenrolle firmenrolle = (Firmenrolle)object;
                tableCellEditor = editorFirmenrolle;
                return editorFirmenrolle.getTableCellEditorComponent(table, firmenrolle, isSelected, row, column);
            }
        }

        // Reached for null, for non-wrapper values and for wrappers around anything other than a
        // Firmenrolle; the raw value, wrapper included, is passed unchanged.
        tableCellEditor = editorFormattedString;
        return editorFormattedString.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        return tableCellEditor.getCellEditorValue();
    }

}
