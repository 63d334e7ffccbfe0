// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.types.FormattedProzentWert (not available): a percentage table cell ("12,5 %").
package de.belnevex.base.ui.table.renderer.types;

import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.SwingConstants;

public class FormattedProzentWert extends FormattedValue<Double> {

	private static final long serialVersionUID = 1L;

	private final Double value;

	public FormattedProzentWert(Double value, Color foreGround, Color backGround) {
		this(value, null, foreGround, backGround, Font.PLAIN);
	}

	public FormattedProzentWert(Double value, Integer justification, Color foreGround, Color backGround) {
		this(value, justification, foreGround, backGround, Font.PLAIN);
	}

	public FormattedProzentWert(Double value, Integer justification, Color foreGround, Color backGround, int fontStyle) {
		super(justification, foreGround, backGround, fontStyle);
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
		format.setMaximumFractionDigits(1);
		return format.format(value) + " %";
	}

	@Override
	protected int getDefaultJustification() {
		return SwingConstants.RIGHT;
	}
}
