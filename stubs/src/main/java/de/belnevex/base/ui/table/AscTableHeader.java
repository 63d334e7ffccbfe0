// Replacement for the maker's Swing library class de.belnevex.base.ui.table.AscTableHeader (not available): the header of an AscTable, with column groups and the column tooltips of the model.
package de.belnevex.base.ui.table;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import de.belnevex.base.ui.table.groupableHeader.GroupableTableHeader;
import de.belnevex.base.ui.table.model.ListTableModel;

public class AscTableHeader extends GroupableTableHeader {

	private static final long serialVersionUID = 1L;

	public AscTableHeader(TableColumnModel model) {
		super(model);
		setToolTipText("");
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		JTable table = getTable();
		int viewColumn = columnAtPoint(event.getPoint());
		if (table == null || viewColumn < 0) {
			return null;
		}
		int modelColumn = table.convertColumnIndexToModel(viewColumn);
		TableModel model = table.getModel();
		if (model instanceof ListTableModel && modelColumn < model.getColumnCount()) {
			String tooltip = ((ListTableModel<?>) model).getColumn(modelColumn).getHeaderTooltip();
			if (tooltip != null && !tooltip.isEmpty()) {
				return tooltip;
			}
		}
		Object headerValue = getColumnModel().getColumn(viewColumn).getHeaderValue();
		return headerValue == null || headerValue.toString().isEmpty() ? null : headerValue.toString();
	}
}
