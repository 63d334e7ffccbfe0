// Replacement for the maker's utility library class de.belnevex.base.util.ColoredDouble (not available): a number with the colour it is shown in.
package de.belnevex.base.util;

import java.awt.Color;

public class ColoredDouble {

	private final Double value;
	private final Color colorPositiv;
	private final Color colorNegativ;
	private final boolean prozent;

	/** black, red when negative */
	public ColoredDouble(Double value) {
		this(value, Color.BLACK, Color.RED, false);
	}

	public ColoredDouble(Double value, boolean prozent) {
		this(value, Color.BLACK, Color.RED, prozent);
	}

	public ColoredDouble(Double value, Color colorPositiv, Color colorNegativ) {
		this(value, colorPositiv, colorNegativ, false);
	}

	private ColoredDouble(Double value, Color colorPositiv, Color colorNegativ, boolean prozent) {
		this.value = value;
		this.colorPositiv = colorPositiv;
		this.colorNegativ = colorNegativ;
		this.prozent = prozent;
	}

	public Double getDouble() {
		return value;
	}

	public Color getColor() {
		return value != null && value < 0 ? colorNegativ : colorPositiv;
	}

	/** shown with a percent sign */
	public boolean isProzent() {
		return prozent;
	}

	@Override
	public String toString() {
		return value == null ? "" : FormatUtils.DECIMAL_MIT_NKS.format(value) + (prozent ? "%" : "");
	}
}
