/*
 * Edits a Stunden cell as text. The stored duration is formatted with
 * DurationFormat.getInstance(1), and when editing stops the typed text is parsed back with the
 * same format. The result is a new Stunden carrying the level and editable flag of the value
 * captured at the start. Text that fails to parse yields null.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.TabellarischeProjektplanungGui;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Stunden;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class StundenEditor extends AbstractProjektplanungTableCellEditor {

    private final JTextField jTextField;
    private Stunden value;

    public StundenEditor(TabellarischeProjektplanungGui gui) {
        super(gui);
        jTextField = new JTextField();
    }

    @Override
    protected Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column, boolean invokedByMouse) {
        if (value instanceof Stunden) {
            // Remembered so getCellEditorValue can copy its level and editable flag into the new
            // Stunden.
            this.value = (Stunden) value;
            jTextField.setText(DurationFormat.getInstance(1).format(((Stunden) value).getStunden()));
            if (invokedByMouse) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        jTextField.selectAll();
                    }
                });
            } else {
                // Editing started without the mouse begins on an empty field instead of the
                // formatted duration.
                jTextField.setText("");
            }
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    jTextField.requestFocusInWindow();
                }
            });
        }

        return jTextField;
    }

    @Override
    public Object getCellEditorValue() {
        Duration duration = null;

        try {
            duration = (Duration) DurationFormat.getInstance(1).parseObject(jTextField.getText());
        } catch (ParseException e) {
        }

        if (duration != null) {
            return new Stunden(duration, value.getLevel(), value.isEditable());
        }

        return null;
    }

    @Override
    protected String getActionName() {
        return tr("Planstunden ändern");
    }
}
