// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.TextFieldBuilderWebsite (not available): builds a text field for a web address.
package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

public class TextFieldBuilderWebsite extends TextFieldBuilderText {

	public TextFieldBuilderWebsite(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator, "\\S+\\.\\S+", -1);
	}
}
