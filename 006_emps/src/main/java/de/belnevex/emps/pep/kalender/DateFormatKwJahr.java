/*
 * Formats a date as its calendar week followed by the year that week belongs to, with the "KW"
 * label translated. It follows the per-locale calendar cache design of DateFormatKw but keeps its
 * own static map. It takes the same DateUtil class lock because cached calendars are changed by
 * setTime.
 */
package de.belnevex.emps.pep.kalender;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatKwJahr extends DateFormat {
	private static Map<Locale, Calendar> mapLocaleCalendar = new HashMap<Locale, Calendar>();
	private Locale locale;

	public DateFormatKwJahr() {
		this.locale = Locale.getDefault();
	}

	@Override
	public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
		synchronized (DateUtil.class) {
			Calendar cal = mapLocaleCalendar.get(this.locale);

			if (cal == null) {
				cal = GregorianCalendar.getInstance(this.locale);
				mapLocaleCalendar.put(this.locale, cal);
			}

			// The year is the week-based year of the date, not the calendar year, so for example
			// 31 December can be shown as "1. KW" of the new year.
			cal.setTime(date);
			// GregorianCalendar supports week dates, so normally the week year is used. Only other
			// calendar types fall back to the plain calendar year, which at the turn of the year
			// can differ from the year the week belongs to.
			int jahrFuerKW = cal.isWeekDateSupported() ? cal.getWeekYear() : cal.get(Calendar.YEAR);
			int kw = cal.get(Calendar.WEEK_OF_YEAR);

			final StringBuffer ret = new StringBuffer();
			ret.append(kw);
			ret.append(". ");
			ret.append(new TranslatableString("KW").toString());
			ret.append(" ");
			ret.append(jahrFuerKW);
			return ret;
		}
	}

	@Override
	public Date parse(String source, ParsePosition pos) {
		throw new DateTimeParseException("Methode nicht implementiert", source, 0);
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

}
