// Replacement for the maker's formula library class de.belnevex.base.formel.model.datentypen.Dezimalzahl (not available): formula datatype for a decimal number.
package de.belnevex.base.formel.model.datentypen;

public class Dezimalzahl extends Zahl {
	private static final long serialVersionUID = 1L;

	public Dezimalzahl() {
	}

	public Dezimalzahl(double value) {
		setValue(value);
	}

	@Override
	public String getIdentifier() {
		return "DEZIMALZAHL";
	}

	@Override
	public String getName() {
		return "Dezimalzahl";
	}

	/** Numbers become Double. */
	@Override
	public void setValue(Object value) {
		super.setValue(value instanceof Number && !(value instanceof Double) ? Double.valueOf(((Number) value).doubleValue()) : value);
	}
}
