// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.TextFieldBuilderText (not available): builds a text field for trimmed text.
package de.belnevex.base.ui.textfield;

import java.text.Format;
import java.util.regex.Pattern;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

public class TextFieldBuilderText extends TextFieldBuilder<String> {
	private final Pattern pattern;

	public TextFieldBuilderText(RRMHandler rrmHandler, Translator translator) {
		this(rrmHandler, translator, null, -1);
	}

	public TextFieldBuilderText(RRMHandler rrmHandler, Translator translator, int maxCharacters) {
		this(rrmHandler, translator, null, maxCharacters);
	}

	/** A text field with the caption. */
	public TextFieldBuilderText(RRMHandler rrmHandler, Translator translator, String caption) {
		this(rrmHandler, translator, null, -1);
		caption(caption);
	}

	/** Only text matching the regular expression (if given) is taken, with at most maxCharacters (if > 0). */
	public TextFieldBuilderText(RRMHandler rrmHandler, Translator translator, String regexp, int maxCharacters) {
		super(rrmHandler, translator);
		this.pattern = regexp == null ? null : Pattern.compile(regexp);
		if (maxCharacters > 0) {
			maxCharacters(maxCharacters);
		}
	}

	protected boolean trim() {
		return true;
	}

	@Override
	protected boolean check(String value) {
		return pattern == null || pattern.matcher(value).matches();
	}

	/** The field with a verifier of the builder's own rule, which callers check first. */
	@SuppressWarnings("rawtypes")
	@Override
	public AscTextField get() {
		AscTextField field = super.get();
		field.setInputVerifier(textVerifier());
		return field;
	}

	@Override
	protected AscTextField.Converter<String> converter(Format format) {
		return new AscTextField.Converter<String>() {
			@Override
			public String parse(String text) {
				return trim() ? text.trim() : text;
			}

			@Override
			public String format(String value) {
				return value;
			}
		};
	}
}
