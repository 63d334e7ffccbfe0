// Replacement for the maker's formula library class de.belnevex.base.formel.model.datentypen.Oktalzahl (not available): formula datatype for a whole number shown in octal.
package de.belnevex.base.formel.model.datentypen;

public class Oktalzahl extends Zahl {
	private static final long serialVersionUID = 1L;

	public Oktalzahl() {
	}

	public Oktalzahl(long value) {
		setValue(value);
	}

	@Override
	public String getIdentifier() {
		return "OKTALZAHL";
	}

	@Override
	public String getName() {
		return "Oktalzahl";
	}

	/** Numbers become Long (decimals are cut). */
	@Override
	public void setValue(Object value) {
		super.setValue(value instanceof Number && !(value instanceof Long) ? Long.valueOf(((Number) value).longValue()) : value);
	}

	@Override
	public String toString() {
		return getValue() instanceof Long ? Long.toString((Long) getValue(), 8).toUpperCase() : super.toString();
	}
}
