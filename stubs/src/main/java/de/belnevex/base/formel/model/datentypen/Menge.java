// Replacement for the maker's formula library class de.belnevex.base.formel.model.datentypen.Menge (not available): formula datatype for a collection of values.
package de.belnevex.base.formel.model.datentypen;

import java.util.Collection;

public class Menge extends AbstractDatatype {
	private static final long serialVersionUID = 1L;

	public Menge() {
	}

	public Menge(Collection<?> value) {
		setValue(value);
	}

	@Override
	public String getIdentifier() {
		return "MENGE";
	}

	@Override
	public String getName() {
		return "Menge";
	}
}
