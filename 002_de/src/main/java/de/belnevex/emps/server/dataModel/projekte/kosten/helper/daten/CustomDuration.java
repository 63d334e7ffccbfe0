/*
 * Wraps a Duration so durations can be combined through add, sub and negative; each call returns a
 * new wrapper and leaves both operands unchanged.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten;

import de.belnevex.base.util.Duration;

public class CustomDuration implements Summable<CustomDuration> {
	private final Duration durationValue;

	public CustomDuration(final Duration durationValue) {
		this.durationValue = durationValue;
	}

	public Duration getDurationValue() {
		return durationValue;
	}

	@Override
	public CustomDuration add(final CustomDuration other) {
		// A null operand counts as zero; the new wrapper holds the same Duration object as this
		// one.
		if (other == null) {
			return new CustomDuration(this.getDurationValue());
		}

		return new CustomDuration(Duration.sum(this.getDurationValue(), other.getDurationValue() ));
	}

	@Override
	public CustomDuration negative() {
		// Negation is taken as zero minus this value.
		return new CustomDuration(Duration.ZERO_DURATION.minus(this.getDurationValue()));
	}

	@Override
	public CustomDuration sub(final CustomDuration other) {
		if (other == null) {
			return new CustomDuration(this.getDurationValue());
		}

		return new CustomDuration(this.getDurationValue().minus(other.getDurationValue()));
	}
}
