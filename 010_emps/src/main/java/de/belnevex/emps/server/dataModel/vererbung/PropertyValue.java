package de.belnevex.emps.server.dataModel.vererbung;

import java.io.Serializable;
import java.util.Objects;

/**
 * The value of one property at one tree node: the stored (old) value, the edited (new) value and
 * whether the node may be edited.
 */
public class PropertyValue implements Serializable {

	private static final long serialVersionUID = -1930467220854861512L;

	private Object oldValue;
	private Object newValue;
	private boolean editable;

	/** A value that is not edited yet: old and new value are the same. */
	public PropertyValue(Object value, boolean editable) {
		// Both fields hold the same object. A change made inside that object shows in both, and
		// isChanged stays false.
		this(value, value, editable);
	}

	public PropertyValue(Object oldValue, Object newValue, boolean editable) {
		this.oldValue = oldValue;
		this.newValue = newValue;
		this.editable = editable;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public void setOldValue(Object oldValue) {
		this.oldValue = oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}

	public void setNewValue(Object newValue) {
		this.newValue = newValue;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/** True when the edited value differs from the stored one. */
	public boolean isChanged() {
		// Compares with the value's equals. Two nulls count as unchanged, and null against a value
		// counts as changed.
		return !Objects.equals(oldValue, newValue);
	}
}
