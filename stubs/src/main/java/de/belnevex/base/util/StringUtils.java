// Replacement for the maker's utility library class de.belnevex.base.util.StringUtils (not available): text helpers.
package de.belnevex.base.util;

import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Collection;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StringUtils {

	public static final String SIGMA = "\u03A3";

	private static final Pattern HTML_TAG = Pattern.compile("<[^>]*>");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.!#$%&'*+/=?^`{|}~-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

	private StringUtils() {
	}

	/** no texts are shipped: the key is the text */
	public static String translate(String key) {
		return key;
	}

	public static String tr(String key) {
		return translate(key);
	}

	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean equalsIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	/** the text of the value; null gives "null" if nullAlsText, else "" */
	public static String valueOf(Object value, boolean nullAlsText) {
		return value == null ? (nullAlsText ? "null" : "") : value.toString();
	}

	/** the text of the value, "" for null */
	public static String getString(Object value) {
		return value == null ? "" : value.toString();
	}

	/** an html tooltip with the title in bold above the text */
	public static String createToolTip(String title, String text) {
		StringBuilder sb = new StringBuilder("<html>");
		if (title != null && !title.isEmpty()) {
			sb.append("<b>").append(entferneTagHtml(title)).append("</b>");
		}
		if (text != null && !text.isEmpty()) {
			if (sb.length() > 6) {
				sb.append("<br>");
			}
			sb.append(entferneTagHtml(text));
		}
		return sb.append("</html>").toString();
	}

	/** the text as html, for a tooltip */
	public static String toolTipTextHMTL(String text) {
		if (text == null) {
			return null;
		}
		return "<html>" + entferneTagHtml(text).replace("\n", "<br>") + "</html>";
	}

	/** the text without any html tag; "" for null */
	public static String entferneHTML(String text) {
		return text == null ? "" : HTML_TAG.matcher(text).replaceAll("");
	}

	/** the text without its html start and end tags */
	public static String entferneTagHtml(String text) {
		return replaceAllStartAndEndTag("html", text);
	}

	/** removes every &lt;tag ...&gt; and &lt;/tag&gt; */
	public static String replaceAllStartAndEndTag(String tag, String text) {
		if (text == null) {
			return null;
		}
		return text.replaceAll("(?i)</?" + Pattern.quote(tag) + "(\\s[^>]*)?/?>", "");
	}

	/** removes html, head and body tags from inside the text and wraps the whole once in html */
	public static String stripBadHtmlTags(String text) {
		if (text == null) {
			return null;
		}
		String inner = text;
		for (String tag : new String[] { "html", "head", "body" }) {
			inner = replaceAllStartAndEndTag(tag, inner);
		}
		return "<html>" + inner + "</html>";
	}

	/**
	 * the search text in lower case for SQL LIKE, as the search field's tooltip tells: * and ? become % and _, a text in
	 * quotes is searched exactly, a text without wildcards anywhere in the value
	 */
	public static String arrangeSearchString(String search) {
		if (search == null) {
			return null;
		}
		String s = search.trim().toLowerCase();
		if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) {
			return s.substring(1, s.length() - 1);
		}
		return s.indexOf('*') < 0 && s.indexOf('?') < 0 ? "%" + s + "%" : s.replace('*', '%').replace('?', '_');
	}

	/** pads text with c to length, in front if left */
	public static String pad(String text, char c, int length, boolean left) {
		String t = text == null ? "" : text;
		StringBuilder padding = new StringBuilder();
		for (int i = t.length(); i < length; i++) {
			padding.append(c);
		}
		return left ? padding + t : t + padding;
	}

	/** the number with each run of digits padded to ten places, so that texts sort like numbers */
	public static String getComparableProjektknotennummer(String nummer) {
		if (nummer == null) {
			return null;
		}
		Matcher m = Pattern.compile("\\d+").matcher(nummer);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			m.appendReplacement(sb, pad(m.group(), '0', 10, true));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** replaces the characters that no file name may hold with _ */
	public static String replaceBadFilenameCharacter(String name) {
		return name == null ? null : name.replaceAll("[\\\\/:*?\"<>|]", "_");
	}

	public static String entferneUmlaute(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("ä", "ae").replace("ö", "oe").replace("ü", "ue").replace("Ä", "Ae").replace("Ö", "Oe").replace("Ü", "Ue").replace("ß", "ss");
	}

	/** umlauts and ß as the html entities the description editor stores */
	public static String convertUmlauteUswInBeschreibungPanelFaehigeZeichen(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("ä", "&auml;").replace("ö", "&ouml;").replace("ü", "&uuml;").replace("Ä", "&Auml;").replace("Ö", "&Ouml;").replace("Ü", "&Uuml;")
				.replace("ß", "&szlig;");
	}

	public static String entferneAlleLeerzeichenUndUmlaute(String text) {
		return text == null ? null : entferneUmlaute(text).replaceAll("\\s", "");
	}

	/** the text in Unicode composed form */
	public static String normalize(String text) {
		return text == null ? null : Normalizer.normalize(text, Normalizer.Form.NFC);
	}

	/** one byte per character */
	public static byte[] toByteArray(String text) {
		return text == null ? null : text.getBytes(StandardCharsets.ISO_8859_1);
	}

	/** one character per byte */
	public static String fromByteArray(byte[] bytes) {
		return bytes == null ? null : new String(bytes, StandardCharsets.ISO_8859_1);
	}

	/** a PostgreSQL bytea literal of the characters' bytes as octal escapes */
	public static String makeOctet(String text) {
		StringBuilder sb = new StringBuilder("E'");
		for (byte b : toByteArray(text)) {
			sb.append("\\\\").append(String.format("%03o", b & 0xFF));
		}
		return sb.append("'").toString();
	}

	/** the pattern with each ° replaced by a random digit */
	public static String getRandomString(Random random, String pattern) {
		StringBuilder sb = new StringBuilder();
		for (char c : pattern.toCharArray()) {
			sb.append(c == '°' ? (char) ('0' + random.nextInt(10)) : c);
		}
		return sb.toString();
	}

	/** removes c from the end of the text as often as it stands there */
	public static String entferneAllLastChar(String text, char c) {
		if (text == null) {
			return null;
		}
		int end = text.length();
		while (end > 0 && text.charAt(end - 1) == c) {
			end--;
		}
		return text.substring(0, end);
	}

	/** how often part occurs in text */
	public static int count(String part, String text, boolean caseSensitive) {
		if (part == null || text == null || part.isEmpty()) {
			return 0;
		}
		String p = caseSensitive ? part : part.toLowerCase();
		String t = caseSensitive ? text : text.toLowerCase();
		int n = 0;
		for (int i = t.indexOf(p); i >= 0; i = t.indexOf(p, i + p.length())) {
			n++;
		}
		return n;
	}

	public static boolean checkEmailValid(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/** the text with every regex special character escaped */
	public static String replaceAllRegexSpecialCharacters(String text) {
		return text == null ? null : text.replaceAll("[\\\\\\[\\]{}()<>*+\\-=!?^$|.]", "\\\\$0");
	}

	/** the ids separated by commas */
	public static String getIdStringFromLongList(Collection<Long> ids) {
		return ids.stream().map(String::valueOf).collect(Collectors.joining(","));
	}

	public static String entferneFuehrendeNullen(String text) {
		return text == null ? null : text.replaceFirst("^0+(?=.)", "");
	}
}
