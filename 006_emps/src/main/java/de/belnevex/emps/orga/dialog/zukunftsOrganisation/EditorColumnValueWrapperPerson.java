/*
 * Edits a person cell by showing a SearchPersonPanel preloaded with the Person from the cell's
 * ColumnValueWrapperPerson. Choosing a person in the panel ends editing at once, and the panel's
 * current object becomes the new cell value.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JTable;

public class EditorColumnValueWrapperPerson extends AbstractTableCellEditor {

    /**
     * One panel serves every cell, and each edit overwrites its object in
     * getTableCellEditorComponent.
     */
    private final SearchPersonPanel searchPersonPanel;

    public EditorColumnValueWrapperPerson(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcher) {
        searchPersonPanel = new SearchPersonPanel(parentWindow, moduleInterface, launcher, false);
        searchPersonPanel.setKtmElemente(false);
        searchPersonPanel.addSearchListener(new SearchListener<Person>() {
            @Override
            public void objectChanged(Person thePerson) {
            	stopCellEditing();
            }
        });
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        // The cast assumes every cell in this column holds a ColumnValueWrapperPerson; any other
        // type throws ClassCastException, and null fails on getPerson.
        ColumnValueWrapperPerson columnValueWrapperPerson = (ColumnValueWrapperPerson)value;

        searchPersonPanel.setObject(columnValueWrapperPerson.getPerson());

        return searchPersonPanel;
    }

    @Override
    public Object getCellEditorValue() {
        // Returns what the panel holds rather than a ColumnValueWrapperPerson, so the table model
        // receives the bare object.
        return searchPersonPanel.getObject();
    }
}
