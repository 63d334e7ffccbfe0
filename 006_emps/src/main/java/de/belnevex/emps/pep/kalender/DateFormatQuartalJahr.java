/*
 * Formats a date as quarter and calendar year, with the word "Quartal" translated. It uses one
 * static Calendar created with the default time zone and locale when the class loads, and the
 * DateUtil class lock keeps concurrent calls from overwriting its time.
 */
package de.belnevex.emps.pep.kalender;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.Date;

public class DateFormatQuartalJahr extends DateFormat {

	public static final SimpleDateFormat DATE_FORMAT_JAHR = new SimpleDateFormat("yyyy");
	private static Calendar ca = Calendar.getInstance();

	@Override
	public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
		synchronized (DateUtil.class) {
			ca.setTime(date);
			int jahr = ca.get(Calendar.YEAR);
			int monat = ca.get(Calendar.MONTH);

			// MONTH is zero-based, so months 0 to 2 give quarter 1, and month 7 (August) gives 7 /
			// 3 + 1 = 3.
			int quarter = monat / 3 + 1;

			final StringBuffer ret = new StringBuffer();
			ret.append(quarter);
			ret.append(". ");
			ret.append(new TranslatableString("Quartal").toString());
			ret.append(" ");
			ret.append(jahr);
			return ret;
		}
	}

	@Override
	public Date parse(String source, ParsePosition pos) {
		throw new DateTimeParseException("Methode nicht implementiert", source, 0);
	}

}
