// Replacement for the maker's utility library class de.belnevex.base.util.DurationOrDouble (not available): a value that is either hours (Duration) or an amount (double).
package de.belnevex.base.util;

public class DurationOrDouble {

	private final Duration duration;
	private final double value;

	public DurationOrDouble(Duration duration) {
		this.duration = duration;
		this.value = 0;
	}

	public DurationOrDouble(double value) {
		this.duration = null;
		this.value = value;
	}

	/** hours as "h:mm", an amount with two decimals */
	@Override
	public String toString() {
		return duration != null ? duration.toString() : FormatUtils.DECIMAL_MIT_NKS.format(value);
	}
}
