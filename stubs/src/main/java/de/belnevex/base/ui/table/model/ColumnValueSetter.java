// Replacement for the maker's Swing library class de.belnevex.base.ui.table.model.ColumnValueSetter (not available): writes an edited cell value back to a row object.
package de.belnevex.base.ui.table.model;

public abstract class ColumnValueSetter<T> {

	public abstract void setValue(T e, Object newValue);

	public boolean isEditable(T e) {
		return true;
	}

	public boolean validateValue(T e, Object newValue) {
		return true;
	}
}
