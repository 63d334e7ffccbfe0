// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.verifier.AbstractInputVerifierRegExMeldung (not available): accepts empty text or text matching the regular expression of the subclass.
package de.belnevex.base.ui.textfield.verifier;

import javax.swing.JComponent;

import de.belnevex.base.multilingual.Translator;

public abstract class AbstractInputVerifierRegExMeldung extends AbstractInputVerifierMeldung {
	protected final Translator translator;

	public AbstractInputVerifierRegExMeldung(Translator translator) {
		this.translator = translator;
	}

	protected abstract String getRegEx();

	@Override
	public boolean verify(JComponent input) {
		String text = getText(input);
		return text == null || text.isEmpty() || text.matches(getRegEx());
	}
}
