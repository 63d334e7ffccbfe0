// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.NumberRenderer (not available): shows numbers right-aligned with a number format.
package de.belnevex.base.ui.table.renderer;

import java.text.NumberFormat;

import javax.swing.SwingConstants;

public class NumberRenderer extends DefaultRenderer {

	private static final long serialVersionUID = 1L;

	public NumberRenderer() {
		this(NumberFormat.getInstance());
	}

	public NumberRenderer(NumberFormat format) {
		super(format);
	}

	@Override
	protected int getDefaultAlignment(Object value) {
		return SwingConstants.RIGHT;
	}
}
