// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.types.FormattedString (not available): a text table cell with colours and font style.
package de.belnevex.base.ui.table.renderer.types;

import java.awt.Color;
import java.awt.Font;

public class FormattedString extends FormattedValue<String> {

	private static final long serialVersionUID = 1L;

	private final String value;

	public FormattedString(String value) {
		this(value, null, null);
	}

	public FormattedString(String value, Color foreGround, Color backGround) {
		this(value, null, foreGround, backGround);
	}

	public FormattedString(String value, Integer justification, Color foreGround, Color backGround) {
		this(value, justification, foreGround, backGround, Font.PLAIN);
	}

	public FormattedString(String value, Integer justification, Color foreGround, Color backGround, int fontStyle) {
		this(value, justification, foreGround, backGround, fontStyle, 0);
	}

	public FormattedString(String value, Integer justification, Color foreGround, Color backGround, int fontStyle, float fontSize) {
		super(justification, foreGround, backGround, fontStyle, fontSize);
		this.value = value;
	}

	@Override
	public String getTheObject() {
		return value;
	}

	@Override
	public int compareTo(Object o) {
		String other = o instanceof FormattedValue ? ((FormattedValue<?>) o).getText() : String.valueOf(o);
		return String.CASE_INSENSITIVE_ORDER.compare(getText(), other);
	}
}
