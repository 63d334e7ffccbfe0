// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.TextFieldBuilderInteger (not available): builds a text field for whole numbers (Integer).
package de.belnevex.base.ui.textfield;

import java.text.Format;
import java.text.ParseException;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

public class TextFieldBuilderInteger extends TextFieldBuilder<Integer> {

	public TextFieldBuilderInteger(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
	}

	/** The field with an IntegerVerifier, which callers check first. */
	@SuppressWarnings("rawtypes")
	@Override
	public AscTextField get() {
		AscTextField field = super.get();
		field.setInputVerifier(integerVerifier());
		return field;
	}

	@Override
	protected AscTextField.Converter<Integer> converter(Format format) {
		return new AscTextField.Converter<Integer>() {
			@Override
			public Integer parse(String text) throws ParseException {
				return parseNumber(text, format).intValue();
			}

			@Override
			public String format(Integer value) {
				return format == null ? String.valueOf(value) : format.format(value);
			}
		};
	}
}
