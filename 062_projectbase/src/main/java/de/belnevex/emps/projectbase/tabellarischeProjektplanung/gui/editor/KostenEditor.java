/*
 * Edits a Kosten cell as a text field. The stored amount is shown with exactly two fraction digits
 * in the default locale. When editing stops, the text is parsed back with that locale's number
 * format. The new Kosten keeps the level and editable flag of the value captured when editing
 * began, and text that cannot be parsed yields null.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.TabellarischeProjektplanungGui;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Kosten;

import java.awt.Component;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class KostenEditor extends AbstractProjektplanungTableCellEditor {

    private final JTextField jTextField;
    private Kosten value;

    public KostenEditor(TabellarischeProjektplanungGui gui) {
        super(gui);
        jTextField = new JTextField();
    }

    @Override
    protected Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column, boolean invokedByMouse) {
        if (value instanceof Kosten) {
            this.value = (Kosten) value;
            // Two fixed fraction digits, so 1234.5 shows as 1.234,50 under a German locale or
            // 1,234.50 under a US one.
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMinimumFractionDigits(2);
            nf.setMaximumFractionDigits(2);
            jTextField.setText(nf.format(this.value.getKosten()));
            if (invokedByMouse) {
                SwingUtilities.invokeLater(() -> jTextField.selectAll());
            } else {
                // When editing is started other than by the mouse, the field begins empty and the
                // formatted amount is discarded.
                jTextField.setText("");
            }
            SwingUtilities.invokeLater(() -> jTextField.requestFocusInWindow());
        }

        return jTextField;
    }

    @Override
    public Object getCellEditorValue() {
        Double dbl = null;
        try {
            NumberFormat nf = NumberFormat.getNumberInstance();
            // parseObject reads a number from the start of the text and ignores trailing
            // characters, so "12abc" gives 12, while empty text throws and leads to null.
            dbl = ((Number) nf.parseObject(jTextField.getText())).doubleValue();
        } catch (ParseException e) {
            //Ignored
        }
        if (dbl != null) {
            return new Kosten(dbl, value.getLevel(), value.isEditable());
        }
        return null;
    }

    @Override
    protected String getActionName() {
        return tr("Plankosten ändern");
    }
}
