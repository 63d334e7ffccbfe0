/*
 * Draws each cell of the yes/no table as a fresh JaNeinPanel showing the row element's active flag
 * in column 0 or its recursive flag in column 1. Column 0 is tinted by the active flag, darker
 * when selected, and column 1 is white or light grey. Both are disabled unless the module and
 * object settings both equal 2, column 1 also when the export type is the project type, and every
 * cell when the listener reports isNoSaWithSaExport.
 */
package de.belnevex.emps.epe.gui.komponenten.utils;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.epe.gui.komponenten.ZuweisungsObjektspezifischPanel;
import de.belnevex.emps.epe.gui.komponenten.listener.NoSaWithSaExportListener;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class JaNeinTableRender implements TableCellRenderer {
    private final NoSaWithSaExportListener listener;
    private final Translator translator;
    private final RRMHandler rrmHandler;

    public JaNeinTableRender(NoSaWithSaExportListener listener, Translator translator, RRMHandler rrmHandler) {
        super();
        this.listener = listener;
        this.translator = translator;
        this.rrmHandler = rrmHandler;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column) {

        // Values other than row elements get no component.
        if (!(obj instanceof JaNeinTableRowElement)) {
            return null;
        }

        JaNeinTableRowElement tableTreeRowDataElement = (JaNeinTableRowElement) obj;

        // A new panel per call, so no state carries over from one cell to the next.
        JaNeinPanel panel = new JaNeinPanel(translator, rrmHandler);
        panel.setEnabled(true);
        panel.setBackground(Color.WHITE);
        boolean isJa = (tableTreeRowDataElement.isAktiv());

        if (column == 0 && !isSelected) {
            if (isJa)
                panel.setBackground(ZuweisungsObjektspezifischPanel.OBJEKT_AKTIV_COLOR);
            else
                panel.setBackground(ZuweisungsObjektspezifischPanel.OBJEKT_INAKTIV_COLOR);
        } else if (column == 0) {
            if (isJa)
                panel.setBackground(ZuweisungsObjektspezifischPanel.OBJEKT_AKTIV_COLOR.darker());
            else
                panel.setBackground(ZuweisungsObjektspezifischPanel.OBJEKT_INAKTIV_COLOR.darker());
        }

        else if (column == 1) {
            if (!isSelected) {
                panel.setBackground(Color.WHITE);
            } else {
                panel.setBackground(Color.LIGHT_GRAY);
            }
        }

        // Settings are read from the row's module on every paint, so a change shows on the next
        // repaint without any model event.
        if (column == 0) {
            panel.setJa(isJa);
            if (tableTreeRowDataElement.getXmlExportmodul().getXmlExport().getModuleinstellung() != 2
                    || tableTreeRowDataElement.getXmlExportmodul().getObjekteinstellung() != 2) {
                panel.setEnabled(false);
            }

        } else if (column == 1) {
            panel.setJa(tableTreeRowDataElement.isRekursiv());

            // The project export type disables the recursive flag and greys its cell.
            if (tableTreeRowDataElement.getXmlExportmodul().getXmlExport().getXmlExporttyp().getJavaConstant() == XmlExporttyp.XML_EXPORTTYP_PROJEKT) {
                panel.setEnabled(false);

                if (!isSelected) {
                    // A plain JLabel's background gives the look-and-feel default, matching the
                    // disabled state instead of the white cell.
                    panel.setBackground(new JLabel().getBackground());
                } else {
                    panel.setBackground(new JLabel().getBackground().darker());
                }
            }

            // Same settings test as column 0, but here the cell also loses its white background.
            if (tableTreeRowDataElement.getXmlExportmodul().getXmlExport().getModuleinstellung() != 2
                    || tableTreeRowDataElement.getXmlExportmodul().getObjekteinstellung() != 2) {
                panel.setEnabled(false);

                if (!isSelected) {
                    panel.setBackground(new JLabel().getBackground());
                } else {
                    panel.setBackground(new JLabel().getBackground().darker());
                }
            }
        }

        // Checked last, so it disables the cell whatever the column checks above decided.
        if (listener.isNoSaWithSaExport()) {
            panel.setEnabled(false);
        }

        return panel;
    }

}
