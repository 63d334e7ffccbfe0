// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.format.FlexibleDurationFormat (not available): formats a duration as h:mm and reads h:mm, whole or decimal hours.
package de.belnevex.base.ui.textfield.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import de.belnevex.base.util.Duration;

public class FlexibleDurationFormat extends Format {
	private static final long serialVersionUID = 1L;

	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		if (obj != null) {
			toAppendTo.append(((Duration) obj).toString());
		}
		return toAppendTo;
	}

	/** "h:mm", "-h:mm", ":mm", whole hours or decimal hours in the default locale ("1,5"). */
	@Override
	public Object parseObject(String source, ParsePosition pos) {
		String text = source.substring(pos.getIndex()).trim();
		if (text.isEmpty()) {
			pos.setErrorIndex(pos.getIndex());
			return null;
		}
		try {
			Duration ret;
			if (text.matches("-?\\d*:\\d{1,2}")) {
				ret = new Duration(text);
			} else {
				ParsePosition p = new ParsePosition(0);
				Number n = NumberFormat.getNumberInstance().parse(text, p);
				if (n == null || p.getIndex() != text.length()) {
					pos.setErrorIndex(pos.getIndex() + Math.max(0, p.getErrorIndex()));
					return null;
				}
				ret = new Duration(n.doubleValue(), Duration.MILLIS_PER_HOUR);
			}
			pos.setIndex(source.length());
			return ret;
		} catch (RuntimeException | ParseException e) {
			pos.setErrorIndex(pos.getIndex());
			return null;
		}
	}

	@Override
	public Duration parseObject(String source) throws ParseException {
		return (Duration) super.parseObject(source);
	}

	public Duration parse(String source) throws ParseException {
		return parseObject(source);
	}
}
