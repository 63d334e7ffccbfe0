// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.verifier.ZfeTextVerifier (not available): accepts text of an additional field up to its maximal length.
package de.belnevex.base.ui.textfield.verifier;

import javax.swing.JComponent;

import de.belnevex.base.multilingual.Translator;

public class ZfeTextVerifier extends AbstractInputVerifierMeldung {
	protected final Translator translator;
	private Integer maxZeichenanzahl;

	public ZfeTextVerifier(Translator translator) {
		this.translator = translator;
	}

	/** The maximal number of characters; null or below 1 for any length. */
	public void setMaxZeichenanzahl(Integer maxZeichenanzahl) {
		this.maxZeichenanzahl = maxZeichenanzahl;
	}

	@Override
	public boolean verify(JComponent input) {
		String text = getText(input);
		return text == null || maxZeichenanzahl == null || maxZeichenanzahl < 1 || text.length() <= maxZeichenanzahl;
	}
}
