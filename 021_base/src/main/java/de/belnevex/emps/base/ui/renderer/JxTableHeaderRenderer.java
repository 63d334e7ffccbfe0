/*
 * Renders JTable header cells. The tooltip comes from a JxTableModel, used either directly or
 * wrapped inside a TableSorter. Colours and font are copied from the table header. The sort icon
 * is first chosen from the TableSorter passed to the constructor and is then overridden by the
 * sort keys of the table's RowSorter, if one exists.
 */
package de.belnevex.emps.base.ui.renderer;

import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.ui.TableSorter;
import de.belnevex.images.ui.IconsNavigation;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Renderer für die JxTable. Setzt den Tooltip Text und abhängig vom Sortierstatus Icons.
 *
 */
public class JxTableHeaderRenderer extends DefaultTableCellRenderer {

	private final IconsNavigation iconsNavigation;
	/**
	 * Stays null with the graphic-only constructor; then only the RowSorter decides the icon.
	 */
	private TableSorter tablesorter;

	public JxTableHeaderRenderer(TableSorter ts, MeisGraphic graphic) {
		this.tablesorter = ts;
		this.iconsNavigation = graphic.getIconsForNavigation();

	}

	public JxTableHeaderRenderer(MeisGraphic graphic) {
		this.iconsNavigation = graphic.getIconsForNavigation();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The renderer is shared by all header cells, so the previous column's icon is cleared
		// first.
		setIcon(null);
		JTableHeader header = table.getTableHeader();
		TableModel tableModel = table.getModel();

		if (tableModel instanceof TableSorter) {
			TableSorter sorter = (TableSorter) tableModel;

			if (sorter.getTableModel() instanceof JxTableModel) {
				JxTableModel jxTableModel = (JxTableModel) sorter.getTableModel();
				@SuppressWarnings("unused")
				String s = jxTableModel.getColumnHeaderTooltip(column);
				setToolTipText(jxTableModel.getColumnHeaderTooltip(column));
			}
		} else if (tableModel instanceof JxTableModel) {
			JxTableModel jxTableModel = (JxTableModel) tableModel;
			@SuppressWarnings("unused")
			String s = jxTableModel.getColumnHeaderTooltip(column);
			setToolTipText(jxTableModel.getColumnHeaderTooltip(column));
		}

		setForeground(header.getForeground());
		setBackground(header.getBackground());
		setFont(header.getFont());
		// Header values must be non-null, since toString is called without a check.
		setText(value.toString());
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		setHorizontalAlignment(CENTER);
		// Places the text to the left of the sort icon.
		setHorizontalTextPosition(LEFT);

		JxTableModel tm = null;
		if (table.getModel() instanceof JxTableModel) {
			tm = (JxTableModel) table.getModel();
		} else if (table.getModel() instanceof TableSorter) {
			TableSorter ts = ((TableSorter) table.getModel());
			if (ts.getTableModel() instanceof JxTableModel) {
				tm = (JxTableModel) ts.getTableModel();
			}
		}

		if (tm != null)
			setToolTipText(tm.getColumnHeaderTooltip(column));

		if (tablesorter != null) {
			// The TableSorter is asked with the view column index as given.
			if (tablesorter.getSortingStatus(column) == TableSorter.ASCENDING) {
				setIcon(iconsNavigation.getSort_Up());
			} else if (tablesorter.getSortingStatus(column) == TableSorter.DESCENDING) {
				setIcon(iconsNavigation.getSort_Down());
			} else {
				setIcon(iconsNavigation.getSort_Unsorted());
			}
		}

		RowSorter<? extends TableModel> rowSorter = table.getRowSorter();

		// Sort keys refer to model columns, so the view column is converted before comparing. A
		// column not among the keys keeps the icon chosen above.
		if(rowSorter != null){
			List<? extends RowSorter.SortKey> sortKeys = rowSorter.getSortKeys();

			if (sortKeys != null && !sortKeys.isEmpty()) {

				for (RowSorter.SortKey sortKey : sortKeys) {
					int sortColumn = sortKey.getColumn();
					SortOrder sortOrder = sortKey.getSortOrder();

					if (table.convertColumnIndexToModel(column) == sortColumn) {

						switch (sortOrder) {
						case ASCENDING:
							setIcon(iconsNavigation.getSort_Up());
							break;
						case DESCENDING:
							setIcon(iconsNavigation.getSort_Down());
							break;
						case UNSORTED:
							setIcon(iconsNavigation.getSort_Unsorted());
							break;

						default:
							break;
						}
					}

				}
			} else {
				// With a RowSorter but no sort keys, every column shows the unsorted icon,
				// overriding the TableSorter status.
				setIcon(iconsNavigation.getSort_Unsorted());
			}
		}

		return this;
	}

}
