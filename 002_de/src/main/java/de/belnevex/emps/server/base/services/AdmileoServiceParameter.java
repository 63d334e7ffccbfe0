package de.belnevex.emps.server.base.services;

/**
 * A setting of an outside service: the name of its property and the value used while the
 * property is not set.
 */
public class AdmileoServiceParameter {

	private final String key;

	private final String defaultValue;

	/**
	 * Null until setValue; null and "" both give the default, so an empty setting cannot replace a
	 * non-empty default.
	 */
	private String value;

	public AdmileoServiceParameter(String key, String defaultValue) {
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public String getKey() {
		return key;
	}

	/**
	 * The value read, or the default if none (or an empty one) was read.
	 */
	public String getValue() {
		return value == null || value.isEmpty() ? defaultValue : value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
