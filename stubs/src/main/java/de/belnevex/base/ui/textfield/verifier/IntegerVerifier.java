// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.verifier.IntegerVerifier (not available): accepts whole numbers within a range.
package de.belnevex.base.ui.textfield.verifier;

import de.belnevex.base.multilingual.Translator;

public class IntegerVerifier extends AbstractNumberVerifier<Long> {
	private final boolean negativeAllowed;

	public IntegerVerifier(Translator translator, boolean nullAllowed, boolean negativeAllowed) {
		super(translator, nullAllowed);
		this.negativeAllowed = negativeAllowed;
	}

	@Override
	protected Long parse(String text) {
		try {
			return Long.valueOf(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	protected boolean accept(Long value) {
		return (negativeAllowed || value >= 0) && super.accept(value);
	}

	public void setMinValue(Long minValue) {
		setMin(minValue);
	}

	public void setMaxValue(Long maxValue) {
		setMax(maxValue);
	}
}
