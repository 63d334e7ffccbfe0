package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.multilingual.TranslatableString;

/**
 * The kind of a phase of the product management. Stored by its constant name.
 */
public enum PaamPhasenTyp {
	PRODUKT_LEBENSZYKLUS_PHASE("Produkt-Lebenszyklusphase");

	/**
	 * The German source text, used as the translation key; getName translates it again on every
	 * call.
	 */
	private final String name;

	private PaamPhasenTyp(String name) {
		this.name = name;
	}

	/**
	 * The translated display name.
	 */
	public String getName() {
		return new TranslatableString(name).getString();
	}
}
