// Replacement for the maker's Swing library class de.belnevex.base.ui.table.model.AscTableColumnModel (not available): a column model that can hide and show columns and keep their order in properties.
package de.belnevex.base.ui.table.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import de.belnevex.base.util.rrm.RRMHandler;

public class AscTableColumnModel extends DefaultTableColumnModel {

	private static final long serialVersionUID = 1L;

	private final RRMHandler rrmHandler;
	private final List<TableColumn> allColumns = new ArrayList<TableColumn>();
	private Properties properties;
	private String key;

	public AscTableColumnModel(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
		addColumnModelListener(new TableColumnModelListener() {
			@Override
			public void columnAdded(TableColumnModelEvent e) {
			}

			@Override
			public void columnRemoved(TableColumnModelEvent e) {
			}

			@Override
			public void columnMoved(TableColumnModelEvent e) {
				if (e.getFromIndex() != e.getToIndex()) {
					saveProperties();
				}
			}

			@Override
			public void columnMarginChanged(ChangeEvent e) {
			}

			@Override
			public void columnSelectionChanged(ListSelectionEvent e) {
			}
		});
	}

	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	@Override
	public void addColumn(TableColumn column) {
		if (!allColumns.contains(column)) {
			allColumns.add(column);
		}
		super.addColumn(column);
	}

	@Override
	public void removeColumn(TableColumn column) {
		allColumns.remove(column);
		super.removeColumn(column);
	}

	/** Forgets the hidden columns (when the columns are made again from the model). */
	public void clearHiddenColumns() {
		allColumns.retainAll(tableColumns);
	}

	/** All columns, shown or hidden. */
	public List<TableColumn> getAllColumns() {
		return Collections.unmodifiableList(allColumns);
	}

	public TableColumn getColumnByModelIndex(int modelIndex) {
		for (TableColumn column : allColumns) {
			if (column.getModelIndex() == modelIndex) {
				return column;
			}
		}
		return null;
	}

	public boolean isColumnVisible(TableColumn column) {
		return tableColumns.contains(column);
	}

	public void setColumnVisible(TableColumn column, boolean visible) {
		if (column == null || visible == isColumnVisible(column)) {
			return;
		}
		if (!visible) {
			super.removeColumn(column);
		} else {
			// put it back behind the shown column that comes before it among all columns
			int allIndex = allColumns.indexOf(column);
			int viewIndex = 0;
			for (int i = 0; i < allIndex; i++) {
				if (isColumnVisible(allColumns.get(i))) {
					viewIndex = tableColumns.indexOf(allColumns.get(i)) + 1;
				}
			}
			super.addColumn(column);
			moveColumn(getColumnCount() - 1, Math.min(viewIndex, getColumnCount() - 1));
		}
		saveProperties();
	}

	/** Keeps the order and visibility of the columns in the properties under the key, and takes a kept one over. */
	public void setProperties(Properties properties, String key) {
		this.properties = properties;
		this.key = key;
		loadProperties();
	}

	private void loadProperties() {
		if (properties == null || key == null) {
			return;
		}
		String order = properties.getProperty(key);
		if (order == null || order.isEmpty()) {
			return;
		}
		Properties kept = properties;
		properties = null;
		try {
			final List<Integer> shown = new ArrayList<Integer>();
			for (String part : order.split(",")) {
				shown.add(Integer.valueOf(part.trim()));
			}
			for (TableColumn column : new ArrayList<TableColumn>(allColumns)) {
				setColumnVisible(column, shown.contains(Integer.valueOf(column.getModelIndex())));
			}
			List<TableColumn> sorted = new ArrayList<TableColumn>(tableColumns);
			sorted.sort(Comparator.comparingInt(column -> shown.indexOf(Integer.valueOf(column.getModelIndex()))));
			for (int i = 0; i < sorted.size(); i++) {
				moveColumn(tableColumns.indexOf(sorted.get(i)), i);
			}
		} catch (NumberFormatException e) {
			// kept order unreadable: keep the current one
		} finally {
			properties = kept;
		}
	}

	private void saveProperties() {
		if (properties == null || key == null) {
			return;
		}
		StringBuilder order = new StringBuilder();
		for (TableColumn column : tableColumns) {
			order.append(order.length() == 0 ? "" : ",").append(column.getModelIndex());
		}
		properties.setProperty(key, order.toString());
	}
}
