/*
 * Lists UTC offsets as enum constants, each carrying its offset text, such as "UTC+05:30", as its
 * name. EnumComboBoxModelWithName sets a translator on every constant. After that, toString
 * returns the translated text for display, while getName keeps the untranslated one.
 */
package de.belnevex.emps.soe.main.entity;

import de.belnevex.base.multilingual.Translator;

/**
 * The time zones as offsets from UTC, e.g. "UTC+01:00"; a country stores the name of its zone.
 */
public enum UtcKonstanten implements EnumComboBoxModelWithName.Named {
	UTC_MINUS_12_00("UTC-12:00"),
	UTC_MINUS_11_00("UTC-11:00"),
	UTC_MINUS_10_00("UTC-10:00"),
	UTC_MINUS_09_30("UTC-09:30"),
	UTC_MINUS_09_00("UTC-09:00"),
	UTC_MINUS_08_00("UTC-08:00"),
	UTC_MINUS_07_00("UTC-07:00"),
	UTC_MINUS_06_00("UTC-06:00"),
	UTC_MINUS_05_00("UTC-05:00"),
	UTC_MINUS_04_00("UTC-04:00"),
	UTC_MINUS_03_30("UTC-03:30"),
	UTC_MINUS_03_00("UTC-03:00"),
	UTC_MINUS_02_00("UTC-02:00"),
	UTC_MINUS_01_00("UTC-01:00"),
	UTC("UTC+00:00"),
	UTC_PLUS_01_00("UTC+01:00"),
	UTC_PLUS_02_00("UTC+02:00"),
	UTC_PLUS_03_00("UTC+03:00"),
	UTC_PLUS_03_30("UTC+03:30"),
	UTC_PLUS_04_00("UTC+04:00"),
	UTC_PLUS_04_30("UTC+04:30"),
	UTC_PLUS_05_00("UTC+05:00"),
	UTC_PLUS_05_30("UTC+05:30"),
	UTC_PLUS_05_45("UTC+05:45"),
	UTC_PLUS_06_00("UTC+06:00"),
	UTC_PLUS_06_30("UTC+06:30"),
	UTC_PLUS_07_00("UTC+07:00"),
	UTC_PLUS_08_00("UTC+08:00"),
	UTC_PLUS_08_45("UTC+08:45"),
	UTC_PLUS_09_00("UTC+09:00"),
	UTC_PLUS_09_30("UTC+09:30"),
	UTC_PLUS_10_00("UTC+10:00"),
	UTC_PLUS_10_30("UTC+10:30"),
	UTC_PLUS_11_00("UTC+11:00"),
	UTC_PLUS_12_00("UTC+12:00"),
	UTC_PLUS_12_45("UTC+12:45"),
	UTC_PLUS_13_00("UTC+13:00"),
	UTC_PLUS_14_00("UTC+14:00");

	private final String name;
	/**
	 * Enum constants exist once, so this field is shared by every use of a constant, and the last
	 * translator set applies everywhere.
	 */
	private Translator translator;

	private UtcKonstanten(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setTranslator(Translator translator) {
		this.translator = translator;
	}

	@Override
	public String toString() {
		// Before any translator is set, the untranslated name is shown.
		return translator == null ? name : translator.translate(name);
	}
}
