/*
 * Edits a Status cell through a combo box offering the current status plus the statuses it may
 * move to. getNachfolgeStatus holds the transition rules, and initComboBox lists the current
 * status first, then its successors. The renderer gives each STATUS a translated label and a
 * background colour. getCellEditorValue turns the selected item back into a Status with the
 * original level and Zuordnung flag.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.TabellarischeProjektplanungGui;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Status;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Status.STATUS;

import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;

public class StatusEditor extends AbstractComboBoxEditor {

    private Status value = null;

    public StatusEditor(TabellarischeProjektplanungGui gui) {
        super(gui);
        getComboBox().setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                Component ret = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value instanceof STATUS) {
                    STATUS status = (STATUS) value;
                    // Starts from the list background, so the default case keeps it and shows
                    // empty text.
                    Color background = list.getBackground();
                    switch (status) {
                    case ERLEDIGT:
                        setText(tr("erledigt"));
                        background = Color.green;
                        break;

                    case AKTIV:
                        setText(tr("aktiv"));
                        background = Color.yellow;
                        break;

                    case IN_PLANUNG:
                        setText(tr("in Planung"));
                        background = Color.gray;
                        break;

                    case NACHARBEIT:
                        setText(tr("in Nacharbeit"));
                        background = Color.orange;
                        break;

                    case RUHT:
                        setText(tr("ruht"));
                        background = Color.blue;
                        break;
                    default:
                        setText("");
                        break;
                    }

                    // The status colour is shown only for unselected items; a selected one takes
                    // the list's selection background.
                    if (!isSelected) {
                        setBackground(background);
                    } else {
                        setBackground(list.getSelectionBackground());
                    }
                }
                return ret;
            }
        });
    }

    /**
     * Returns the statuses reachable from the given one, excluding itself. For example, AKTIV may
     * go to RUHT, ERLEDIGT or IN_PLANUNG, and RUHT may go to each of the other four.
     */
    private List<STATUS> getNachfolgeStatus(Status status) {
        if (!status.isForZuordnung()) {
            switch (status.getStatus()) {
            case ERLEDIGT:
                return Arrays.asList(new STATUS[] { Status.STATUS.AKTIV, Status.STATUS.NACHARBEIT });
            case AKTIV:
                return Arrays.asList(new STATUS[] { Status.STATUS.RUHT, Status.STATUS.ERLEDIGT, Status.STATUS.IN_PLANUNG });
            case IN_PLANUNG:
                return Arrays.asList(new STATUS[] { Status.STATUS.AKTIV, Status.STATUS.RUHT });
            case NACHARBEIT:
                return Arrays.asList(new STATUS[] { Status.STATUS.ERLEDIGT, Status.STATUS.RUHT });
            case RUHT:
                return Arrays.asList(new STATUS[] { Status.STATUS.AKTIV, Status.STATUS.ERLEDIGT, Status.STATUS.IN_PLANUNG, Status.STATUS.NACHARBEIT });
            default:
                return Collections.emptyList();
            }
        } else {
            // For a Zuordnung status only AKTIV and ERLEDIGT switch to each other; every other
            // status there has no successor.
            if (status.getStatus() == Status.STATUS.AKTIV) {
                return Collections.singletonList(Status.STATUS.ERLEDIGT);
            } else if (status.getStatus() == Status.STATUS.ERLEDIGT) {
                return Collections.singletonList(Status.STATUS.AKTIV);
            }
        }

        return Collections.emptyList();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initComboBox(JComboBox comboBox, JTable table, Object value, boolean isSelected, int row, int column, boolean invokedByMouse) {
        if (value instanceof Status) {
            Status status = (Status) value;
            this.value = status;
            comboBox.removeAllItems();
            // The current status is added first so it stays selectable and can be preselected
            // below; for example, AKTIV outside a Zuordnung gives the list AKTIV, RUHT, ERLEDIGT,
            // IN_PLANUNG.
            comboBox.addItem(status.getStatus());
            for (STATUS nachfolgeStatus : getNachfolgeStatus(status)) {
                comboBox.addItem(nachfolgeStatus);
            }
            comboBox.setSelectedItem(status.getStatus());
        }
    }

    @Override
    public Object getCellEditorValue() {
        if (value != null) {
            // The selected STATUS is turned into its string form and mapped back to the constant
            // with STATUS.valueOf; level and Zuordnung flag come from the value captured in
            // initComboBox.
            return new Status(STATUS.valueOf(String.valueOf(getComboBox().getSelectedItem())), value.getLevel(), value.isForZuordnung());
        }

        return null;
    }

    @Override
    protected String getActionName() {
        return tr("Status ändern");
    }
}
