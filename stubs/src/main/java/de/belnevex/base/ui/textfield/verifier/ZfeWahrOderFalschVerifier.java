// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.verifier.ZfeWahrOderFalschVerifier (not available): accepts empty text or the (translated) words for true and false.
package de.belnevex.base.ui.textfield.verifier;

import javax.swing.JComponent;

import de.belnevex.base.multilingual.Translator;

public class ZfeWahrOderFalschVerifier extends AbstractInputVerifierMeldung {
	protected final Translator translator;

	public ZfeWahrOderFalschVerifier(Translator translator) {
		this.translator = translator;
	}

	@Override
	public boolean verify(JComponent input) {
		String text = getText(input);
		return text == null || text.isEmpty() || text.equalsIgnoreCase(translator.translate("wahr"))
				|| text.equalsIgnoreCase(translator.translate("falsch")) || text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false");
	}
}
