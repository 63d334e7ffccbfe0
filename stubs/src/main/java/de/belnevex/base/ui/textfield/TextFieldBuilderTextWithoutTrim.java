// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.TextFieldBuilderTextWithoutTrim (not available): builds a text field that keeps leading and trailing blanks.
package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

public class TextFieldBuilderTextWithoutTrim extends TextFieldBuilderText {

	public TextFieldBuilderTextWithoutTrim(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
	}

	@Override
	protected boolean trim() {
		return false;
	}
}
