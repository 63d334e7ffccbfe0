// Helper of the replacement of the maker's formula library (de.belnevex.base.formel, not available): the common part of the formula datatypes.
package de.belnevex.base.formel.model.datentypen;

import java.io.Serializable;
import java.util.Objects;

public abstract class AbstractDatatype implements DatatypeObjectInterface, Serializable {
	private static final long serialVersionUID = 1L;
	private Object value;

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void setValue(Object value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value == null ? "" : value.toString();
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && Objects.equals(value, ((AbstractDatatype) obj).value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass(), value);
	}
}
