// Replacement for the maker's formula library class de.belnevex.base.formel.model.datentypen.Zahl (not available): the number datatypes of formulas.
package de.belnevex.base.formel.model.datentypen;

public abstract class Zahl extends AbstractDatatype {
	private static final long serialVersionUID = 1L;

	/** A Long for a whole number, a Double for a decimal one (point or comma), null for no number. */
	public static Object getDoubleOrLong(String text) {
		if (text == null) {
			return null;
		}
		String t = text.trim();
		try {
			return Long.valueOf(t);
		} catch (NumberFormatException e) {
			try {
				return Double.valueOf(t.replace(',', '.'));
			} catch (NumberFormatException e2) {
				return null;
			}
		}
	}

	/** The value as double, null if there is none. */
	public Double getDoubleValue() {
		Object v = getValue();
		return v instanceof Number ? ((Number) v).doubleValue() : null;
	}
}
