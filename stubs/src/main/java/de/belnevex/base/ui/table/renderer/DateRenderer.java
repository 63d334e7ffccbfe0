// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.DateRenderer (not available): shows dates with a date format.
package de.belnevex.base.ui.table.renderer;

import java.text.DateFormat;

public class DateRenderer extends DefaultRenderer {

	private static final long serialVersionUID = 1L;

	public DateRenderer() {
		this(DateFormat.getDateInstance());
	}

	public DateRenderer(DateFormat format) {
		super(format);
	}
}
