/*
 * Wraps an immutable double so values can be combined through add, sub and negative; each call
 * returns a new instance and leaves both operands unchanged.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten;

public class CustomDouble implements Summable<CustomDouble> {
	private final double doubleValue;

	public CustomDouble(final double doubleValue) {
		this.doubleValue = doubleValue;
	}

	public double getDoubleValue() {
		return doubleValue;
	}

	@Override
	public CustomDouble add(final CustomDouble other) {
		// A null operand counts as zero, so the result is a copy of this value.
		if (other == null) {
			return new CustomDouble(this.getDoubleValue());
		}

		return new CustomDouble(this.getDoubleValue() + other.getDoubleValue());
	}

	@Override
	public CustomDouble negative() {
		return new CustomDouble(0 - this.getDoubleValue());
	}

	@Override
	public CustomDouble sub(final CustomDouble other) {
		if (other == null) {
			return new CustomDouble(this.getDoubleValue());
		}

		return new CustomDouble(this.getDoubleValue() - other.getDoubleValue());
	}
}
