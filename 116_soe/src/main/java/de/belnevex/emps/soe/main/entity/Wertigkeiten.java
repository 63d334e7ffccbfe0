package de.belnevex.emps.soe.main.entity;

import de.belnevex.base.multilingual.Translator;

/**
 * How much of a day a holiday at a location counts: the whole day or half of it.
 */
public enum Wertigkeiten implements EnumComboBoxModelWithName.Named {
	GANZ("Ganzer Tag", 1.0),
	HALB("Halber Tag", 0.5);

	private final String name;
	private final double wertigkeit;
	private Translator translator;

	private Wertigkeiten(String name, double wertigkeit) {
		this.name = name;
		this.wertigkeit = wertigkeit;
	}

	/**
	 * Returns the value boxed as a Double.
	 */
	public Double getWertigkeit() {
		return wertigkeit;
	}

	/**
	 * The constant of the given weight; an unknown or missing weight counts as the whole day.
	 */
	public static Wertigkeiten getWertigkeitEnum(Double wertigkeit) {
		for (Wertigkeiten w : values()) {
			// Exact comparison works because 1.0 and 0.5 are exact in binary. Null or any other
			// value, e.g. 0.25, falls through to GANZ.
			if (wertigkeit != null && w.wertigkeit == wertigkeit.doubleValue()) {
				return w;
			}
		}
		return GANZ;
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
		return translator == null ? name : translator.translate(name);
	}
}
