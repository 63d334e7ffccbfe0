// Replacement for the maker's formula library class de.belnevex.base.formel.model.datentypen.Hexadezimalzahl (not available): formula datatype for a whole number shown in hexadecimal.
package de.belnevex.base.formel.model.datentypen;

public class Hexadezimalzahl extends Zahl {
	private static final long serialVersionUID = 1L;

	public Hexadezimalzahl() {
	}

	public Hexadezimalzahl(long value) {
		setValue(value);
	}

	@Override
	public String getIdentifier() {
		return "HEXADEZIMALZAHL";
	}

	@Override
	public String getName() {
		return "Hexadezimalzahl";
	}

	/** Numbers become Long (decimals are cut). */
	@Override
	public void setValue(Object value) {
		super.setValue(value instanceof Number && !(value instanceof Long) ? Long.valueOf(((Number) value).longValue()) : value);
	}

	@Override
	public String toString() {
		return getValue() instanceof Long ? Long.toString((Long) getValue(), 16).toUpperCase() : super.toString();
	}
}
