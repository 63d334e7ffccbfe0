/*
 * Edits an AP number cell in a text field whose document admits only digits. Each editing start
 * installs that document, styles the field by level and fills or clears it. getCellEditorValue
 * returns a new Nummer with the old level and editable flag. It returns null when the field is
 * empty or the value was not a Nummer.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.TabellarischeProjektplanungGui;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Nummer;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class NummerEditor extends AbstractProjektplanungTableCellEditor {

    private final JTextField jTextField;
    private Nummer nummer;
    /**
     * Plain font of the fresh field, kept so the bold font for level 1 is derived from it each
     * time rather than from a font already made bold.
     */
    private final Font defaultFont;

    public NummerEditor(TabellarischeProjektplanungGui gui) {
        super(gui);
        jTextField = new JTextField();
        defaultFont = jTextField.getFont();
    }

    @Override
    protected Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column, boolean invokedByMouse) {
        nummer = null;
        // The filtered document is reinstalled on every start; since setText goes through the
        // document's replace, text put into the field passes the digit filter too.
        jTextField.setDocument(theDocument);

        if (value instanceof Nummer) {
            nummer = (Nummer) value;
            switch (nummer.getLevel()) {
            case 1:
                jTextField.setFont(defaultFont.deriveFont(Font.BOLD));
                break;
            default:
                jTextField.setFont(defaultFont);
                break;
            }
            jTextField.setEditable(nummer.isEditable());

            jTextField.setText(nummer.getNummer());
            // Keyboard-started editing empties the field; mouse-started editing selects all of it
            // once the event queue reaches it.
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

        } else {
            jTextField.setText("");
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
    public Object getCellEditorValue() {
        if (nummer != null) {
            // An empty field gives null instead of a Nummer with empty text.
            if (jTextField.getText().isEmpty()) {
                return null;
            }

            Nummer ret = new Nummer(jTextField.getText(), nummer.getLevel());
            ret.setEditable(nummer.isEditable());
            return ret;
        }

        return null;
    }

    // accepts digits only
    private final Document theDocument = new PlainDocument() {
        @Override
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            // matches tests the whole inserted string, so "12a" is dropped entirely rather than
            // keeping "12", while the empty string passes.
            if (str.matches("[0-9]*")) {
                super.insertString(offs, str, a);
            }
        }

        @Override
        public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            if (text.matches("[0-9]*")) {
                super.replace(offset, length, text, attrs);
            }
        }
    };

    @Override
    protected String getActionName() {
        return tr("AP-Nummer ändern");
    }
}
