// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.verifier.FloatingPointVerifier (not available): accepts decimal numbers of a number format within a range.
package de.belnevex.base.ui.textfield.verifier;

import java.text.NumberFormat;
import java.text.ParsePosition;

import de.belnevex.base.multilingual.Translator;

public class FloatingPointVerifier extends AbstractNumberVerifier<Double> {
	private final NumberFormat format;
	private final boolean negativeAllowed;

	public FloatingPointVerifier(Translator translator, NumberFormat format, boolean nullAllowed, boolean negativeAllowed) {
		super(translator, nullAllowed);
		this.format = format != null ? format : NumberFormat.getNumberInstance();
		this.negativeAllowed = negativeAllowed;
	}

	@Override
	protected Double parse(String text) {
		ParsePosition pos = new ParsePosition(0);
		Number n = format.parse(text, pos);
		return n == null || pos.getIndex() != text.length() ? null : n.doubleValue();
	}

	@Override
	protected boolean accept(Double value) {
		return (negativeAllowed || value >= 0) && super.accept(value);
	}

	public void setMinValue(Double minValue) {
		setMin(minValue);
	}

	public void setMaxValue(Double maxValue) {
		setMax(maxValue);
	}
}
