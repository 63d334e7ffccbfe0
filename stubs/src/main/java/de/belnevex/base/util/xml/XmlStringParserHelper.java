// Replacement for the maker's utility library class de.belnevex.base.util.xml.XmlStringParserHelper (not available): turns the text content of XML tags into values (dates and times are written as milliseconds).
package de.belnevex.base.util.xml;

import java.util.Date;

import de.belnevex.base.util.TimeUtil;

public class XmlStringParserHelper {
	private static final XmlStringParserHelper INSTANCE = new XmlStringParserHelper();

	public static XmlStringParserHelper getInstance() {
		return INSTANCE;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty() || "null".equals(s.trim());
	}

	public String createStringFromString(String s) {
		return isEmpty(s) ? null : s;
	}

	public Long createLongFromString(String s) {
		return isEmpty(s) ? null : Long.valueOf(s.trim());
	}

	/** 0 for an empty text. */
	public int createIntegerFromString(String s) {
		return isEmpty(s) ? 0 : Integer.parseInt(s.trim());
	}

	/** 0 for an empty text; a decimal comma is accepted. */
	public double createDoubleFromString(String s) {
		return isEmpty(s) ? 0.0 : Double.parseDouble(s.trim().replace(',', '.'));
	}

	/** "true" or "1" (any case) is true. */
	public boolean createBooleanFromString(String s) {
		if (isEmpty(s)) {
			return false;
		}
		String t = s.trim();
		return "true".equalsIgnoreCase(t) || "1".equals(t);
	}

	/** From milliseconds since 1970. */
	public Date createDateFromString(String s) {
		return isEmpty(s) ? null : new Date(Long.parseLong(s.trim()));
	}

	/** From milliseconds (as written), or from a text "h:mm". */
	public TimeUtil createTimeUtilFromString(String s) {
		if (isEmpty(s)) {
			return null;
		}
		String t = s.trim();
		return t.matches("-?\\d+") ? new TimeUtil(Long.valueOf(t)) : new TimeUtil(t);
	}
}
