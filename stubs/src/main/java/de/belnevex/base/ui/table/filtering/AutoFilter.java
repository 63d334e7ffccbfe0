// Replacement for the maker's Swing library class de.belnevex.base.ui.table.filtering.AutoFilter (not available): per-column value filter of an AscTable, chosen from the header's popup and kept in properties.
package de.belnevex.base.ui.table.filtering;

import java.awt.Component;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.table.renderer.types.HTMLString;

public class AutoFilter {

	private static final String SEPARATOR = "\u001f";

	private final JTable table;
	private final Translator translator;
	private final Map<Integer, Set<String>> filters = new HashMap<Integer, Set<String>>();
	private final Map<Integer, TableCellRenderer> renderers = new HashMap<Integer, TableCellRenderer>();
	private final Set<Integer> disabledColumns = new HashSet<Integer>();
	private final List<AutoFilterListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<AutoFilterListener>();
	private Properties properties;
	private String key;
	private boolean save = true;

	public AutoFilter(JTable table, Translator translator) {
		this.table = table;
		this.translator = translator;
	}

	public void addAutoFilterListener(AutoFilterListener listener) {
		listeners.add(listener);
	}

	public void setRendererForColumn(int columnModelIndex, TableCellRenderer renderer) {
		renderers.put(Integer.valueOf(columnModelIndex), renderer);
	}

	public void setColumnFilterable(int columnModelIndex, boolean filterable) {
		if (filterable) {
			disabledColumns.remove(Integer.valueOf(columnModelIndex));
		} else {
			disabledColumns.add(Integer.valueOf(columnModelIndex));
		}
	}

	public void setSaveFilter(boolean save) {
		this.save = save;
	}

	/** Where the filter is kept; loads a filter kept there before. */
	public void setSettings(Properties properties, String key) {
		this.properties = properties;
		this.key = key;
		if (properties != null && key != null) {
			filters.clear();
			for (String name : properties.stringPropertyNames()) {
				if (name.startsWith(key + ".filter.")) {
					try {
						int column = Integer.parseInt(name.substring((key + ".filter.").length()));
						filters.put(Integer.valueOf(column), decode(properties.getProperty(name)));
					} catch (NumberFormatException e) {
						// not a filter entry
					}
				}
			}
			applyFilter();
		}
	}

	public void saveProperties() {
		if (properties == null || key == null || !save) {
			return;
		}
		for (String name : new ArrayList<String>(properties.stringPropertyNames())) {
			if (name.startsWith(key + ".filter.")) {
				properties.remove(name);
			}
		}
		for (Map.Entry<Integer, Set<String>> entry : filters.entrySet()) {
			properties.setProperty(key + ".filter." + entry.getKey(), encode(entry.getValue()));
		}
	}

	/** The texts of the values shown in a column, or null when the column is not filtered. */
	public Set<String> getFilter(int columnModelIndex) {
		return filters.get(Integer.valueOf(columnModelIndex));
	}

	public void setFilter(int columnModelIndex, Collection<?> values) {
		if (values == null) {
			filters.remove(Integer.valueOf(columnModelIndex));
		} else {
			Set<String> texts = new LinkedHashSet<String>();
			for (Object value : values) {
				texts.add(getFilterText(value));
			}
			filters.put(Integer.valueOf(columnModelIndex), texts);
		}
		applyFilter();
		saveProperties();
		fireChanged(columnModelIndex);
	}

	public void resetFilter() {
		filters.clear();
		applyFilter();
		saveProperties();
		fireChanged(-1);
	}

