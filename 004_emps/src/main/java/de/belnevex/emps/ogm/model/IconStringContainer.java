package de.belnevex.emps.ogm.model;

import javax.swing.Icon;

/**
 * Table cell value made of an icon and a text; the text stands for the icon where text is needed,
 * e.g. when sorting, filtering or exporting.
 */
public class IconStringContainer implements Comparable<IconStringContainer> {

	private final Icon icon;
	private final String string;

	public IconStringContainer(Icon icon, String string) {
		this.icon = icon;
		this.string = string;
	}

	public Icon getIcon() {
		return icon;
	}

	public String getString() {
		return string;
	}

	@Override
	public int compareTo(IconStringContainer o) {
		// A null text sorts as the empty string, before any other text; a null other object counts
		// as empty too.
		String a = string == null ? "" : string;
		String b = o == null || o.string == null ? "" : o.string;
		return a.compareTo(b);
	}

	@Override
	public String toString() {
		return string == null ? "" : string;
	}
}
