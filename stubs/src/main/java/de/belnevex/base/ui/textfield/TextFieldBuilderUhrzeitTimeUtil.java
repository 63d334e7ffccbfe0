// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.TextFieldBuilderUhrzeitTimeUtil (not available): builds a text field for a time of day (hh:mm).
package de.belnevex.base.ui.textfield;

import java.text.Format;
import java.text.ParseException;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.RRMHandler;

public class TextFieldBuilderUhrzeitTimeUtil extends TextFieldBuilder<TimeUtil> {

	public TextFieldBuilderUhrzeitTimeUtil(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
	}

	@Override
	protected boolean check(TimeUtil value) {
		Duration sinceMidnight = new Duration(value);
		return !sinceMidnight.lessThan(Duration.ZERO_DURATION) && sinceMidnight.lessThan(Duration.DAY_DURATION);
	}

	@Override
	protected AscTextField.Converter<TimeUtil> converter(Format format) {
		return new AscTextField.Converter<TimeUtil>() {
			@Override
			public TimeUtil parse(String text) throws ParseException {
				String t = text.trim();
				if (t.matches("\\d{1,2}")) {
					t = t + ":00";
				}
				if (!t.matches("\\d{1,2}:\\d{2}")) {
					throw new ParseException(text, 0);
				}
				return new TimeUtil(t);
			}

			@Override
			public String format(TimeUtil value) {
				long minuten = value.getMinutenAbsolut();
				return String.format("%02d:%02d", minuten / 60, minuten % 60);
			}
		};
	}
}
