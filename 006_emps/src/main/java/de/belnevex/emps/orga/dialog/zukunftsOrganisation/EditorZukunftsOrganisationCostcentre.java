/*
 * Edits a cost-centre cell by choosing, per cell, between a team editor and a person editor
 * according to isTeam of the ZukunftsOrganisationCostcentre value. Both delegates report stop and
 * cancel through one shared listener that re-raises them on this editor. The delegate chosen last
 * supplies the value when editing ends.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

public class EditorZukunftsOrganisationCostcentre extends AbstractTableCellEditor {

    private final EditorZukunftsOrganisationPersonCostcentre editorZukunftsOrganisationPersonCostcentre;
    private final EditorZukunftsOrganisationTeamCostcentre editorZukunftsOrganisationTeamCostcentre;

    /**
     * Set on every getTableCellEditorComponent call and null before the first one, so
     * getCellEditorValue must not run before an edit has started.
     */
    TableCellEditor tableCellEditor;

    public EditorZukunftsOrganisationCostcentre(ModuleInterface moduleInterface, LauncherInterface launcherInterface, Window owner) {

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
        editorZukunftsOrganisationPersonCostcentre = new EditorZukunftsOrganisationPersonCostcentre(launcherInterface);
        editorZukunftsOrganisationPersonCostcentre.addCellEditorListener(l);

        editorZukunftsOrganisationTeamCostcentre = new EditorZukunftsOrganisationTeamCostcentre(moduleInterface, launcherInterface);
        editorZukunftsOrganisationTeamCostcentre.addCellEditorListener(l);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        // Only non-null ZukunftsOrganisationCostcentre values are accepted here, since null fails
        // on isTeam. The person delegate casts the same value to
        // ZukunftsOrganisationPersonCostcentre, so non-team values must also be of that type.
        ZukunftsOrganisationCostcentre zukunftsOrganisationCostcentre = (ZukunftsOrganisationCostcentre)value;

        if(zukunftsOrganisationCostcentre.isTeam()){

            tableCellEditor = editorZukunftsOrganisationTeamCostcentre;
        }
        else {

            tableCellEditor = editorZukunftsOrganisationPersonCostcentre;
        }

        // The value is passed on unchanged, and the chosen delegate does its own cast.
        return tableCellEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        return tableCellEditor.getCellEditorValue();
    }
}
