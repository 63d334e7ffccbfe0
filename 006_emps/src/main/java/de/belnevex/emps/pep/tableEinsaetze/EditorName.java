/*
 * Text cell editor for the name column; its field does not accept an empty value, and the editor
 * component comes unchanged from FormattedValueEditor.
 */
package de.belnevex.emps.pep.tableEinsaetze;

import de.belnevex.base.ui.table.editor.FormattedValueEditor;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Component;

import javax.swing.JTable;

class EditorName extends FormattedValueEditor<String> {

    EditorName(LauncherInterface launcher) {
        // nullAllowed(false) makes the field reject an empty value.
        super(new TextFieldBuilderText(launcher, launcher.getTranslator()).nullAllowed(false).get());
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // Only passes the call to the superclass, with no extra handling.
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

}
