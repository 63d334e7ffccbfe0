// Replacement for the maker's utility library enum de.belnevex.base.util.rrm.components.ReadWriteState (not available): the right on a UI component, from least to most permissive.
package de.belnevex.base.util.rrm.components;

public enum ReadWriteState {
	HIDDEN, READABLE, WRITEABLE;

	public boolean isReadable() {
		return this != HIDDEN;
	}

	public boolean isWriteable() {
		return this == WRITEABLE;
	}
}
