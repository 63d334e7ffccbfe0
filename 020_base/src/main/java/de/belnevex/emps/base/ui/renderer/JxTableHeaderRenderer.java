/*
 * Renders table header cells as centered labels that take the header's colors and font. Each cell
 * gets a column tooltip from a JxTableModel, whether the table holds that model directly or
 * wrapped in a TableSorter. The sort icon is set in two stages: first from the TableSorter given
 * to the constructor, then from the table's own RowSorter, whose keys override it. The single
 * component is reused for every header cell, so each call starts by clearing the icon.
 */
package de.belnevex.emps.base.ui.renderer;

import de.belnevex.base.ui.IconsNavigation;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.TableSorter;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

public class JxTableHeaderRenderer extends DefaultTableCellRenderer {
    private final IconsNavigation iconsNavigation;
    /**
     * Set only by the two-argument constructor; with the other constructor it stays null and
     * contributes no icon.
     */
    private TableSorter tablesorter;

    public JxTableHeaderRenderer(TableSorter ts, MeisGraphic graphic) {
        super();
        tablesorter = ts;
        this.iconsNavigation = graphic.getIconsForNavigation();
    }

    public JxTableHeaderRenderer(MeisGraphic graphic) {
        super();
        this.iconsNavigation = graphic.getIconsForNavigation();
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {
        // The same component paints every column, so without this reset one column's sort arrow
        // would stay on the next column when neither sorter sets an icon.
        setIcon(null);
        final JTableHeader header = table.getTableHeader();
        final TableModel tableModel = table.getModel();
        // For a TableSorter model the tooltip comes from the model it wraps, and only when that
        // wrapped model is a JxTableModel.
        if (tableModel instanceof TableSorter) {
            TableSorter sorter = ((TableSorter) tableModel);
            if (sorter.getTableModel() instanceof JxTableModel) {
                JxTableModel jxTableModel = (JxTableModel) sorter.getTableModel();
                jxTableModel.getColumnHeaderTooltip(column);
                setToolTipText(jxTableModel.getColumnHeaderTooltip(column));
            }
        } else if (tableModel instanceof JxTableModel) {
            JxTableModel jxTableModel = (JxTableModel) tableModel;
            jxTableModel.getColumnHeaderTooltip(column);
            setToolTipText(jxTableModel.getColumnHeaderTooltip(column));
        }
        setForeground(header.getForeground());
        setBackground(header.getBackground());
        setFont(header.getFont());
        // The header value must be non-null, since toString is called on it directly.
        setText(value.toString());
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setHorizontalAlignment(SwingConstants.CENTER);
        setHorizontalTextPosition(SwingConstants.LEFT);
        // Resolves the same JxTableModel by the same two routes and sets the same tooltip as
        // above.
        JxTableModel tm = null;
        if (table.getModel() instanceof JxTableModel) {
            tm = (JxTableModel) table.getModel();
        } else if (table.getModel() instanceof TableSorter) {
            TableSorter ts = (TableSorter) table.getModel();
            if (ts.getTableModel() instanceof JxTableModel) {
                tm = (JxTableModel) ts.getTableModel();
            }
        }
        if (tm != null) {
            setToolTipText(tm.getColumnHeaderTooltip(column));
        }

        if (tablesorter != null) {
            // 1 = ascending, -1 = descending
            if (tablesorter.getSortingStatus(column) == 1) {
                setIcon(this.iconsNavigation.getSort_Up());
            } else if (tablesorter.getSortingStatus(column) == -1) {
                setIcon(this.iconsNavigation.getSort_Down());
            } else {
                setIcon(this.iconsNavigation.getSort_Unsorted());
            }
        }

        // Runs after the TableSorter block, so a RowSorter key for this column replaces the icon
        // chosen there.
        RowSorter<? extends TableModel> rowSorter = table.getRowSorter();
        if (rowSorter != null) {
            List<? extends RowSorter.SortKey> sortKeys = rowSorter.getSortKeys();
            if (sortKeys != null && !sortKeys.isEmpty()) {
                // Only the key whose column equals this cell's model column changes the icon; other
                // columns keep what the TableSorter set, or no icon.
                for (RowSorter.SortKey sortKey : sortKeys) {
                    int sortColumn = sortKey.getColumn();
                    SortOrder sortOrder = sortKey.getSortOrder();
                    // Sort keys hold model indices, while column is a view index. If the user
                    // drags model column 2 to the first position, view column 0 converts to 2 and
                    // matches a key for column 2.
                    if (table.convertColumnIndexToModel(column) == sortColumn) {
                        switch (sortOrder) {
                        case ASCENDING:
                            setIcon(this.iconsNavigation.getSort_Up());
                            break;
                        case DESCENDING:
                            setIcon(this.iconsNavigation.getSort_Down());
                            break;
                        case UNSORTED:
                            setIcon(this.iconsNavigation.getSort_Unsorted());
                            break;
                        default:
                            break;
                        }
                    }
                }
            } else {
                // A RowSorter with no sort keys marks every column unsorted, replacing any icon
                // from the TableSorter.
                setIcon(this.iconsNavigation.getSort_Unsorted());
            }
        }

        return this;
    }
}
