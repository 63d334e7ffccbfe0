// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.TextFieldBuilderLong (not available): builds a text field for whole numbers (Long).
package de.belnevex.base.ui.textfield;

import java.text.Format;
import java.text.ParseException;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

public class TextFieldBuilderLong extends TextFieldBuilder<Long> {

	public TextFieldBuilderLong(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
	}

	/** Shows any number that is set as its whole part (callers also set computed Double values). */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected AscTextField.Converter<Long> converter(Format format) {
		return (AscTextField.Converter) new AscTextField.Converter<Number>() {
			@Override
			public Long parse(String text) throws ParseException {
				return parseNumber(text, format).longValue();
			}

			@Override
			public String format(Number value) {
				return format == null ? String.valueOf(value.longValue()) : format.format(value.longValue());
			}
		};
	}
}
