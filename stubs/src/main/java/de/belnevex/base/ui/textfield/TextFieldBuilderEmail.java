// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.TextFieldBuilderEmail (not available): builds a text field for an e-mail address.
package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

public class TextFieldBuilderEmail extends TextFieldBuilderText {

	public TextFieldBuilderEmail(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator, "[^@\\s]+@[^@\\s]+\\.[^@\\s]+", -1);
	}
}
