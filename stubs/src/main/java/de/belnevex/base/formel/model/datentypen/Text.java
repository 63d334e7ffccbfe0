// Replacement for the maker's formula library class de.belnevex.base.formel.model.datentypen.Text (not available): formula datatype for a text.
package de.belnevex.base.formel.model.datentypen;

public class Text extends AbstractDatatype {
	private static final long serialVersionUID = 1L;

	public Text() {
	}

	public Text(String value) {
		setValue(value);
	}

	@Override
	public String getIdentifier() {
		return "TEXT";
	}

	@Override
	public String getName() {
		return "Text";
	}
}
