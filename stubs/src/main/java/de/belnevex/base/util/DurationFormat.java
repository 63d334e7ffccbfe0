// Replacement for the maker's utility library class de.belnevex.base.util.DurationFormat (not available): formats a Duration as h:mm or as decimal hours.
package de.belnevex.base.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

import de.belnevex.base.multilingual.Translator;

public class DurationFormat extends Format {

	private static final long serialVersionUID = 1L;

	/** hours and minutes, "h:mm" */
	public static final int HHMM = 1;
	/** decimal hours */
	public static final int DEZIMAL = 2;

	private final int type;
	private final DecimalFormat decimal = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.GERMANY));

	protected DurationFormat(int type) {
		this.type = type;
		decimal.setRoundingMode(RoundingMode.HALF_UP);
	}

	/** type 1: "h:mm", type 2: decimal hours */
	public static DurationFormat getInstance(int type) {
		return new DurationFormat(type);
	}

	/** whole hours; the translator is not needed for it */
	public static DurationFormat getInstanceDurationFormatGerundet(Translator translator) {
		DurationFormat format = new DurationFormat(DEZIMAL);
		format.setMinimumFractionDigits(0);
		format.setMaximumFractionDigits(0);
		return format;
	}

	/** decimal places of decimal hours */
	public void setMinimumFractionDigits(int digits) {
		decimal.setMinimumFractionDigits(digits);
	}

	public void setMaximumFractionDigits(int digits) {
		decimal.setMaximumFractionDigits(digits);
	}

	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		if (obj instanceof Duration) {
			Duration d = (Duration) obj;
			return toAppendTo.append(type == HHMM ? new Duration(d.getMilliSekundenAbsolut(), true).toString() : decimal.format(d.getStundenDezimal()));
		}
		if (obj instanceof Number) {
			// a number is taken as decimal hours
			return format(new Duration(((Number) obj).doubleValue(), Duration.MILLIS_PER_HOUR), toAppendTo, pos);
		}
		throw new IllegalArgumentException("Keine Dauer: " + obj);
	}

	/** the Duration of the text ("h:mm" or decimal hours), or null */
	@Override
	public Object parseObject(String source, ParsePosition pos) {
		String text = source.substring(pos.getIndex()).trim();
		Duration d = null;
		if (text.contains(":")) {
			try {
				d = Duration.valueOf(text);
			} catch (ParseException e) {
				// d stays null
			}
		} else {
			Number n = decimal.parse(text, new ParsePosition(0));
			d = n == null ? null : new Duration(n.doubleValue(), Duration.MILLIS_PER_HOUR);
		}
		if (d == null) {
			pos.setErrorIndex(pos.getIndex());
			return null;
		}
		pos.setIndex(source.length());
		return d;
	}
}
