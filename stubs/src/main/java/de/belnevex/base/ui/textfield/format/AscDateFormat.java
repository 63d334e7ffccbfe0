// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.format.AscDateFormat (not available): a date format that reads dates as DateUtil.
package de.belnevex.base.ui.textfield.format;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Date;

import de.belnevex.base.util.DateUtil;

public class AscDateFormat extends Format {
	private static final long serialVersionUID = 1L;
	private final DateFormat dateFormat;

	/**
	 * @param lenient whether impossible dates (32.1.) are rolled over instead of refused
	 */
	public AscDateFormat(DateFormat dateFormat, boolean lenient) {
		this.dateFormat = (DateFormat) dateFormat.clone();
		this.dateFormat.setLenient(lenient);
	}

	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		return obj == null ? toAppendTo : dateFormat.format((Date) obj, toAppendTo, pos);
	}

	@Override
	public Object parseObject(String source, ParsePosition pos) {
		Date d = dateFormat.parse(source, pos);
		return d == null ? null : new DateUtil(d);
	}
}
