/*
 * Edits both Name cells and placeholder NewElement cells in one text field.
 * getTableCellEditorComponent records which kind is being edited, then styles and fills the field.
 * getCellEditorValue and getActionName branch on that recorded kind, so they reflect the most
 * recent editing start. Pressing Delete does not start editing here.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.TabellarischeProjektplanungGui;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Name;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.NewElement;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class NameEditor extends AbstractProjektplanungTableCellEditor {

    public NameEditor(TabellarischeProjektplanungGui gui) {
        super(gui);
    }

    private final JTextField jTextField = new JTextField();
    private Name name;
    private NewElement newElement;
    /**
     * Captured from the fresh field before any bold font is applied, so switching levels always
     * derives from the plain font instead of compounding styles.
     */
    private final Font defaultFont = jTextField.getFont();

    @Override
    protected Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column,
            boolean invokedByMouse) {
        // Both are reset so that a value of neither type leaves getCellEditorValue returning null.
        name = null;
        newElement = null;

        if (value instanceof Name) {
            name = (Name) value;
            switch (name.getLevel()) {
            // Level 1 rows are shown in bold; every other level uses the plain font.
            case 1:
                jTextField.setFont(defaultFont.deriveFont(Font.BOLD));
                break;
            default:
                jTextField.setFont(defaultFont);
                break;
            }
            jTextField.setEditable(name.isEditable());

            jTextField.setText(name.getName());
        } else if (value instanceof NewElement) {
            newElement = (NewElement) value;
            jTextField.setText("");
            jTextField.setEditable(newElement.isEditable());
        } else {
            jTextField.setText("");
        }

        // Started without the mouse, the field is cleared whatever the value type; a mouse start
        // instead selects the whole text once the event queue reaches it.
        if (!invokedByMouse) {
            jTextField.setText("");
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    jTextField.selectAll();
                }
            });
        }

        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                jTextField.requestFocusInWindow();
            }
        });

        return jTextField;
    }

    @Override
    public boolean isCellEditable(EventObject anEvent) {
        if (anEvent instanceof KeyEvent) {
            KeyEvent keyEvent = (KeyEvent) anEvent;

            // Delete pressed on the cell does not open the editor; other events are decided by the
            // base class.
            if (keyEvent.getKeyCode() == KeyEvent.VK_DELETE) {
                return false;
            }
        }
        return super.isCellEditable(anEvent);
    }

    @Override
    public Object getCellEditorValue() {
        if (name != null) {
            // Rebuilds the Name from the typed text, carrying over the level, extern and editable
            // flags of the value being edited.
            return new Name(jTextField.getText(), name.getLevel(), name.isExtern(), name.isEditable());
        } else if (newElement != null) {
            return new NewElement(jTextField.getText());
        } else {
            return null;
        }
    }

    @Override
    protected String getActionName() {
        if (newElement != null) {
            return tr("Element einfügen");
        } else {
            return tr("Umbenennen");
        }
    }

}
