// Replacement for the maker's Swing library class de.belnevex.base.ui.dynamicTabbedPane.model.DynamicTabbedPaneModelAscTable (not available): views of an AscTable (column layout, sorting, filter) kept in properties under a key.
package de.belnevex.base.ui.dynamicTabbedPane.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.customize.TableSettings;
import de.belnevex.base.util.rrm.RRMHandler;

public class DynamicTabbedPaneModelAscTable implements DynamicTabbedPaneModel {

	private final AscTable<?> table;
	private final Translator translator;
	private final RRMHandler rrmHandler;
	private final Properties properties;
	private final String key;
	private final boolean saveChanges;
	private final List<TableSettings> settings = new ArrayList<TableSettings>();
	private final TableSettings startSettings = new TableSettings("");
	private JScrollPane component;
	private int applied = -1;

	public DynamicTabbedPaneModelAscTable(AscTable<?> table, Translator translator, RRMHandler rrmHandler, Properties properties, String key) {
		this(table, translator, rrmHandler, properties, key, false);
	}

	/** saveChanges: changes of the table's layout, sorting or filter are kept in the shown view. */
	public DynamicTabbedPaneModelAscTable(AscTable<?> table, Translator translator, RRMHandler rrmHandler, Properties properties, String key, boolean saveChanges) {
		this.table = table;
		this.translator = translator;
		this.rrmHandler = rrmHandler;
		this.properties = properties;
		this.key = key;
		this.saveChanges = saveChanges;
		table.fillSettings(startSettings);
		load();
		if (saveChanges) {
			table.getColumnModel().addColumnModelListener(new javax.swing.event.TableColumnModelListener() {
				@Override
				public void columnAdded(javax.swing.event.TableColumnModelEvent e) {
				}

				@Override
				public void columnRemoved(javax.swing.event.TableColumnModelEvent e) {
				}

				@Override
				public void columnMoved(javax.swing.event.TableColumnModelEvent e) {
					keepShownView();
				}

				@Override
				public void columnMarginChanged(javax.swing.event.ChangeEvent e) {
				}

				@Override
				public void columnSelectionChanged(javax.swing.event.ListSelectionEvent e) {
				}
			});
			if (table.getRowSorter() != null) {
				table.getRowSorter().addRowSorterListener(e -> keepShownView());
			}
			if (table.getAutoFilter() != null) {
				table.getAutoFilter().addAutoFilterListener(column -> keepShownView());
			}
		}
	}

	public Translator getTranslator() {
		return translator;
	}

	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	@SuppressWarnings("rawtypes")
	public AscTable getAscTable() {
		return table;
	}

	private void keepShownView() {
		if (applied >= 0 && applied < settings.size()) {
			table.fillSettings(settings.get(applied));
			save();
		}
	}

	@Override
	public JComponent getComponent() {
		if (component == null) {
			component = new JScrollPane(table);
		}
		return component;
	}

	@Override
	public int getSettingsCount() {
		return settings.size();
	}

	@Override
	public String getSettingsName(int index) {
		return settings.get(index).getName();
	}

	@Override
	public Object getSettingsData(int index) {
		return settings.get(index);
	}

	@Override
	public void applySettings(int index) {
		applied = -1;
		table.loadSettings(index >= 0 && index < settings.size() ? settings.get(index) : startSettings);
		applied = index;
	}

	@Override
	public void addSettings(String name) {
		TableSettings newSettings = new TableSettings(name);
		table.fillSettings(newSettings);
		settings.add(newSettings);
		save();
	}

	@Override
	public void renameSettings(int index, String name) {
		settings.get(index).setName(name);
		save();
	}

	@Override
	public void removeSettings(int index) {
		settings.remove(index);
		if (applied >= settings.size()) {
			applied = -1;
		}
		save();
	}

	private void load() {
		if (properties == null || key == null) {
			return;
		}
		int count;
		try {
			count = Integer.parseInt(properties.getProperty(key + ".count", "0"));
		} catch (NumberFormatException e) {
			count = 0;
		}
		for (int i = 0; i < count; i++) {
			settings.add(TableSettings.fromString(properties.getProperty(key + "." + i + ".name", String.valueOf(i + 1)), properties.getProperty(key + "." + i + ".settings")));
		}
	}

	private void save() {
		if (properties == null || key == null) {
			return;
		}
		for (String name : new ArrayList<String>(properties.stringPropertyNames())) {
			if (name.startsWith(key + ".")) {
				properties.remove(name);
			}
		}
		properties.setProperty(key + ".count", String.valueOf(settings.size()));
		for (int i = 0; i < settings.size(); i++) {
			properties.setProperty(key + "." + i + ".name", settings.get(i).getName() == null ? "" : settings.get(i).getName());
			properties.setProperty(key + "." + i + ".settings", settings.get(i).toString());
		}
	}
}