	@SuppressWarnings("unchecked")
	public void applyFilter() {
		RowSorter<? extends TableModel> sorter = table.getRowSorter();
		if (!(sorter instanceof TableRowSorter)) {
			if (filters.isEmpty()) {
				return;
			}
			TableRowSorter<TableModel> newSorter = new de.belnevex.base.ui.table.sorting.AscTableRowSorter<TableModel>(table.getModel());
			for (int i = 0; i < table.getModel().getColumnCount(); i++) {
				newSorter.setSortable(i, false);
			}
			table.setRowSorter(newSorter);
			sorter = newSorter;
		}
		final Map<Integer, Set<String>> active = new HashMap<Integer, Set<String>>(filters);
		((TableRowSorter<TableModel>) sorter).setRowFilter(active.isEmpty() ? null : new RowFilter<TableModel, Integer>() {
			@Override
			public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
				for (Map.Entry<Integer, Set<String>> filter : active.entrySet()) {
					int column = filter.getKey().intValue();
					if (column < entry.getValueCount() && !filter.getValue().contains(getFilterText(entry.getValue(column)))) {
						return false;
					}
				}
				return true;
			}
		});
	}

	/** The text by which a cell value is filtered. */
	public static String getFilterText(Object value) {
		if (value == null) {
			return "";
		}
		if (value instanceof FormattedValue) {
			Object theObject = ((FormattedValue) value).getTheObject();
			return theObject instanceof Icon ? theObject.toString() : ((FormattedValue) value).getText();
		}
		if (value instanceof HTMLString) {
			return ((HTMLString) value).getNoHtmlString();
		}
		if (value instanceof Date) {
			return DateFormat.getDateInstance().format((Date) value);
		}
		return value.toString();
	}

	private void fireChanged(int columnModelIndex) {
		for (AutoFilterListener listener : listeners) {
			listener.autoFilterChanged(columnModelIndex);
		}
	}

	/** Adds the filter entries of a column (model index) to the header's popup menu. */
	public void fillPopup(JPopupMenu popup, final int column, int viewColumn) {
		if (disabledColumns.contains(Integer.valueOf(column))) {
			return;
		}
		TableModel model = table.getModel();
		Map<String, Object> values = new HashMap<String, Object>();
		for (int row = 0; row < model.getRowCount(); row++) {
			Object value = model.getValueAt(row, column);
			values.putIfAbsent(getFilterText(value), value);
		}
		final Set<String> current = filters.get(Integer.valueOf(column));
		JMenuItem all = new JMenuItem(tr("Alle"));
		all.addActionListener(event -> setFilter(column, null));
		popup.add(all);
		popup.addSeparator();
		for (final String text : new TreeSet<String>(values.keySet())) {
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(text.isEmpty() ? tr("(Leer)") : text, current == null || current.contains(text));
			TableCellRenderer renderer = renderers.get(Integer.valueOf(column));
			if (renderer != null) {
				Component component = renderer.getTableCellRendererComponent(table, values.get(text), false, false, -1, viewColumn);
				if (component instanceof JLabel && ((JLabel) component).getIcon() != null) {
					item.setIcon(((JLabel) component).getIcon());
				}
			}
			item.addActionListener(event -> {
				Set<String> texts = filters.containsKey(Integer.valueOf(column)) ? new LinkedHashSet<String>(filters.get(Integer.valueOf(column))) : new LinkedHashSet<String>(values.keySet());
				if (((JCheckBoxMenuItem) event.getSource()).isSelected()) {
					texts.add(text);
				} else {
					texts.remove(text);
				}
				if (texts.containsAll(values.keySet())) {
					filters.remove(Integer.valueOf(column));
				} else {
					filters.put(Integer.valueOf(column), texts);
				}
				applyFilter();
				saveProperties();
				fireChanged(column);
			});
			popup.add(item);
		}
	}

	private String tr(String text) {
		return translator == null ? text : translator.translate(text);
	}

	private static String encode(Set<String> texts) {
		return String.join(SEPARATOR, texts);
	}

	private static Set<String> decode(String text) {
		Set<String> texts = new LinkedHashSet<String>();
		if (text != null && !text.isEmpty()) {
			for (String part : text.split(SEPARATOR, -1)) {
				texts.add(part);
			}
		} else if (text != null) {
			texts.add("");
		}
		return texts;
	}
}
