// Replacement for the maker's UI library (not available): common part of the verifiers of typed inputs (empty allowed or not, range).
package de.belnevex.base.ui.textfield.verifier;

import javax.swing.JComponent;

import de.belnevex.base.multilingual.Translator;

abstract class AbstractNumberVerifier<T extends Comparable<? super T>> extends AbstractInputVerifierMeldung {
	protected final Translator translator;
	private final boolean nullAllowed;
	private T minValue;
	private T maxValue;

	AbstractNumberVerifier(Translator translator, boolean nullAllowed) {
		this.translator = translator;
		this.nullAllowed = nullAllowed;
	}

	/** The value of the text; null if it is no value. */
	protected abstract T parse(String text);

	protected boolean accept(T value) {
		return (minValue == null || value.compareTo(minValue) >= 0) && (maxValue == null || value.compareTo(maxValue) <= 0);
	}

	void setMin(T minValue) {
		this.minValue = minValue;
	}

	void setMax(T maxValue) {
		this.maxValue = maxValue;
	}

	@Override
	public boolean verify(JComponent input) {
		String text = getText(input);
		if (text == null || text.isEmpty()) {
			return nullAllowed;
		}
		T value = parse(text);
		return value != null && accept(value);
	}
}
