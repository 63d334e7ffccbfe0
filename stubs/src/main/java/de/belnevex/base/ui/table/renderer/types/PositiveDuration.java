// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.types.PositiveDuration (not available): a duration cell that shows negative durations as zero.
package de.belnevex.base.ui.table.renderer.types;

import de.belnevex.base.util.Duration;

public class PositiveDuration extends FormattedDuration {

	private static final long serialVersionUID = 1L;

	public PositiveDuration(Duration value) {
		super(value == null || !value.isNegative() ? value : Duration.ZERO_DURATION, null, null);
	}
}
