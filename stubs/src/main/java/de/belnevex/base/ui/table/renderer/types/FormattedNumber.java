// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.types.FormattedNumber (not available): a number table cell shown with a number format.
package de.belnevex.base.ui.table.renderer.types;

import java.awt.Color;
import java.awt.Font;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.SwingConstants;

public class FormattedNumber extends FormattedValue<Number> {

	private static final long serialVersionUID = 1L;

	private final Number value;
	private final NumberFormat format;

	public FormattedNumber(Number value, Color foreGround, Color backGround) {
		this(value, null, foreGround, backGround, null);
	}

	public FormattedNumber(Number value, Integer justification, Color foreGround, Color backGround) {
		this(value, justification, foreGround, backGround, null);
	}

	public FormattedNumber(Number value, Integer justification, Color foreGround, Color backGround, NumberFormat format) {
		this(value, justification, foreGround, backGround, format, Font.PLAIN);
	}

	public FormattedNumber(Number value, Integer justification, Color foreGround, Color backGround, NumberFormat format, int fontStyle) {
		super(justification, foreGround, backGround, fontStyle);
		this.value = value;
		this.format = format;
	}

	@Override
	public Number getTheObject() {
		return value;
	}

	public NumberFormat getFormat() {
		if (format != null) {
			return format;
		}
		// without a format of its caller a whole number (a year, a customer number, a count) reads as typed, a decimal as the locale writes it
		NumberFormat defaultFormat = NumberFormat.getInstance();
		defaultFormat.setGroupingUsed(value instanceof Double || value instanceof Float || value instanceof BigDecimal);
		return defaultFormat;
	}

	@Override
	public String getText() {
		return value == null ? "" : getFormat().format(value);
	}

	@Override
	protected int getDefaultJustification() {
		return SwingConstants.RIGHT;
	}
}
