/*
 * Turns a raw logged value into readable text. It resolves the markers defined in
 * LogValueIdentifier, such as dates, durations, object ids, translation keys and time or null-only
 * tags. parseValue first sets the translator language and, if a locale is given, the date format.
 * It then calls the recursive parse, which handles one marker per pass. Date, duration and
 * translate markers recurse on the rewritten string, so repeated markers are handled one after
 * another. Object, time and only-if-not-null markers return at once.
 */
package de.belnevex.emps.server.admileoweb.modules.log.businesslogic;

import static de.belnevex.emps.server.admileoweb.modules.log.businesslogic.LogValueIdentifier.DATE;
import static de.belnevex.emps.server.admileoweb.modules.log.businesslogic.LogValueIdentifier.DURATION;
import static de.belnevex.emps.server.admileoweb.modules.log.businesslogic.LogValueIdentifier.OBJECT;
import static de.belnevex.emps.server.admileoweb.modules.log.businesslogic.LogValueIdentifier.ONLYIFNOTNULL;
import static de.belnevex.emps.server.admileoweb.modules.log.businesslogic.LogValueIdentifier.TARGET;
import static de.belnevex.emps.server.admileoweb.modules.log.businesslogic.LogValueIdentifier.TIME;
import static de.belnevex.emps.server.admileoweb.modules.log.businesslogic.LogValueIdentifier.TRANSLATE;

import com.google.inject.Inject;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class LogValueHandlerImpl implements LogValueHandler {

	/**
	 * The output format for parsed dates. It is replaced whenever parseValue gets a non-null
	 * locale and keeps that value for later calls made with a null locale.
	 */
	private DateFormat defaultDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
	private final SystemAdapter systemAdapter;

	/**
	 * The constructor sets this to the system language, and each parseValue call replaces it with
	 * the requested language.
	 */
	private Translator translator;

	@Inject
	public LogValueHandlerImpl(final SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
		this.translator = new OnlineTranslator(systemAdapter.getDataServer(), systemAdapter.getSystemSprache());
	}

	@Override
	public String parseValue(final String type, final String attribute, final String value, final ISprachen sprache, final Locale locale) {
		// Translation of yes/no, translate markers and so on uses this language, not the system
		// language set in the constructor.
		this.translator = new OnlineTranslator(systemAdapter.getDataServer(), sprache);
		if (locale != null) {
			this.defaultDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
		}

		return parse(type, attribute, value);
	}

	@Override
	public String removeTargetIdentifier(String attributeName) {
		// Every occurrence of "@TARGET@" is removed, so "name@TARGET@" becomes "name". A null name
		// is returned unchanged.
		if (attributeName != null && attributeName.contains(TARGET)) {
			attributeName = attributeName.replace(TARGET, "");
		}

		return attributeName;
	}

	private String parse(final String type, final String attribute, String value) {

		// Null, empty and the literal text "null" all display as "-". Because this check runs
		// first, an empty password also shows "-" rather than being masked.
		if (value == null || value.equals("") || value.equals("null")) {
			return "-";
		}

		if (value.equals("true")) {
			return translate("ja");
		}

		if (value.equals("false")) {
			return translate("nein");
		}

		// A person's password is never shown as it is. It is replaced by asterisks of the same
		// length.
		if ("person".equals(type) && "password".equals(attribute)) {
			return encode(value);
		}

		// The text between "$DATE(" and the next ")" is reformatted, and the whole marker is
		// replaced by the result. For example, "$DATE(x)" becomes the formatted date of x, and the
		// rewritten string is parsed again.
		if (value.contains(DATE)) {
			final String valueToParse = StringUtils.substringBetween(value, DATE, ")");

			final String newValue = parseDate(valueToParse);

			value = value.replace(DATE + valueToParse + ")", newValue);
			return parse(type, attribute, value);
		}

		else if (value.contains(DURATION)) {
			final String valueToParse = StringUtils.substringBetween(value, DURATION, ")");

			final String newValue = parseDuration(valueToParse);

			value = value.replace(DURATION + valueToParse + ")", newValue);
			return parse(type, attribute, value);
		}

		else if (value.contains(OBJECT)) {
			// The id is read from right after the marker's length, so the marker is expected at
			// the start of the value. For "$OBJECT$42$Foo$", index2 is 10, the id is "42" and the
			// default is "Foo". The last character is always dropped.
			final int index = OBJECT.length();
			final int index2 = value.indexOf("$", index + 1);
			final int index3 = value.length() - 1;

			final String id = value.substring(index, index2);
			final String defaultValue = value.substring(index2 + 1, index3);

			return parseObject(id, defaultValue);
		}


		else if (value.contains(TIME)) {
			// The whole ", $TIME(...)" segment, including the leading comma and space, is removed,
			// and the result is returned without further parsing.
			final String valueToParse = StringUtils.substringBetween(value, ", " + TIME, ")");
			value = value.replace(", " + TIME + valueToParse + ")", "");

			return value;
		}
		else if(value.contains(ONLYIFNOTNULL)) {
			value = value.replace(ONLYIFNOTNULL, "");

			return value;
		}

		else if (value.contains(TRANSLATE)) {
			final String valueToParse = StringUtils.substringBetween(value, TRANSLATE, ")");

			final String newValue = translate(valueToParse);

			value = value.replace(TRANSLATE + valueToParse + ")", newValue);
			return parse(type, attribute, value);
		}



		return value;
	}

	private String parseDuration(final String value) {
		String toReturn = "";

		try {
			// A number that cannot be parsed gives an empty string instead of an error.
			final Long parse = Long.parseLong(value);
			toReturn = DurationFormat.getInstance(1).format(new Duration(parse.longValue()));
		}
		catch (final Exception ignore) {}

		return toReturn;

	}

	/**
	 * 	Parse PersistentAdmileoObjects with passed ID
	 */
	private String parseObject(final String idAsString, final String defaultValue) {
		String toReturn = "";
		try {
			// A bad id or a failed lookup leaves the result as "". If the object is found but is
			// not a PersistentAdmileoObject, the default text from the marker is used.
			final long id = Long.parseLong(idAsString);
			final PersistentEMPSObject object = systemAdapter.getDataServer().getObject(id);

			if (object instanceof PersistentAdmileoObject) {
				toReturn = ((PersistentAdmileoObject) object).getName();
			}
			else {
				toReturn = defaultValue;
			}
		}
		catch (final Exception ignore) {
		}

		return toReturn;
	}

	private String parseDate(final String value) {
		String toReturn = value;
		Date parse = null;

		// German medium date-time is tried first. If it fails, DateUtil's PSQL time parser is
		// tried. If neither succeeds, the input text is returned unchanged.
		try {
			final DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.GERMAN);
			parse = df.parse(value);
		}
		catch (final Exception ignore) {}

		if (parse == null) {
			try {
				parse = DateUtil.parsePSQLTime(value);
			}
			catch (final Exception ignore) {}
		}
		if (parse != null) {
			toReturn = defaultDateFormat.format(parse);
		}

		return toReturn;
	}



	private String translate(final String value) {
		return this.translator.translate(value);
	}

	private String encode(String value) {
		if (value != null) {
			// For example, "abc" becomes "***".
			value = "*".repeat(value.length());
		}
		return value;
	}

}
