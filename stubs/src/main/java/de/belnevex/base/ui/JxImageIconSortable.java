// Replacement for the maker's UI library class de.belnevex.base.ui.JxImageIconSortable (not available): an icon with a significance, so table columns of icons sort by it.
package de.belnevex.base.ui;

import java.awt.Image;

import javax.swing.Icon;

public class JxImageIconSortable extends JxImageIcon implements Comparable<JxImageIconSortable> {
	private static final long serialVersionUID = 1L;
	private final int significance;

	public JxImageIconSortable(Icon icon, int significance) {
		super(icon);
		this.significance = significance;
	}

	public JxImageIconSortable(Image image, int significance) {
		super(image);
		this.significance = significance;
	}

	public int getSignificance() {
		return significance;
	}

	@Override
	public int compareTo(JxImageIconSortable other) {
		return Integer.compare(significance, other.significance);
	}
}
