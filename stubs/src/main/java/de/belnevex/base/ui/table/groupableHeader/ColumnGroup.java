// Replacement for the maker's Swing library class de.belnevex.base.ui.table.groupableHeader.ColumnGroup (not available): a header cell spanning several table columns (or nested groups).
package de.belnevex.base.ui.table.groupableHeader;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ColumnGroup {

	private final List<Object> children = new ArrayList<Object>();
	private final String text;
	private TableCellRenderer headerRenderer;

	public ColumnGroup(String text) {
		this.text = text;
	}

	/** Adds a TableColumn or a nested ColumnGroup. */
	public void add(Object columnOrGroup) {
		if (columnOrGroup instanceof TableColumn || columnOrGroup instanceof ColumnGroup) {
			children.add(columnOrGroup);
		}
	}

	public String getHeaderValue() {
		return text;
	}

	public void setHeaderRenderer(TableCellRenderer headerRenderer) {
		this.headerRenderer = headerRenderer;
	}

	public TableCellRenderer getHeaderRenderer() {
		return headerRenderer;
	}

	/** The groups from this one down to the given column, or null when the column is not in it. */
	public List<ColumnGroup> getColumnGroups(TableColumn column) {
		if (children.contains(column)) {
			List<ColumnGroup> path = new ArrayList<ColumnGroup>();
			path.add(this);
			return path;
		}
		for (Object child : children) {
			if (child instanceof ColumnGroup) {
				List<ColumnGroup> path = ((ColumnGroup) child).getColumnGroups(column);
				if (path != null) {
					path.add(0, this);
					return path;
				}
			}
		}
		return null;
	}

	public boolean contains(TableColumn column) {
		return getColumnGroups(column) != null;
	}

	public Dimension getSize(JTable table) {
		TableCellRenderer renderer = headerRenderer != null ? headerRenderer : table.getTableHeader().getDefaultRenderer();
		Component component = renderer.getTableCellRendererComponent(table, text, false, false, -1, -1);
		int width = 0;
		for (Object child : children) {
			width += child instanceof TableColumn ? ((TableColumn) child).getWidth() : ((ColumnGroup) child).getSize(table).width;
		}
		return new Dimension(width, component.getPreferredSize().height);
	}
}
