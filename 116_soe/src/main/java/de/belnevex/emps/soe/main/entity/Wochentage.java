package de.belnevex.emps.soe.main.entity;

import de.belnevex.base.multilingual.Translator;

/**
 * The days of the week, e.g. for the two weekend days of a country; a country stores the name of
 * the day.
 */
public enum Wochentage implements EnumComboBoxModelWithName.Named {
	/**
	 * Monday comes first, so ordinal 0 is MONTAG, unlike Calendar.DAY_OF_WEEK where SUNDAY is 1.
	 * The names are the stored values.
	 */
	MONTAG("Montag"),
	DIENSTAG("Dienstag"),
	MITTWOCH("Mittwoch"),
	DONNERSTAG("Donnerstag"),
	FREITAG("Freitag"),
	SAMSTAG("Samstag"),
	SONNTAG("Sonntag");

	private final String name;
	private Translator translator;

	private Wochentage(String name) {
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
		// Translated only for display; getName stays untranslated.
		return translator == null ? name : translator.translate(name);
	}
}
