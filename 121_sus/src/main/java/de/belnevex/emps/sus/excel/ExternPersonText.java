package de.belnevex.emps.sus.excel;

import java.awt.Color;

/**
 * A text in a statistics table about a person from outside the own organisation, shown in its own
 * colour.
 */
public class ExternPersonText {

	private final String text;
	private final Color textColor;

	public ExternPersonText(String text, Color textColor) {
		this.text = text;
		this.textColor = textColor;
	}

	/**
	 * The value as text, numbers as they print; null stays an empty text.
	 */
	public static ExternPersonText create(Object value, Color textColor) {
		// Non-null values use their toString, e.g. 12 becomes "12". Null stays null and prints as
		// an empty text.
		return new ExternPersonText(value == null ? null : String.valueOf(value), textColor);
	}

	public Color getTextColor() {
		return textColor;
	}

	@Override
	public String toString() {
		return text == null ? "" : text;
	}
}
