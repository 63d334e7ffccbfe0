// Replacement for the maker's formula library class de.belnevex.base.formel.model.datentypen.Ganzzahl (not available): formula datatype for a whole number.
package de.belnevex.base.formel.model.datentypen;

public class Ganzzahl extends Zahl {
	private static final long serialVersionUID = 1L;

	public Ganzzahl() {
	}

	public Ganzzahl(long value) {
		setValue(value);
	}

	@Override
	public String getIdentifier() {
		return "GANZE_ZAHL";
	}

	@Override
	public String getName() {
		return "Ganze Zahl";
	}

	/** Numbers become Long (decimals are cut). */
	@Override
	public void setValue(Object value) {
		super.setValue(value instanceof Number && !(value instanceof Long) ? Long.valueOf(((Number) value).longValue()) : value);
	}
}
