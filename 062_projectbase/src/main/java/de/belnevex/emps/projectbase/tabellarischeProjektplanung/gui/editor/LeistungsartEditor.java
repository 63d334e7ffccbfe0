/*
 * Edits a Leistungsart cell through a combo box that lists the row's current Leistungsart first,
 * followed by the other ones its Entry allows. initComboBox fills the box and remembers the row's
 * Entry. The custom renderer then uses that Entry to label each item. getCellEditorValue wraps the
 * chosen item with the level of the value being edited.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.TabellarischeProjektplanungGui;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.Entry;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.Leistungsart;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.ProjektplanungTableModel;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.LeistungsartTyp;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;

public class LeistungsartEditor extends AbstractComboBoxEditor {

    /**
     * Cell value captured in initComboBox; its level is reused in the result, and while it is null
     * no value is returned.
     */
    private LeistungsartTyp value = null;
    /**
     * Entry of the row last set up in initComboBox, read by the renderer when it names items, so
     * the labels depend on initComboBox having run first.
     */
    private Entry entry = null;

    public LeistungsartEditor(final TabellarischeProjektplanungGui gui) {
        super(gui);

        getComboBox().setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                Component ret = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                if (value instanceof Leistungsart) {
                    Leistungsart la = (Leistungsart) value;
                    if (!isSelected) {
                        setBackground(list.getBackground());
                        setForeground(list.getForeground());
                    } else {
                        setBackground(list.getSelectionBackground());
                        setForeground(list.getSelectionForeground());
                    }

                    // The label comes from the Leistungsart, resolved for this entry and the GUI's
                    // translator, rather than from toString.
                    setText(la.getName(entry, gui.getTranslator()));
                }

                return ret;
            }
        });
    }

    @Override
    protected void initComboBox(JComboBox comboBox, JTable table, Object value, boolean isSelected, int row, int column, boolean invokedByMouse) {
        if (value instanceof LeistungsartTyp) {
            LeistungsartTyp la = (LeistungsartTyp) value;
            this.value = la;

            comboBox.removeAllItems();
            // Tracks what is already in the box so the current Leistungsart is not listed twice if
            // the entry's possible ones contain it too; contains compares with equals.
            List<Object> addedItems = new ArrayList<Object>();
            comboBox.addItem(la.getLeistungsart());
            addedItems.add(la.getLeistungsart());

            if (table.getModel() instanceof ProjektplanungTableModel) {
                ProjektplanungTableModel ptm = (ProjektplanungTableModel) table.getModel();
                entry = ptm.get(row);

                // A null list of possible Leistungsarten leaves only the current one to choose.
                if (entry.getPossibleLeistungsarten() != null) {
                    for (Leistungsart possibleLA : entry.getPossibleLeistungsarten()) {
                        if (!addedItems.contains(possibleLA)) {
                            comboBox.addItem(possibleLA);
                            addedItems.add(possibleLA);
                        }
                    }
                }
            }

            comboBox.setSelectedItem(la.getLeistungsart());
        }
    }

    @Override
    public Object getCellEditorValue() {
        if (value != null) {
            return new LeistungsartTyp((Leistungsart) getComboBox().getSelectedItem(), value.getLevel());
        }

        return null;
    }

    @Override
    protected String getActionName() {
        return tr("Leistungsart ändern");
    }
}
