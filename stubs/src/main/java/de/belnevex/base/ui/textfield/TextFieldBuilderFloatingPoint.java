// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint (not available): builds a text field for decimal numbers.
package de.belnevex.base.ui.textfield;

import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.verifier.FloatingPointVerifier;
import de.belnevex.base.util.rrm.RRMHandler;

public class TextFieldBuilderFloatingPoint extends TextFieldBuilder<Double> {

	public TextFieldBuilderFloatingPoint(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
	}

	@Override
	protected Format defaultFormat() {
		return NumberFormat.getNumberInstance();
	}

	/** The field with a FloatingPointVerifier, whose range callers may set. */
	@SuppressWarnings("rawtypes")
	@Override
	public AscTextField get() {
		AscTextField field = super.get();
		field.setInputVerifier(new FloatingPointVerifier(translator, null, true, true));
		return field;
	}

	@Override
	protected AscTextField.Converter<Double> converter(Format format) {
		return new AscTextField.Converter<Double>() {
			@Override
			public Double parse(String text) throws ParseException {
				return parseNumber(text, format).doubleValue();
			}

			@Override
			public String format(Double value) {
				return format == null ? String.valueOf(value) : format.format(value);
			}
		};
	}
}
