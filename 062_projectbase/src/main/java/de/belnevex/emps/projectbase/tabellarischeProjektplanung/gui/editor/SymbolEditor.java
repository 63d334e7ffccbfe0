/*
 * Edits a Symbol cell as a combo box of two booleans meaning bookable or not bookable.
 * initComboBox refills the box with true and false and preselects true unless the symbol's type is
 * TEAMZUORDNUNG_NICHT_BUCHBAR. It also installs a renderer that shows an icon and tooltip instead
 * of text. getCellEditorValue returns the selected Boolean itself rather than a Symbol.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor;

import de.belnevex.base.ui.ApZuordnungIcon;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.TabellarischeProjektplanungGui;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Status;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Symbol;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;

public class SymbolEditor extends AbstractComboBoxEditor {

    private final Status value = null;

    public SymbolEditor(TabellarischeProjektplanungGui gui) {
        super(gui);
    }

    @Override
    protected void initComboBox(JComboBox comboBox, JTable table, Object value, boolean isSelected, int row, int column, boolean invokedByMouse) {
        comboBox.removeAllItems();

        comboBox.addItem(true);
        comboBox.addItem(false);
        if (value instanceof Symbol) {
            Symbol symbol = (Symbol) value;
            // For example, a TEAMZUORDNUNG_NICHT_BUCHBAR symbol selects false, and any other type
            // selects true.
            comboBox.setSelectedItem(symbol.getTyp() != Symbol.TYP.TEAMZUORDNUNG_NICHT_BUCHBAR);
        }

        // A new renderer is installed on every call, replacing the previous one.
        comboBox.setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                if (value instanceof Boolean) {
                    setText("");
                    Boolean b = (Boolean) value;
                    if (b) {
                        // true is shown with a TAP assignment icon and the tooltip Buchbar, false
                        // with the team delete icon and the tooltip Nicht Buchbar.
                        setIcon(new ApZuordnungIcon(getGraphic(), null, ApZuordnungIcon.ApArt.TAP, true, false, true, false));
                        setToolTipText(tr("Buchbar"));
                    } else {
                        setIcon(getGraphic().getIconsForPerson().getTeam().getIconDelete());
                        setToolTipText(tr("Nicht Buchbar"));
                    }
                }

                return this;
            }
        });

    }

    @Override
    protected String getActionName() {
        return tr("Buchbar-Status ändern");
    }

    @Override
    public Object getCellEditorValue() {
        return getComboBox().getSelectedItem();
    }
}
