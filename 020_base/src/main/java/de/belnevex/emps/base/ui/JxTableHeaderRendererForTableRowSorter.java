/*
 * Renders table header cells with the header's own colours, font, border and enabled state,
 * centred with the text to the left of the icon. It adds a sort-state icon taken from the table's
 * RowSorter. The navigation icon set is fetched once in the constructor. On each call, the cell
 * gets the "unsorted" icon, which is replaced by an up or down arrow when a sort key refers to
 * this column. Tables without a RowSorter get no icon.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.IconsNavigation;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

public class JxTableHeaderRendererForTableRowSorter extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -8102865141863165975L;
	private final IconsNavigation iconsNavigation;

	/**
	 * Setzt die Icons für die Sortierung-Status
	 * 
	 * @param meisGraphic
	 *            MeisGraphic
	 */
	public JxTableHeaderRendererForTableRowSorter(MeisGraphic meisGraphic) {
		this.iconsNavigation = meisGraphic.getIconsForNavigation();
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// The same renderer instance paints every header cell, so the icon left by the previous
		// cell is cleared first.
		setIcon(null);

		JTableHeader th = table.getTableHeader();
		setForeground(th.getForeground());
		setBackground(th.getBackground());
		setFont(th.getFont());
		setText(value.toString());
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		setHorizontalAlignment(SwingConstants.CENTER);
		setHorizontalTextPosition(SwingConstants.LEFT);
		setText((String) value);
		setEnabled(table.isEnabled());

		RowSorter<? extends TableModel> rowSorter = table.getRowSorter();
		if (rowSorter != null) {
			// Sets the default for this column. A matching sort key below overrides it.
			setIcon(this.iconsNavigation.getSort_Unsorted());
			List<? extends SortKey> sortKeys = rowSorter.getSortKeys();
			if (sortKeys != null && !sortKeys.isEmpty()) {
				// Every sort key is checked, not only the primary one, so each column taking part
				// in the sort shows its own arrow.
				for (SortKey sortKey : sortKeys) {

					int sortColumn = sortKey.getColumn();
					SortOrder sortOrder = sortKey.getSortOrder();

					// The sort key column is a model index, so the view column index it is given
					// is converted to the model index before comparing.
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
				setIcon(this.iconsNavigation.getSort_Unsorted());
			}
		}
		return this;
	}

}
