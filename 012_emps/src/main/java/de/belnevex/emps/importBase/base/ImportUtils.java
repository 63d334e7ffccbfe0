/*
 * Static helpers that turn CSV field strings into dates, numbers and booleans, and format a date
 * back as yyyyMMdd. Every parse failure, including null or blank input, is reported as the
 * project's checked ParseException, so callers only need to handle that one type.
 */
package de.belnevex.emps.importBase.base;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.exception.ParseException;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

public class ImportUtils {

	// Parsemethoden für die Eindeutige Zuordnung bzw. Abarbeitung des Strings in den passenden Datenabschnitt.
	
	
	public static DateUtil parseDate(String str) throws ParseException {
		// Only exactly 8 characters after trimming are accepted, so "2024-1-1" is rejected;
		// non-digits are reported as ParseException.
		if (str != null && str.trim().length() == 8) {
			// Hier ist das Format notwendig im Format YYYYMMDD
			try {
				// Each part is trimmed again, so space-padded parts pass: "2024 1 5" parses as
				// year 2024, month 1, day 5.
				int year = Integer.parseInt(str.trim().substring(0, 4).trim());
				int month = Integer.parseInt(str.trim().substring(4, 6).trim());
				int day = Integer.parseInt(str.trim().substring(6, 8).trim());
				return new DateUtil(year, month, day).getOnlyDate();
			} catch (NumberFormatException e) {
				// wird unten als ParseException gemeldet
			}
		}
		
		// Null input also ends here, with 'null' in the message.
		throw new ParseException("Der String muss in dem Format YYYYMMDD vorliegen um ihn in ein Datum umzuwandeln. Übergebener String: '" + str + "'");
	}
	
	/**
	 * The string is not trimmed before parsing, so " 12" fails; values beyond the int range such
	 * as "2147483648" fail too.
	 */
	public static int parseInt(String str) throws ParseException {
		if (str == null || str.trim().length() == 0) {
			throw new ParseException("Der String ist leer. Er kann daher nicht in ein int umgewandelt werden");
		}
		
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			throw new ParseException("Die Der Wert ist nicht vom Typ int: '" + str + "'");
		}
	}
	
	/**
	 * As with parseInt, surrounding spaces and values outside the long range end in
	 * ParseException.
	 */
	public static long parseLong(String str) throws ParseException {
		if (str == null || str.trim().length() == 0) {
			throw new ParseException("Der String ist leer. Er kann daher nicht in ein long umgewandelt werden");
		}
		
		try {
			return Long.parseLong(str);
		} catch (NumberFormatException e) {
			throw new ParseException("Die Der Wert ist nicht vom Typ long: '" + str + "'");
		}
	}
	
	/**
	 * Double.parseDouble ignores surrounding whitespace, but a comma as the decimal separator
	 * fails: "1,5" ends in ParseException.
	 */
	public static double parseDouble(String str) throws ParseException {
		if (str == null || str.trim().length() == 0) {
			throw new ParseException("Der String ist leer. Er kann daher nicht in ein double umgewandelt werden");
		}
		
		try {
			return Double.parseDouble(str);
		} catch (NumberFormatException e) {
			throw new ParseException("Die Der Wert ist nicht vom Typ double: '" + str + "'");
		}
	}
	
	/**
	 * The BigDecimal constructor accepts no surrounding spaces, so " 1.5" fails.
	 */
	public static BigDecimal parseBigDecimal(String str) throws ParseException {
		if (str == null || str.trim().length() == 0) {
			throw new ParseException("Der String ist leer. Er kann daher nicht in ein BigDecimal umgewandelt werden");
		}
		
		try {
			return new BigDecimal(str);
		} catch (NumberFormatException e) {
			throw new ParseException("Die Der Wert kann nucht in ein BigDecimal umgewandelt werden: '" + str + "'");
		}
	}
	
	/**
	 * Matching is exact and untrimmed; only "X" also matches as "x", so "Ja" or " 1" end in
	 * ParseException.
	 */
	public static boolean parseBoolean(String str) throws ParseException {
		if (str == null) {
			throw new ParseException("Der String ist null. Er kann daher nicht in ein boolean umgewandelt werden.");
		}
		
		if (str.equals("")) {
			return false;
		} else if (str.equals("0")) {
			return false;
		} else if (str.equalsIgnoreCase("X")) {
			return true;
		} else if (str.equals("1")) {
			return true;
		} else if (str.equals("ja")) {
			return true;
		} else if (str.equals("nein")) {
			return false;
		} else {
			throw new ParseException("Der String ist leer oder hat das falsche Format. Er kann daher nicht in ein boolean umgewandelt werden: '" + str + "'");
		}
	}
	
	/**
	 * Null gives an empty string; otherwise the result has eight digits, the same form that
	 * parseDate accepts.
	 */
	public static String formatDateYYYMMDD(DateUtil date) {
		if (date == null) {
			return "";
		}
		// A new formatter is built on every call because SimpleDateFormat is not thread-safe and
		// row workers may call this in parallel.
		SimpleDateFormat df = new SimpleDateFormat();
		df.applyPattern("yyyyMMdd");
		
		return df.format(date);
	}

}
