// Replacement for the maker's Swing library class de.belnevex.base.ui.table.customize.TableSettings (not available): the saved layout of an AscTable (column order, widths, hidden columns, sorting, filters).
package de.belnevex.base.ui.table.customize;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;

public class TableSettings {

	private static final String FILTER_SEPARATOR = "\u001f";

	private String name;
	private final List<Integer> columnOrder = new ArrayList<Integer>();
	private final Map<Integer, Integer> columnWidths = new LinkedHashMap<Integer, Integer>();
	private final List<SortKey> sortKeys = new ArrayList<SortKey>();
	private final Map<Integer, Set<String>> filters = new LinkedHashMap<Integer, Set<String>>();

	public TableSettings(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Model indices of the shown columns, in view order. */
	public List<Integer> getColumnOrder() {
		return columnOrder;
	}

	public Map<Integer, Integer> getColumnWidths() {
		return columnWidths;
	}

	public List<SortKey> getSortKeys() {
		return sortKeys;
	}

	public Map<Integer, Set<String>> getFilters() {
		return filters;
	}

	public boolean isEmpty() {
		return columnOrder.isEmpty() && sortKeys.isEmpty() && filters.isEmpty();
	}

	/** One line of text, read back by {@link #fromString(String, String)}. */
	@Override
	public String toString() {
		StringBuilder columns = new StringBuilder();
		for (Integer column : columnOrder) {
			Integer width = columnWidths.get(column);
			columns.append(columns.length() == 0 ? "" : ",").append(column).append(':').append(width == null ? -1 : width.intValue());
		}
		StringBuilder sort = new StringBuilder();
		for (SortKey key : sortKeys) {
			sort.append(sort.length() == 0 ? "" : ",").append(key.getColumn()).append(':').append(key.getSortOrder().name());
		}
		StringBuilder filter = new StringBuilder();
		for (Map.Entry<Integer, Set<String>> entry : filters.entrySet()) {
			filter.append(filter.length() == 0 ? "" : "\u001e").append(entry.getKey()).append('=').append(String.join(FILTER_SEPARATOR, entry.getValue()));
		}
		return columns + ";" + sort + ";" + filter;
	}

	public static TableSettings fromString(String name, String text) {
		TableSettings settings = new TableSettings(name);
		if (text == null || text.isEmpty()) {
			return settings;
		}
		String[] parts = text.split(";", 3);
		try {
			for (String column : parts[0].isEmpty() ? new String[0] : parts[0].split(",")) {
				String[] pair = column.split(":");
				Integer index = Integer.valueOf(pair[0]);
				settings.columnOrder.add(index);
				int width = pair.length > 1 ? Integer.parseInt(pair[1]) : -1;
				if (width > 0) {
					settings.columnWidths.put(index, Integer.valueOf(width));
				}
			}
			if (parts.length > 1 && !parts[1].isEmpty()) {
				for (String key : parts[1].split(",")) {
					String[] pair = key.split(":");
					settings.sortKeys.add(new SortKey(Integer.parseInt(pair[0]), SortOrder.valueOf(pair[1])));
				}
			}
			if (parts.length > 2 && !parts[2].isEmpty()) {
				for (String entry : parts[2].split("\u001e")) {
					int split = entry.indexOf('=');
					Set<String> values = new LinkedHashSet<String>();
					for (String value : entry.substring(split + 1).split(FILTER_SEPARATOR, -1)) {
						values.add(value);
					}
					settings.filters.put(Integer.valueOf(entry.substring(0, split)), values);
				}
			}
		} catch (RuntimeException e) {
			return new TableSettings(name);
		}
		return settings;
	}
}
