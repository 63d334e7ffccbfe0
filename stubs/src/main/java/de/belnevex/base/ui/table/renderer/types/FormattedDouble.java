// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.types.FormattedDouble (not available): a decimal table cell shown with two fraction digits.
package de.belnevex.base.ui.table.renderer.types;

import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.SwingConstants;

public class FormattedDouble extends FormattedValue<Double> {

	private static final long serialVersionUID = 1L;

	private final Double value;

	public FormattedDouble(Double value, Color foreGround, Color backGround) {
		this(value, null, foreGround, backGround);
	}

	public FormattedDouble(Double value, Integer justification, Color foreGround, Color backGround) {
		this(value, justification, foreGround, backGround, Font.PLAIN);
	}

	public FormattedDouble(Double value, Integer justification, Color foreGround, Color backGround, int fontStyle) {
		this(value, justification, foreGround, backGround, fontStyle, 0);
	}

	public FormattedDouble(Double value, Integer justification, Color foreGround, Color backGround, int fontStyle, float fontSize) {
		super(justification, foreGround, backGround, fontStyle, fontSize);
		this.value = value;
	}

	@Override
	public Double getTheObject() {
		return value;
	}

	@Override
	public String getText() {
		if (value == null) {
			return "";
		}
		NumberFormat format = NumberFormat.getInstance();
		format.setMinimumFractionDigits(2);
		format.setMaximumFractionDigits(2);
		return format.format(value);
	}

	@Override
	protected int getDefaultJustification() {
		return SwingConstants.RIGHT;
	}
}
