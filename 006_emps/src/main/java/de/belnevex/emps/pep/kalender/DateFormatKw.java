/*
 * Formats a date as its calendar week, such as "7. KW" with the label translated, using the week
 * rules of the formatter's locale. Calendars are cached per locale in a static map shared by all
 * instances. Formatting holds the DateUtil class lock, the same lock the other formatters here
 * take, because cached calendars are changed by setTime.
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

public class DateFormatKw extends DateFormat {
	private static Map<Locale, Calendar> mapLocaleCalendar = new HashMap<Locale, Calendar>();
	private Locale locale;

	public DateFormatKw() {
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

			cal.setTime(date);
			cal.get(Calendar.YEAR);
			// Week numbering follows the locale's first day of the week and minimal days in the
			// first week, so the same date can yield different numbers for different locales.
			int kw = cal.get(Calendar.WEEK_OF_YEAR);

			final StringBuffer ret = new StringBuffer();
			ret.append(kw);
			ret.append(". ");
			ret.append(new TranslatableString("KW").toString());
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
