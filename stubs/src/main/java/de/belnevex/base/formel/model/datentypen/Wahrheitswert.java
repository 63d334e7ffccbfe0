// Replacement for the maker's formula library class de.belnevex.base.formel.model.datentypen.Wahrheitswert (not available): formula datatype for true or false.
package de.belnevex.base.formel.model.datentypen;

public class Wahrheitswert extends AbstractDatatype {
	private static final long serialVersionUID = 1L;

	public Wahrheitswert() {
	}

	public Wahrheitswert(boolean value) {
		setValue(value);
	}

	@Override
	public String getIdentifier() {
		return "WAHRHEITSWERT";
	}

	@Override
	public String getName() {
		return "Wahrheitswert";
	}
}
