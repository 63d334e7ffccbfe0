// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.DoubleRenderer (not available): shows decimal numbers right-aligned with the given number format.
package de.belnevex.base.ui.table.renderer;

import java.text.NumberFormat;

public class DoubleRenderer extends NumberRenderer {

	private static final long serialVersionUID = 1L;

	public DoubleRenderer(NumberFormat format) {
		super(format);
	}
}
