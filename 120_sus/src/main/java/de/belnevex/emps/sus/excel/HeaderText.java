package de.belnevex.emps.sus.excel;

/**
 * A heading in a statistics table (column header or sum line), shown bold.
 */
public class HeaderText {

	private final String text;

	public HeaderText(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		// Null text shows as an empty text, never as "null".
		return text == null ? "" : text;
	}
}
