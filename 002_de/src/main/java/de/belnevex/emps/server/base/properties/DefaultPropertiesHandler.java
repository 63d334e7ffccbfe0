package de.belnevex.emps.server.base.properties;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Properties handler that holds its properties in memory only: it reads no configuration file and
 * starts empty or with a copy of the properties of another handler.
 */
public class DefaultPropertiesHandler implements AdmileoPropertiesHandler {

	/**
	 * Keeps the order in which keys were first set; getAllProperties returns them in that order.
	 */
	private final Map<String, String> properties = new LinkedHashMap<String, String>();

	public DefaultPropertiesHandler() {
	}

	public DefaultPropertiesHandler(AdmileoPropertiesHandler other) {
		// other must not be null; its current properties are copied, and later changes to it are
		// not seen.
		properties.putAll(other.getAllProperties());
	}

	@Override
	public Map<String, String> getAllProperties() {
		// A copy, so changes by the caller do not reach this handler.
		return new LinkedHashMap<String, String>(properties);
	}

	@Override
	public String getProperty(String key) {
		return properties.get(key);
	}

	@Override
	public String getProperty(String key, String defaultValue) {
		String value = properties.get(key);
		return value != null ? value : defaultValue;
	}

	@Override
	public void setProperty(String key, String value) {
		properties.put(key, value);
	}
}
