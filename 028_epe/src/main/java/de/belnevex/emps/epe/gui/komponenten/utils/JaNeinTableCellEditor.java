/*
 * Cell editor that shows one JaNeinPanel for either column of a JaNeinTableRowElement. Column 0
 * shows isAktiv and column 1 shows isRekursiv, with background and enabled state set from the row
 * and its export settings. The editor listens to its own panel, so choosing a radio button stops
 * editing at once, and getCellEditorValue hands the table a Boolean.
 */
package de.belnevex.emps.epe.gui.komponenten.utils;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.epe.gui.komponenten.ZuweisungsObjektspezifischPanel;
import de.belnevex.emps.epe.gui.komponenten.listener.NoSaWithSaExportListener;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public class JaNeinTableCellEditor extends AbstractCellEditor implements TableCellEditor, ItemListener {
    private static final long serialVersionUID = 1L;

    private final NoSaWithSaExportListener listener;
    private final Translator translator;

    private final JaNeinPanel editorComponent;

    public JaNeinTableCellEditor(NoSaWithSaExportListener listener, Translator translator, RRMHandler rrmHandler) {
        this.listener = listener;
        this.translator = translator;

        editorComponent = new JaNeinPanel(this.translator, rrmHandler);
        editorComponent.addItemListener(this);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, final int row, final int column) {
        // Any other value type gets no editor component.
        if (!(value instanceof JaNeinTableRowElement)) {
            return null;
        }

        final JaNeinTableRowElement tableTreeRowDataElement = (JaNeinTableRowElement) value;

        // The single panel is shared by all cells, so every call first resets it to enabled and
        // white before applying this row's rules.
        editorComponent.setEnabled(true);
        editorComponent.setBackground(Color.WHITE);

        final boolean ja = tableTreeRowDataElement.isAktiv();

        // Column 0 shows active or inactive color, darker when selected; column 1 shows white or
        // light gray.
        if (column == 0) {
            if (!isSelected) {
                if (ja) {
                    editorComponent.setBackground(ZuweisungsObjektspezifischPanel.OBJEKT_AKTIV_COLOR);
                } else {
                    editorComponent.setBackground(ZuweisungsObjektspezifischPanel.OBJEKT_INAKTIV_COLOR);
                }
            } else if (ja) {
                editorComponent.setBackground(ZuweisungsObjektspezifischPanel.OBJEKT_AKTIV_COLOR.darker());
            } else {
                editorComponent.setBackground(ZuweisungsObjektspezifischPanel.OBJEKT_INAKTIV_COLOR.darker());
            }

        } else if (column == 1) {
            if (!isSelected) {
                editorComponent.setBackground(Color.WHITE);
            } else {
                editorComponent.setBackground(Color.LIGHT_GRAY);
            }
        }

        if (column == 0) {
            editorComponent.setJa(ja);

            // Both the module setting and the object setting must equal 2 for the Ja/Nein choice
            // in column 0 to be editable.
            if (tableTreeRowDataElement.getXmlExportmodul().getXmlExport().getModuleinstellung().intValue() != 2
                    || tableTreeRowDataElement.getXmlExportmodul().getObjekteinstellung().intValue() != 2) {
                editorComponent.setEnabled(false);
            }
        } else if (column == 1) {
            editorComponent.setJa(tableTreeRowDataElement.isRekursiv());

            // The project export type greys out the recursion column and uses the default label
            // background.
            if (tableTreeRowDataElement.getXmlExportmodul().getXmlExport().getXmlExporttyp().getJavaConstant() == XmlExporttyp.XML_EXPORTTYP_PROJEKT) {
                editorComponent.setEnabled(false);

                if (!isSelected) {
                    editorComponent.setBackground(new JLabel().getBackground());
                } else {
                    editorComponent.setBackground(new JLabel().getBackground().darker());
                }
            }

            // Same settings rule as column 0, but a disabled recursion cell also takes the default
            // label background, darker when selected.
            if (tableTreeRowDataElement.getXmlExportmodul().getXmlExport().getModuleinstellung().intValue() != 2
                    || tableTreeRowDataElement.getXmlExportmodul().getObjekteinstellung().intValue() != 2) {
                editorComponent.setEnabled(false);

                if (!isSelected) {
                    editorComponent.setBackground(new JLabel().getBackground());
                } else {
                    editorComponent.setBackground(new JLabel().getBackground().darker());
                }
            }
        }

        // Applied last, so it disables the panel whatever the column rules decided.
        if (listener.isNoSaWithSaExport()) {
			editorComponent.setEnabled(false);
		}
        
        return editorComponent;
    }

    @Override
    public Object getCellEditorValue() {
        // Boolean.TRUE when Ja is selected, otherwise FALSE.
        return editorComponent.isJa();
    }

    @Override
    public boolean isCellEditable(EventObject eventObject) {
        // Every event may start editing; disabled panels are what block changes.
        return true;
    }

    @Override
    public boolean shouldSelectCell(EventObject eventObject) {
        return true;
    }

    @Override
    public void cancelCellEditing() {
        super.cancelCellEditing();
    }

    @Override
    public boolean stopCellEditing() {
        return super.stopCellEditing();
    }

    @Override
    public void addCellEditorListener(CellEditorListener cellEditorListener) {
        super.addCellEditorListener(cellEditorListener);
    }

    @Override
    public void removeCellEditorListener(CellEditorListener cellEditorListener) {
        super.removeCellEditorListener(cellEditorListener);
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // A radio click commits immediately, so a single click both changes and saves the value.
        stopCellEditing();
    }
}
