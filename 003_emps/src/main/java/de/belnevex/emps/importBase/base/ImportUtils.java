/*
 * Static helpers that turn CSV field strings into typed values and format dates back to text. Each
 * parser rejects null and blank input and reports failures as the import's ParseException rather
 * than NumberFormatException. The number parsers check for blank input on the trimmed string but
 * parse the untrimmed one, so surrounding spaces matter for them.
 */
package de.belnevex.emps.importBase.base;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.exception.ParseException;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

public class ImportUtils {
	public static DateUtil parseDate(final String str) throws ParseException {
		// Requires exactly eight characters after trimming, for example "20240131" gives year
		// 2024, month 1, day 31; non-digits throw ParseException.
		if (str != null && str.trim().length() == 8) {
			try {
				final int year = Integer.parseInt(str.trim().substring(0, 4).trim());
				final int month = Integer.parseInt(str.trim().substring(4, 6).trim());
				final int day = Integer.parseInt(str.trim().substring(6, 8).trim());

				// The numbers go to DateUtil unchecked, so month and day ranges are left to it.
				return new DateUtil(year, month, day).getOnlyDate();
			} catch (final NumberFormatException e) {
				throw new ParseException("Der String muss in dem Format YYYYMMDD vorliegen um ihn in ein Datum umzuwandeln. Übergebener String: '" + str + "'");
			}
		} else {
			throw new ParseException("Der String muss in dem Format YYYYMMDD vorliegen um ihn in ein Datum umzuwandeln. Übergebener String: '" + str + "'");
		}
	}

	public static int parseInt(final String str) throws ParseException {
		// The blank check trims, but the parse below does not, so " 42" passes this check and then
		// fails with ParseException; trim first or enable csvTrimFields.
		if (str == null || str.trim().length() == 0) {
			throw new ParseException("Der String ist leer. Er kann daher nicht in ein int umgewandelt werden");
		}

		try {
			// Values outside the int range, such as "2147483648", also end as ParseException.
			return Integer.parseInt(str);
		} catch (final NumberFormatException e) {
			throw new ParseException("Die Der Wert ist nicht vom Typ int: '" + str + "'");
		}
	}

	public static long parseLong(final String str) throws ParseException {
		if (str == null || str.trim().length() == 0) {
			throw new ParseException("Der String ist leer. Er kann daher nicht in ein long umgewandelt werden");
		}

		try {
			// Long.parseLong accepts no decimal point or grouping, so "1.0" and "1,000" both
			// throw.
			return Long.parseLong(str);
		} catch (final NumberFormatException e) {
			throw new ParseException("Die Der Wert ist nicht vom Typ long: '" + str + "'");
		}
	}

	public static double parseDouble(final String str) throws ParseException {
		if (str == null || str.trim().length() == 0) {
			throw new ParseException("Der String ist leer. Er kann daher nicht in ein double umgewandelt werden");
		}

		try {
			// Double.parseDouble needs '.' as the decimal point, so "1,5" fails. It does tolerate
			// surrounding whitespace.
			return Double.parseDouble(str);
		} catch (final NumberFormatException e) {
			throw new ParseException("Die Der Wert ist nicht vom Typ double: '" + str + "'");
		}
	}

	public static BigDecimal parseBigDecimal(final String str) throws ParseException {
		if (str == null || str.trim().length() == 0) {
			throw new ParseException("Der String ist leer. Er kann daher nicht in ein BigDecimal umgewandelt werden");
		}

		try {
			// The BigDecimal constructor also needs '.' and accepts exponent notation such as
			// "1E3".
			return new BigDecimal(str);
		} catch (final NumberFormatException e) {
			throw new ParseException("Die Der Wert kann nucht in ein BigDecimal umgewandelt werden: '" + str + "'");
		}
	}

	public static boolean parseBoolean(final String str) throws ParseException {
		// Only "1" and "0" are accepted after trimming; "true", "false" and "" all throw.
		if (str == null || (!str.trim().equals("1") && !str.trim().equals("0"))) {
			throw new ParseException("Der String ist leer oder hat das falsche Format. Er kann daher nicht in ein boolean umgewandelt werden: '" + str + "'");
		}

		if (str.trim().equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns "" for null; otherwise it writes year, month and day as eight digits, the reverse of
	 * parseDate. A new SimpleDateFormat is made per call, so parallel rows share no formatter.
	 */
	public static String formatDateYYYMMDD(DateUtil date) {
		if (date == null) { return ""; }
		final SimpleDateFormat df = new SimpleDateFormat();
		df.applyPattern("yyyyMMdd");

		return df.format(date);
	}
}
