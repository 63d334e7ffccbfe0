// Replacement for the maker's Swing library class de.belnevex.base.ui.table.editor.StringEditor (not available): edits the text of a text cell (also of a FormattedString) in a text field.
package de.belnevex.base.ui.table.editor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.NullRRMHandler;

public class StringEditor extends FormattedValueEditor<String> {

	private static final long serialVersionUID = 1L;

	public StringEditor(Translator translator) {
		super(new TextFieldBuilderText(new NullRRMHandler(), translator).get());
	}
}
