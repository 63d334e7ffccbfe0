// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.TextFieldBuilderDatum (not available): builds a text field for a date (default: medium date format of the locale).
package de.belnevex.base.ui.textfield;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.RRMHandler;

public class TextFieldBuilderDatum extends TextFieldBuilder<DateUtil> {

	public TextFieldBuilderDatum(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
	}

	@Override
	protected Format defaultFormat() {
		return DateFormat.getDateInstance(DateFormat.MEDIUM);
	}

	/** The field with a DatumVerifier of its format, whose range callers may set. */
	@SuppressWarnings("rawtypes")
	@Override
	public AscTextField get() {
		AscTextField field = super.get();
		field.setInputVerifier(datumVerifier());
		return field;
	}

	@Override
	protected AscTextField.Converter<DateUtil> converter(Format format) {
		Format f = format != null ? format : defaultFormat();
		if (f instanceof DateFormat) {
			((DateFormat) f).setLenient(false);
		}
		return new AscTextField.Converter<DateUtil>() {
			@Override
			public DateUtil parse(String text) throws ParseException {
				ParsePosition pos = new ParsePosition(0);
				Object o = f.parseObject(text.trim(), pos);
				if (!(o instanceof Date) || pos.getIndex() != text.trim().length()) {
					throw new ParseException(text, pos.getErrorIndex());
				}
				return new DateUtil((Date) o);
			}

			@Override
			public String format(DateUtil value) {
				return f.format(value);
			}
		};
	}
}
