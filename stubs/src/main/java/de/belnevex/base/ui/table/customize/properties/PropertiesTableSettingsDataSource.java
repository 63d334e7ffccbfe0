// Replacement for the maker's Swing library class de.belnevex.base.ui.table.customize.properties.PropertiesTableSettingsDataSource (not available): keeps the settings of an AscTable in properties under a key.
package de.belnevex.base.ui.table.customize.properties;

import java.util.Properties;

import de.belnevex.base.ui.table.customize.TableSettings;

public class PropertiesTableSettingsDataSource {

	private final Properties properties;
	private final String key;

	public PropertiesTableSettingsDataSource(Properties properties, String key) {
		this.properties = properties;
		this.key = key;
	}

	public Properties getProperties() {
		return properties;
	}

	public String getKey() {
		return key;
	}

	public TableSettings load() {
		return TableSettings.fromString(key, properties == null ? null : properties.getProperty(key + ".tableSettings"));
	}

	public void save(TableSettings settings) {
		if (properties != null) {
			properties.setProperty(key + ".tableSettings", settings.toString());
		}
	}
}
