/*
 * Renders tree nodes like the superclass, then tints each label by the active flag of the table
 * row at the same row index, darker when selected, so tree and table must stay row-aligned. Rows
 * without a table element keep the superclass look.
 */
package de.belnevex.emps.epe.gui.komponenten.utils;

import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.epe.gui.komponenten.ZuweisungsObjektspezifischPanel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;

public class JaNeinTreeRenderer extends SimpleTreeCellRenderer {
    private static final long serialVersionUID = 1L;
    private final JaNeinTable table;

    public JaNeinTreeRenderer(DataServer dataServer, MeisGraphic meisGraphic, JaNeinTable table) {
        super(dataServer, meisGraphic, null);
        this.table = table;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
            int row, boolean hasFocus) {
        Component comp = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        JLabel treeLabel = null;
        if (comp instanceof JLabel) {
            treeLabel = (JLabel) comp;
        }

        // Column 0 is arbitrary: getValueAt returns the same row element for both columns, or null
        // when the table has fewer rows than the tree.
        JaNeinTableRowElement tableTreeRowDataElement = (JaNeinTableRowElement) ((JaNeinTableModel) table.getModel()).getValueAt(row, 0);

        // Opaque is needed for the label's background colour to be painted at all.
        treeLabel.setOpaque(true);
        if (tableTreeRowDataElement != null && treeLabel != null) {
            boolean isJa = tableTreeRowDataElement.isAktiv();

            if (!selected) {
                if (isJa)
                    treeLabel.setBackground(ZuweisungsObjektspezifischPanel.OBJEKT_AKTIV_COLOR);
                else
                    treeLabel.setBackground(ZuweisungsObjektspezifischPanel.OBJEKT_INAKTIV_COLOR);
            } else {
                if (isJa)
                    treeLabel.setBackground(ZuweisungsObjektspezifischPanel.OBJEKT_AKTIV_COLOR.darker());
                else
                    treeLabel.setBackground(ZuweisungsObjektspezifischPanel.OBJEKT_INAKTIV_COLOR.darker());
            }

            return treeLabel;
        }

        return comp;
    }
}
