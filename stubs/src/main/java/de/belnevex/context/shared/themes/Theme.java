// Replacement for the maker's context library enum de.belnevex.context.shared.themes.Theme (not available): the look a person chose, stored by name, as the tree's earlier Theme has it.
package de.belnevex.context.shared.themes;

public enum Theme {
	LIGHT,
	DARK;

	/** Null for null; throws for a name that is no theme. */
	public static Theme get(String value) {
		if (value == null) {
			return null;
		}
		return valueOf(value);
	}
}
