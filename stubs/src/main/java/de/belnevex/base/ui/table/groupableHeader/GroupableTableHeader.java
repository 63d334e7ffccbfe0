// Replacement for the maker's Swing library class de.belnevex.base.ui.table.groupableHeader.GroupableTableHeader (not available): a table header that draws column groups above the column headers.
package de.belnevex.base.ui.table.groupableHeader;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GroupableTableHeader extends JTableHeader {

	private static final long serialVersionUID = 1L;

	private final List<ColumnGroup> columnGroups = new ArrayList<ColumnGroup>();

	public GroupableTableHeader(TableColumnModel model) {
		super(model);
		setUI(new GroupableTableHeaderUI());
		setReorderingAllowed(false);
	}

	@Override
	public void updateUI() {
		setUI(new GroupableTableHeaderUI());
	}

	public void addColumnGroup(ColumnGroup group) {
		columnGroups.add(group);
		resizeAndRepaint();
	}

	public void clearColumnGroups() {
		columnGroups.clear();
		resizeAndRepaint();
	}

	/** The groups above a column, outermost first (empty when none). */
	public List<ColumnGroup> getColumnGroups(TableColumn column) {
		for (ColumnGroup group : columnGroups) {
			List<ColumnGroup> path = group.getColumnGroups(column);
			if (path != null) {
				return path;
			}
		}
		return new ArrayList<ColumnGroup>();
	}

	protected boolean hasColumnGroups() {
		return !columnGroups.isEmpty();
	}

	private class GroupableTableHeaderUI extends BasicTableHeaderUI {

		@Override
		public void paint(Graphics g, JComponent c) {
			if (!hasColumnGroups() || getTable() == null) {
				super.paint(g, c);
				return;
			}
			Rectangle clip = g.getClipBounds();
			TableColumnModel columnModel = getColumnModel();
			int height = getSize().height;
			Map<ColumnGroup, Rectangle> painted = new HashMap<ColumnGroup, Rectangle>();
			int x = 0;
			for (int i = 0; i < columnModel.getColumnCount(); i++) {
				TableColumn column = columnModel.getColumn(i);
				Rectangle cellRect = new Rectangle(x, 0, column.getWidth(), height);
				if (clip == null || cellRect.intersects(clip)) {
					int groupHeight = 0;
					for (ColumnGroup group : getColumnGroups(column)) {
						Rectangle groupRect = painted.get(group);
						if (groupRect == null) {
							Dimension size = group.getSize(getTable());
							groupRect = new Rectangle(x, groupHeight, size.width, size.height);
							painted.put(group, groupRect);
							paintCell(g, groupRect, group.getHeaderRenderer(), group.getHeaderValue(), -1);
						}
						groupHeight += groupRect.height;
					}
					cellRect.y = groupHeight;
					cellRect.height = height - groupHeight;
					paintCell(g, cellRect, column.getHeaderRenderer(), column.getHeaderValue(), i);
				}
				x += column.getWidth();
			}
		}

		private void paintCell(Graphics g, Rectangle rect, TableCellRenderer renderer, Object value, int columnIndex) {
			TableCellRenderer cellRenderer = renderer != null ? renderer : getDefaultRenderer();
			Component component = cellRenderer.getTableCellRendererComponent(getTable(), value, false, false, -1, Math.max(columnIndex, 0));
			rendererPane.paintComponent(g, component, GroupableTableHeader.this, rect.x, rect.y, rect.width, rect.height, true);
		}

		@Override
		public Dimension getPreferredSize(JComponent c) {
			Dimension size = super.getPreferredSize(c);
			if (!hasColumnGroups() || getTable() == null) {
				return size;
			}
			int maxHeight = 0;
			TableColumnModel columnModel = getColumnModel();
			for (int i = 0; i < columnModel.getColumnCount(); i++) {
				TableColumn column = columnModel.getColumn(i);
				TableCellRenderer renderer = column.getHeaderRenderer() != null ? column.getHeaderRenderer() : getDefaultRenderer();
				int height = renderer.getTableCellRendererComponent(getTable(), column.getHeaderValue(), false, false, -1, i).getPreferredSize().height;
				for (ColumnGroup group : getColumnGroups(column)) {
					height += group.getSize(getTable()).height;
				}
				maxHeight = Math.max(maxHeight, height);
			}
			return new Dimension(size.width, maxHeight);
		}
	}

	@Override
	public JTable getTable() {
		return super.getTable();
	}
}
