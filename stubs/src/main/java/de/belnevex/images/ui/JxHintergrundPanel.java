// Replacement for the maker's image library class de.belnevex.images.ui.JxHintergrundPanel (not available): the coloured dialog header under its older package name.
package de.belnevex.images.ui;

import java.awt.Dimension;

import javax.swing.Icon;

public class JxHintergrundPanel extends de.belnevex.base.ui.JxHintergrundPanel {
	private static final long serialVersionUID = 1L;

	public JxHintergrundPanel(Icon icon, Dimension size, String title, String subtitle, int picture) {
		super(icon, size, title, subtitle, picture);
	}
}
