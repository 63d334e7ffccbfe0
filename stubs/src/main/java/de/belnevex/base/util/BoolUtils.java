// Replacement for the maker's utility library class de.belnevex.base.util.BoolUtils (not available): a table cell value for a check box that can be inherited, and a null-safe comparison.
package de.belnevex.base.util;

import java.util.Objects;

public class BoolUtils {

	private final Boolean value;
	private final boolean geerbt;
	private final boolean editable;

	public BoolUtils(Boolean value, boolean geerbt, boolean editable) {
		this.value = value;
		this.geerbt = geerbt;
		this.editable = editable;
	}

	public static boolean equals(Boolean a, Boolean b) {
		return Objects.equals(a, b);
	}

	public Boolean getBoolean() {
		return value;
	}

	/** the value comes from a parent */
	public boolean isGeerbt() {
		return geerbt;
	}

	public boolean isEditable() {
		return editable;
	}
}
