/*
 * Renders a JTable header cell with the header's colours, font and cell border and centred text,
 * plus an icon for that column's sort state read from the table's RowSorter. Without a sorter no
 * icon is shown. With a sorter but no sort keys, every column shows the unsorted icon. Otherwise
 * any sort key whose model column matches this cell's column sets the up, down or unsorted icon.
 */
package de.belnevex.emps.base.ui;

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

public class JxTableHeaderRendererForTableRowSorter extends DefaultTableCellRenderer {
	private static final long serialVersionUID = -8102865141863165975L;
	private final IconsNavigation iconsNavigation;
	
	public JxTableHeaderRendererForTableRowSorter(MeisGraphic graphic) {
		this.iconsNavigation = graphic.getIconsForNavigation();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setIcon(null);
		JTableHeader header = table.getTableHeader();
		setForeground(header.getForeground());
		setBackground(header.getBackground());
		setFont(header.getFont());
		// value must be a non-null String: toString here and the cast below both depend on it.
		setText(value.toString());
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));

		setHorizontalAlignment(CENTER);
		setHorizontalTextPosition(LEFT);
		setText((String) value);
		setEnabled(table.isEnabled());

		RowSorter<? extends TableModel> sorter = table.getRowSorter();
		if (sorter == null) {
			return this;
		}
		// Columns that match no key below keep this unsorted icon.
		setIcon(iconsNavigation.getSort_Unsorted());
		List<? extends RowSorter.SortKey> keys = sorter.getSortKeys();
		if (keys == null || keys.isEmpty()) {
			setIcon(iconsNavigation.getSort_Unsorted());
			return this;
		}

		for (RowSorter.SortKey key : keys) {
			// The key holds a model index, so the view column is converted to the model index
			// before comparing.
			int modelColum = key.getColumn();
			SortOrder order = key.getSortOrder();

			// If a column appears in more than one key, the last matching key decides the icon.
			if (table.convertColumnIndexToModel(column) == modelColum) {
				switch (order) {
				case ASCENDING:
					setIcon(iconsNavigation.getSort_Up());
					break;

				case DESCENDING:
					setIcon(iconsNavigation.getSort_Down());
					break;
				case UNSORTED:
					setIcon(iconsNavigation.getSort_Unsorted());
				}
			}
		}

		return this;
	}
}
