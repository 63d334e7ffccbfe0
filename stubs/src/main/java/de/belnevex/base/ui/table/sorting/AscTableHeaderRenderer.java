// Replacement for the maker's Swing library class de.belnevex.base.ui.table.sorting.AscTableHeaderRenderer (not available): a column header renderer that shows the sort direction of the column.
package de.belnevex.base.ui.table.sorting;

import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import de.belnevex.base.ui.MeisGraphic;

public class AscTableHeaderRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final MeisGraphic graphic;

	public AscTableHeaderRenderer(de.belnevex.images.ui.MeisGraphic graphic) {
		this.graphic = (MeisGraphic) graphic;
		setHorizontalAlignment(SwingConstants.CENTER);
		setHorizontalTextPosition(SwingConstants.LEADING);
	}

	public MeisGraphic getGraphic() {
		return graphic;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, false, false, row, column);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		Icon icon = null;
		if (table != null) {
			if (table.getTableHeader() != null) {
				setFont(table.getTableHeader().getFont());
				setForeground(table.getTableHeader().getForeground());
				setBackground(table.getTableHeader().getBackground());
			}
			if (table.getRowSorter() != null && column >= 0) {
				List<? extends SortKey> keys = table.getRowSorter().getSortKeys();
				if (!keys.isEmpty() && keys.get(0).getColumn() == table.convertColumnIndexToModel(column)) {
					SortOrder order = keys.get(0).getSortOrder();
					icon = order == SortOrder.ASCENDING ? UIManager.getIcon("Table.ascendingSortIcon") : order == SortOrder.DESCENDING ? UIManager.getIcon("Table.descendingSortIcon") : null;
				}
			}
		}
		setIcon(icon);
		return this;
	}
}
