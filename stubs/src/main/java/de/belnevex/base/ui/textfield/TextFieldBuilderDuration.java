// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.TextFieldBuilderDuration (not available): builds a text field for durations (h:mm or hours).
package de.belnevex.base.ui.textfield;

import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.format.FlexibleDurationFormat;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.RRMHandler;

public class TextFieldBuilderDuration extends TextFieldBuilder<Duration> {

	public TextFieldBuilderDuration(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
		rightJustify();
	}

	@Override
	protected Format defaultFormat() {
		return new FlexibleDurationFormat();
	}

	@Override
	protected boolean check(Duration value) {
		return true;
	}

	@Override
	protected AscTextField.Converter<Duration> converter(Format format) {
		Format f = format != null ? format : defaultFormat();
		return new AscTextField.Converter<Duration>() {
			@Override
			public Duration parse(String text) throws ParseException {
				ParsePosition pos = new ParsePosition(0);
				Object o = f.parseObject(text.trim(), pos);
				if (!(o instanceof Duration)) {
					throw new ParseException(text, pos.getErrorIndex());
				}
				return (Duration) o;
			}

			@Override
			public String format(Duration value) {
				return f.format(value);
			}
		};
	}
}
