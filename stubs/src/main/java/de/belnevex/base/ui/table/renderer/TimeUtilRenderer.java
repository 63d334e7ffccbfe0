// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.TimeUtilRenderer (not available): shows times of day (TimeUtil, Date) with a time format.
package de.belnevex.base.ui.table.renderer;

import java.text.DateFormat;
import java.util.Date;

import de.belnevex.base.util.TimeUtil;

public class TimeUtilRenderer extends DefaultRenderer {

	private static final long serialVersionUID = 1L;

	private final DateFormat format;

	public TimeUtilRenderer() {
		this(null);
	}

	public TimeUtilRenderer(DateFormat format) {
		this.format = format;
	}

	@Override
	protected String formatValue(Object value) {
		if (format != null && value instanceof Date) {
			return format.format((Date) value);
		}
		if (value instanceof TimeUtil) {
			return value.toString();
		}
		return super.formatValue(value);
	}
}
