// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.TextFieldBuilderRegexp (not available): builds a text field that takes only text matching a regular expression.
package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

public class TextFieldBuilderRegexp extends TextFieldBuilderText {

	public TextFieldBuilderRegexp(RRMHandler rrmHandler, Translator translator, String regexp, int maxCharacters) {
		super(rrmHandler, translator, regexp, maxCharacters);
	}
}
